// Stand-in for the server-list web API (list.php, info.php and add.php), over HTTP on 127.0.0.1 at
// a port chosen at start. It keeps a list of servers read from a JSON data file and computes every
// answer from that list; it also serves the screenshots in the data file's folder.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListingServer implements Closeable {

    /**
     * These are the only keys publicView copies, so "featured" and "mode" from the data file steer
     * list but never reach a client.
     */
    private static final String[] FIELDS = { "id", "name", "description", "host", "port", "app",
            "website", "googlePlus", "twitter", "youtube", "logo", "screenshot", "likes" };
    private static final List<String> MODES = List.of("minigames", "parkour", "skywars", "spleef", "survival", "other");

    private final HttpServer server;
    private final File folder;
    /** In the order they were added, oldest first. */
    private final List<JSONObject> servers = new ArrayList<JSONObject>();

    /**
     * The data file must hold a JSON array of server objects; its folder is kept because image
     * reads screenshots from it.
     */
    public ListingServer(File dataFile) throws Exception {
        this.folder = dataFile.getParentFile();
        JSONArray data = new JSONArray(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < data.length(); i++) {
            this.servers.add(data.getJSONObject(i));
        }
        // Port 0 lets the system pick a free port, which url() reads back after the server is
        // bound.
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Both read answers go out with status 200, even when the JSON says error true; the query
        // string is parsed anew for each request.
        this.server.createContext("/api/1.4/partial/list.php", exchange -> answer(exchange, () -> list(query(exchange))));
        this.server.createContext("/api/1.4/partial/info.php", exchange -> answer(exchange, () -> info(query(exchange).get("id"))));
        this.server.createContext("/api/1.4/dynamic/add.php", this::add);
        this.server.createContext("/images/", this::image);
        this.server.start();
    }

    /** Scheme, host and port, as the API address settings take them. */
    public String url() {
        return "http://127.0.0.1:" + this.server.getAddress().getPort();
    }

    private synchronized JSONObject list(Map<String, String> query) throws Exception {
        // A request without option gets "", which neither chooses nor names an order, so it ends
        // in the error answer below.
        String option = query.getOrDefault("option", "");
        List<JSONObject> chosen = new ArrayList<JSONObject>();
        // "featured" and the game modes choose servers; every other option orders all of them.
        boolean chooses = option.equals("featured") || MODES.contains(option);
        for (JSONObject server : this.servers) {
            // For example, option "parkour" keeps servers whose mode is "parkour", "featured"
            // keeps those with featured true, and an ordering option keeps all of them.
            if (!chooses
                    || option.equals("featured") && server.optBoolean("featured")
                    || option.equals(server.optString("mode"))) {
                chosen.add(server);
            }
        }
        // Servers without a usable id count as 0 here and come first.
        if (option.equals("all")) {
            chosen.sort(Comparator.comparingInt(server -> server.optInt("id")));
        } else if (option.equals("most recent")) {
            // The list is kept in the order servers were added, so reversing it puts the newest
            // first.
            Collections.reverse(chosen);
        } else if (option.equals("most likes")) {
            // Negating the likes sorts from most to fewest; the sort is stable, so ties keep their
            // added order.
            chosen.sort(Comparator.comparingInt(server -> -server.optInt("likes")));
        } else if (!chooses) {
            return new JSONObject().put("error", true);
        }
        // Pages hold up to ten servers: after=10 gives the 11th to 20th, and an after past the end
        // gives an empty page. An after that is not a number throws, which answer prints.
        int after = Integer.parseInt(query.getOrDefault("after", "0"));
        JSONArray page = new JSONArray();
        for (int i = after; i < Math.min(after + 10, chosen.size()); i++) {
            page.put(publicView(chosen.get(i)));
        }
        return new JSONObject().put("error", false).put("servers", page);
    }

    private synchronized JSONObject info(String id) throws Exception {
        for (JSONObject server : this.servers) {
            // Ids are compared as strings, so a numeric id 3 in the data file matches "3"; a
            // request without id matches none and gets the error answer.
            if (server.optString("id").equals(id)) {
                return publicView(server);
            }
        }
        return new JSONObject().put("error", true);
    }

    private void add(HttpExchange exchange) {
        try {
            // The new server's fields come from request headers, not the body, and port must be
            // all digits.
            String name = exchange.getRequestHeaders().getFirst("name");
            String host = exchange.getRequestHeaders().getFirst("host");
            String port = exchange.getRequestHeaders().getFirst("port");
            if (name == null || host == null || port == null || !port.matches("[0-9]+")) {
                send(exchange, 400, new JSONObject().put("error", true).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            String id;
            // The new id is one above the highest existing one and at least 1, e.g. ids 1, 2 and 7
            // give "8". It is stored as a string, and the lock keeps two adds from taking the same
            // id.
            synchronized (this) {
                int next = 1;
                for (JSONObject server : this.servers) {
                    next = Math.max(next, server.optInt("id") + 1);
                }
                id = String.valueOf(next);
                this.servers.add(new JSONObject().put("id", id).put("name", name).put("host", host)
                        .put("port", Integer.parseInt(port)).put("likes", 0));
            }
            send(exchange, 201, new JSONObject().put("error", false).put("serverId", id).toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void image(HttpExchange exchange) {
        try {
            // Only the last element of the path is used, so /images/shots/a.png reads a.png
            // straight from the data file's folder.
            File file = new File(this.folder, new File(exchange.getRequestURI().getPath()).getName());
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /** The fields the app reads, with screenshot paths made into this stand-in's own URLs. */
    private JSONObject publicView(JSONObject server) throws Exception {
        JSONObject view = new JSONObject();
        for (String field : FIELDS) {
            if (server.has(field)) {
                view.put(field, server.get(field));
            }
        }
        if (view.optString("screenshot").startsWith("/")) {
            view.put("screenshot", url() + view.getString("screenshot"));
        }
        return view;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        // A key without "=" maps to "", a repeated key keeps its last value, and decoding turns
        // "+" into a space, so option=most+recent works.
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private interface Answer {
        JSONObject get() throws Exception;
    }

    /**
     * An exception from building or sending the answer is only printed, and the client then gets
     * no response.
     */
    private static void answer(HttpExchange exchange, Answer answer) {
        try {
            send(exchange, 200, answer.get().toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // A length of -1 tells HttpServer there is no body; 0 would mean a chunked body of unknown
        // length.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        // A delay of 0 stops at once, without waiting for exchanges still running.
        this.server.stop(0);
    }

}
