// Stands in for the PIN-reset mail endpoint (POST /wp-json/v1/reset-password) on this machine, for
// tests and tries: the app's BackdoorDialog (ActionClickListener4 kind 1) posts to it when the
// "pin_reset_server" setting holds "127.0.0.1:<port>". It takes the JSON body the app sends
// ({"email": ..., "unique_id": ...}), checks the e-mail address, records it, and answers 200 on
// success or 400 for a missing or malformed address, as the app's ResponseRunnable reads the code.
// It sends no mail.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class PinResetServer {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private final HttpServer server;
    /** The e-mail addresses of the accepted reset requests, in order. */
    public final List<String> emails = new ArrayList<>();

    public PinResetServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/wp-json/v1/reset-password", this::handle);
    }

    /** Starts serving; returns the "host:port" value for the "pin_reset_server" setting. */
    public String start() {
        server.start();
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            DropboxServer.send(exchange, 405, "{\"message\": \"POST only\"}");
            return;
        }
        String email = null;
        try {
            JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (body.has("email")) email = body.get("email").getAsString().trim();
        } catch (RuntimeException e) {
            // not JSON: answered below as a missing address
        }
        if (email == null || !EMAIL.matcher(email).matches()) {
            DropboxServer.send(exchange, 400, "{\"message\": \"invalid email\"}");
            return;
        }
        emails.add(email);
        DropboxServer.send(exchange, 200, "{\"message\": \"reset mail sent\"}");
    }
}
