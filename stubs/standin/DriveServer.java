// Stands in for the Google Drive API v3 server (www.googleapis.com) on this machine, for tests and
// tries: the real client library (google-api-services-drive) talks to it when its root URL is
// "http://127.0.0.1:<port>/" (Drive.Builder.setRootUrl), as the app's "drive_server" setting sets it.
// It serves the calls GoogleDriveBackup makes in the appDataFolder: files.list (the three query
// forms the app sends), files.create and files.update (metadata, and media by resumable upload),
// files.get with alt=media, and files.delete, keeping the files in memory.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Keeps Drive files in memory and answers without checking any Authorization header, whereas Drive
 * rejects a request with no valid token with 401.
 */
public final class DriveServer {
    /** One stored file or folder. */
    public static final class Item {
        public final String id;
        public String name;
        public String mimeType;
        public final List<String> parents = new ArrayList<>();
        public byte[] content = new byte[0];
        public Date modified = new Date();

        Item(String id) {
            this.id = id;
        }
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    /** Stored items by id, in creation order. */
    public final Map<String, Item> items = new LinkedHashMap<>();
    private final Map<String, Item> pendingUploads = new LinkedHashMap<>();
    private int nextId = 1;

    public DriveServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts serving; returns the root URL for Drive.Builder.setRootUrl. */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if (override != null) method = override;
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            InputStream requestBody = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                requestBody = new GZIPInputStream(requestBody);
            }
            byte[] body = readAll(requestBody);

            // The whole content must arrive in this one request, because Content-Range is ignored
            // and the session is dropped at once. Drive instead answers a partial chunk with 308
            // and waits for the rest.
            if (path.startsWith("/upload/session/")) {
                Item item = pendingUploads.remove(path.substring("/upload/session/".length()));
                if (item == null) {
                    send(exchange, 404, "{}");
                    return;
                }
                item.content = body;
                item.modified = new Date();
                items.put(item.id, item);
                send(exchange, 200, gson.toJson(resource(item)));
                return;
            }
            if (path.equals("/upload/drive/v3/files") || path.startsWith("/upload/drive/v3/files/")) {
                // Resumable upload: the metadata comes first, the content follows at the session.
                Item item;
                if (path.equals("/upload/drive/v3/files")) {
                    item = new Item("file" + (nextId++));
                } else {
                    Item existing = items.get(path.substring("/upload/drive/v3/files/".length()));
                    if (existing == null) {
                        send(exchange, 404, "{}");
                        return;
                    }
                    item = existing;
                }
                applyMetadata(item, body);
                String session = "s" + (nextId++);
                pendingUploads.put(session, item);
                exchange.getResponseHeaders().add("Location", "http://127.0.0.1:" + server.getAddress().getPort() + "/upload/session/" + session);
                send(exchange, 200, "{}");
                return;
            }
            if (path.equals("/drive/v3/files")) {
                if (method.equals("GET")) {
                    List<Object> files = new ArrayList<>();
                    String q = query.getOrDefault("q", "");
                    // pageSize only cuts the list, and no nextPageToken is ever returned, so
                    // further matches are lost; Drive pages on with a token. The spaces and fields
                    // parameters are ignored too, so every item comes back with all fields, while
                    // Drive limits the listing to the requested spaces and fields.
                    int pageSize = query.containsKey("pageSize") ? Integer.parseInt(query.get("pageSize")) : Integer.MAX_VALUE;
                    for (Item item : items.values()) {
                        if (files.size() >= pageSize) break;
                        if (matches(item, q)) files.add(resource(item));
                    }
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("files", files);
                    send(exchange, 200, gson.toJson(result));
                    return;
                }
                Item item = new Item("file" + (nextId++));
                applyMetadata(item, body);
                items.put(item.id, item);
                send(exchange, 200, gson.toJson(resource(item)));
                return;
            }
            if (path.startsWith("/drive/v3/files/")) {
                String id = path.substring("/drive/v3/files/".length());
                Item item = items.get(id);
                if (item == null) {
                    send(exchange, 404, "{\"error\": {\"code\": 404, \"message\": \"File not found: " + id + "\"}}");
                    return;
                }
                if (method.equals("DELETE")) {
                    items.remove(id);
                    // Only direct children are removed and grandchildren stay, whereas Drive
                    // deletes a folder's descendants at every depth.
                    items.values().removeIf(child -> child.parents.contains(id));
                    exchange.sendResponseHeaders(204, -1);
                    exchange.close();
                    return;
                }
                if ("media".equals(query.get("alt"))) {
                    int length = item.content.length;
                    exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
                    // Any Range header gets the whole file as 206, whereas Drive sends only the
                    // requested bytes.
                    if (exchange.getRequestHeaders().getFirst("Range") != null && length > 0) {
                        exchange.getResponseHeaders().add("Content-Range", "bytes 0-" + (length - 1) + "/" + length);
                        exchange.sendResponseHeaders(206, length);
                    } else {
                        exchange.sendResponseHeaders(200, length == 0 ? -1 : length);
                    }
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(item.content);
                    }
                    return;
                }
                if (method.equals("PATCH")) applyMetadata(item, body);
                send(exchange, 200, gson.toJson(resource(item)));
                return;
            }
            send(exchange, 404, "{\"error\": {\"code\": 404, \"message\": \"Unknown path " + path + "\"}}");
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"error\": {\"code\": 400, \"message\": \"" + e.toString().replace('"', '\'') + "\"}}");
        }
    }

    private void applyMetadata(Item item, byte[] body) {
        if (body.length == 0) return;
        JsonObject meta = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (meta.has("name")) item.name = meta.get("name").getAsString();
        if (meta.has("mimeType")) item.mimeType = meta.get("mimeType").getAsString();
        if (meta.has("parents")) {
            item.parents.clear();
            meta.getAsJsonArray("parents").forEach(p -> item.parents.add(p.getAsString()));
        }
        item.modified = new Date();
    }

    /** The three queries the app sends: folder by name, children of a folder, file by name. */
    private static boolean matches(Item item, String q) {
        // Only these three clauses are read, and all that appear must match. Other terms such as
        // trashed = false, and any "or", are ignored, while Drive evaluates the full query.
        Matcher inParents = Pattern.compile("'([^']*)' in parents").matcher(q);
        if (inParents.find() && !item.parents.contains(inParents.group(1))) return false;
        Matcher name = Pattern.compile("name\\s*=\\s*'([^']*)'").matcher(q);
        if (name.find() && !name.group(1).equals(item.name)) return false;
        Matcher mime = Pattern.compile("mimeType\\s*=\\s*'([^']*)'").matcher(q);
        if (mime.find() && !mime.group(1).equals(item.mimeType)) return false;
        return true;
    }

    private static Map<String, Object> resource(Item item) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("kind", "drive#file");
        m.put("id", item.id);
        if (item.name != null) m.put("name", item.name);
        if (item.mimeType != null) m.put("mimeType", item.mimeType);
        m.put("parents", item.parents);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        m.put("modifiedTime", format.format(item.modified));
        return m;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        int read;
        while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
