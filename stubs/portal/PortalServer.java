// Stand-in for the games portal, the server behind Constants' URLs (it can't be had here): on 127.0.0.1, it answers
// each path with the file that lies under it in this folder, the portal's own address in the answer becoming its own.
package portal;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class PortalServer {
    private static final String PORTAL = "http://games-portal.example";
    private final HttpServer server;

    public PortalServer(Path root) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            if (!file.toString().endsWith(".png")) {
                body = new String(body, StandardCharsets.UTF_8).replace(PORTAL, url()).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // The same url on this server
    public String at(String url) {
        return url.replaceFirst("^http://[^/]+", url());
    }

    public void stop() {
        server.stop(0);
    }
}
