// Stand-in for the voter search service, which can't be had here. It answers
// GET /search?name=&rln_name=&state=&start=&rows= from a file of voters, one a line, tab-separated
// in the order of KEYS; any other path answers 404. Run: java stubs/server/SearchServer.java PORT FILE
package searchserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SearchServer {
    static final String[] KEYS = {"state", "ac_name", "name", "gender", "epic_no", "rln_name", "part_no",
            "part_name", "slno_inpart", "ps_name"};

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
    }

    public static HttpServer start(int port, Path voterFile) throws IOException {
        List<String[]> voters = new ArrayList<>();
        for (String line : Files.readAllLines(voterFile)) {
            voters.add(line.split("\t", -1));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, voters));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, List<String[]> voters) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/search")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        List<String[]> found = new ArrayList<>();
        for (String[] voter : voters) {
            if (has(voter[2], query.get("name")) && has(voter[5], query.get("rln_name")) && has(voter[0], query.get("state"))) {
                found.add(voter);
            }
        }
        int start = Math.min(Integer.parseInt(query.getOrDefault("start", "0")), found.size());
        int end = Math.min(start + Integer.parseInt(query.getOrDefault("rows", "10")), found.size());
        StringBuilder docs = new StringBuilder();
        for (String[] voter : found.subList(start, end)) {
            docs.append(docs.length() == 0 ? "{" : ",{");
            for (int i = 0; i < KEYS.length; i++) {
                String value = voter[i].replace("\\", "\\\\").replace("\"", "\\\"");
                docs.append(i == 0 ? "" : ",").append('"').append(KEYS[i]).append("\":\"").append(value).append('"');
            }
            docs.append('}');
        }
        byte[] body = ("{\"response\":{\"numFound\":" + found.size() + ",\"start\":" + start + ",\"docs\":[" + docs + "]}}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static boolean has(String field, String asked) {
        return asked == null || field.toLowerCase(Locale.ROOT).contains(asked.toLowerCase(Locale.ROOT));
    }
}
