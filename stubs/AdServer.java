/*
 * A plain stand-in for the ad server at http://api.example/, which can't be had here; it is not
 * the real service. Run it from the project root as `java stubs/AdServer.java PORT` and point the
 * app at it through the proxy setting: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 *   index.php?r=api/getadlist      the ads of stubs/ads.json
 *   index.php?r=api/aduploadclick  prints the posted fields on one line, answers them as JSON
 *   any other path                 the file of that name from stubs/files/, else 404
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

public class AdServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", AdServer::handle);
        server.start();
        System.out.println("AdServer listening on 127.0.0.1:" + args[0]);
    }

    static void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] answer;
        if ("r=api/getadlist".equals(query)) {
            answer = Files.readAllBytes(Path.of("stubs/ads.json"));
        } else if ("r=api/aduploadclick".equals(query)) {
            Map<String, String> fields = new TreeMap<>();
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            System.out.println("aduploadclick " + fields);
            StringBuilder json = new StringBuilder("{");
            for (Map.Entry<String, String> field : fields.entrySet()) {
                json.append(json.length() > 1 ? "," : "").append(quote(field.getKey())).append(':')
                        .append(quote(field.getValue()));
            }
            answer = json.append('}').toString().getBytes(StandardCharsets.UTF_8);
        } else {
            String path = exchange.getRequestURI().getPath();
            Path file = Path.of("stubs/files", path.substring(path.lastIndexOf('/') + 1));
            if (!Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            answer = Files.readAllBytes(file);
        }
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
