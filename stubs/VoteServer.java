// Stand-in for the app's vote server (AAHttpRequest.ROOT, http://vote-server.example/api/grinder/v1/),
// which can't be had here. Start it with `java stubs/VoteServer.java` (as root: it listens on
// 127.0.0.1 port 80); stubs/hosts points the app's host name at this machine.
// It keeps each vote (save.php) and crash report (aa-crash.php), prints them as they come and
// answers 0 (AAHttpRequest.OK) for what it kept; anything else gets 4 (SERVER_ERROR).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoteServer {
    private static final String ROOT = "/api/grinder/v1/";
    private static final List<String> votes = new ArrayList<>();
    private static final List<Map<String, String>> crashes = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext(ROOT, VoteServer::handle);
        server.start();
        System.out.println("Vote server on http://127.0.0.1:80" + ROOT);
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String answer = "0";
        if (path.equals("save.php") && query.containsKey("exp")) {
            votes.add(query.get("exp"));
            System.out.println("vote #" + votes.size() + ": " + query.get("exp"));
        } else if (path.equals("aa-crash.php") && "submit".equals(query.get("action"))) {
            crashes.add(query);
            System.out.println("crash report #" + crashes.size() + " from " + query.get("user")
                    + ", version " + query.get("version_name") + "\n" + query.get("exception")
                    + "info: " + query.get("info"));
        } else {
            answer = "4";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
