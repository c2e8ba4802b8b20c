// Stands in for the Dropbox API v2 servers (api.dropboxapi.com and content.dropboxapi.com) on this
// machine, for tests and tries: the real client library (dropbox-core-sdk) talks to it when the
// app's "dropbox_server" setting holds "127.0.0.1:<port>" (see app.backup.DropboxBackup.client).
// It serves only the routes the app calls: files/upload, files/list_folder, files/download,
// files/delete_v2 and users/get_current_account, keeping the files in memory.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Keeps Dropbox files in memory, with folders existing only as prefixes of stored paths.
 */
public final class DropboxServer {
    /** One stored file. */
    public static final class Entry {
        public final String pathDisplay;
        public final byte[] content;
        public final Date modified;
        public final long revision;

        Entry(String pathDisplay, byte[] content, Date modified, long revision) {
            this.pathDisplay = pathDisplay;
            this.content = content;
            this.modified = modified;
            this.revision = revision;
        }
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    /** Stored files by lower-case path, in upload order. */
    public final Map<String, Entry> files = new LinkedHashMap<>();
    public String email = "user@example.com";
    private long revision = 0x100000000L;

    public DropboxServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/2/", this::handle);
    }

    /** Starts serving; returns the "host:port" value for the "dropbox_server" setting. */
    public String start() {
        server.start();
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            // Any non-empty bearer token is accepted, whereas Dropbox checks the token and answers
            // 401 for an unknown one.
            if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= "Bearer ".length()) {
                send(exchange, 401, "{\"error_summary\": \"invalid_access_token/\", \"error\": {\".tag\": \"invalid_access_token\"}}");
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            String route = exchange.getRequestURI().getPath();
            String argHeader = exchange.getRequestHeaders().getFirst("Dropbox-API-Arg");
            JsonElement parsed = argHeader != null ? JsonParser.parseString(argHeader)
                    : (body.length > 0 ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)) : null);
            JsonObject arg = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
            switch (route) {
                case "/2/files/upload": {
                    String path = arg.get("path").getAsString();
                    // Always overwrites, ignoring the mode, autorename and client_modified
                    // arguments, whereas Dropbox's default add mode answers a conflict for an
                    // existing path. The id also changes with each upload, while Dropbox keeps a
                    // file's id across revisions.
                    Entry entry = new Entry(path, body, new Date(), revision++);
                    files.put(path.toLowerCase(Locale.ROOT), entry);
                    send(exchange, 200, gson.toJson(fileMetadata(entry)));
                    return;
                }
                case "/2/files/list_folder": {
                    String folder = arg.get("path").getAsString().toLowerCase(Locale.ROOT);
                    List<Object> entries = new ArrayList<>();
                    Set<String> subfolders = new LinkedHashSet<>();
                    // The recursive and limit arguments are ignored, and has_more is always false.
                    String prefix = folder.isEmpty() ? "/" : folder + "/";
                    for (Map.Entry<String, Entry> e : files.entrySet()) {
                        if (!e.getKey().startsWith(prefix)) continue;
                        String rest = e.getKey().substring(prefix.length());
                        if (rest.contains("/")) {
                            subfolders.add(e.getValue().pathDisplay.substring(0, prefix.length() + rest.indexOf('/')));
                        } else {
                            entries.add(fileMetadata(e.getValue()));
                        }
                    }
                    for (String sub : subfolders) entries.add(folderMetadata(sub));
                    // A folder with no files below it answers not_found, since empty folders are
                    // never stored, whereas Dropbox lists an existing empty folder.
                    if (entries.isEmpty() && !folder.isEmpty()) {
                        send(exchange, 409, "{\"error_summary\": \"path/not_found/\", \"error\": {\".tag\": \"path\", \"path\": {\".tag\": \"not_found\"}}}");
                        return;
                    }
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("entries", entries);
                    result.put("cursor", "cursor");
                    result.put("has_more", false);
                    send(exchange, 200, gson.toJson(result));
                    return;
                }
                case "/2/files/download": {
                    Entry entry = files.get(arg.get("path").getAsString().toLowerCase(Locale.ROOT));
                    if (entry == null) {
                        send(exchange, 409, "{\"error_summary\": \"path/not_found/\", \"error\": {\".tag\": \"path\", \"path\": {\".tag\": \"not_found\"}}}");
                        return;
                    }
                    exchange.getResponseHeaders().add("Dropbox-API-Result", gson.toJson(fileMetadata(entry)));
                    exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
                    exchange.sendResponseHeaders(200, entry.content.length == 0 ? -1 : entry.content.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(entry.content);
                    }
                    return;
                }
                case "/2/files/delete_v2": {
                    String path = arg.get("path").getAsString();
                    String lower = path.toLowerCase(Locale.ROOT);
                    Entry file = files.remove(lower);
                    files.keySet().removeIf(key -> key.startsWith(lower + "/"));
                    Map<String, Object> result = new LinkedHashMap<>();
                    // A missing path still answers 200 with folder metadata, whereas Dropbox
                    // answers 409 with a not_found error.
                    result.put("metadata", file != null ? fileMetadata(file) : folderMetadata(path));
                    send(exchange, 200, gson.toJson(result));
                    return;
                }
                case "/2/users/get_current_account": {
                    send(exchange, 200, gson.toJson(account()));
                    return;
                }
                default:
                    send(exchange, 400, "Unknown route " + route);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "Bad request: " + e);
        }
    }

    private Map<String, Object> fileMetadata(Entry entry) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(".tag", "file");
        m.put("name", entry.pathDisplay.substring(entry.pathDisplay.lastIndexOf('/') + 1));
        m.put("id", "id:" + Long.toHexString(entry.revision));
        m.put("client_modified", date(entry.modified));
        m.put("server_modified", date(entry.modified));
        m.put("rev", Long.toHexString(entry.revision));
        m.put("size", entry.content.length);
        m.put("path_lower", entry.pathDisplay.toLowerCase(Locale.ROOT));
        m.put("path_display", entry.pathDisplay);
        return m;
    }

    private Map<String, Object> folderMetadata(String pathDisplay) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(".tag", "folder");
        m.put("name", pathDisplay.substring(pathDisplay.lastIndexOf('/') + 1));
        m.put("id", "id:folder" + Integer.toHexString(pathDisplay.toLowerCase(Locale.ROOT).hashCode()));
        m.put("path_lower", pathDisplay.toLowerCase(Locale.ROOT));
        m.put("path_display", pathDisplay);
        return m;
    }

    /**
     * Returns fixed account fields; only the email can be changed, through the public field.
     */
    private Map<String, Object> account() {
        Map<String, Object> name = new LinkedHashMap<>();
        name.put("given_name", "Test");
        name.put("surname", "User");
        name.put("familiar_name", "Test");
        name.put("display_name", "Test User");
        name.put("abbreviated_name", "TU");
        Map<String, Object> type = new LinkedHashMap<>();
        type.put(".tag", "basic");
        Map<String, Object> root = new LinkedHashMap<>();
        root.put(".tag", "user");
        root.put("root_namespace_id", "1");
        root.put("home_namespace_id", "1");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("account_id", "dbid:AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
        m.put("name", name);
        m.put("email", email);
        m.put("email_verified", true);
        m.put("disabled", false);
        m.put("locale", "en");
        m.put("referral_link", "https://db.tt/test");
        m.put("is_paired", false);
        m.put("account_type", type);
        m.put("root_info", root);
        return m;
    }

    private static String date(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        int read;
        while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
        return out.toByteArray();
    }

    /** Answers with a JSON body; the PIN-reset stand-in answers through it too. */
    static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
