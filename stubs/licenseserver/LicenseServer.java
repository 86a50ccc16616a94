// Stand-in for the licence server (it can't be had here): a tiny HTTP server on this machine that answers
// login.php and verify.php under /api and always refuses.
package licenseserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class LicenseServer {
    public static final String REFUSAL = "{\"code\":1,\"msg\":\"卡密无效\"}";

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (String endpoint : new String[] {"/api/login.php", "/api/verify.php"}) {
            server.createContext(endpoint, exchange -> {
                exchange.getRequestBody().readAllBytes();
                byte[] body = REFUSAL.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
        }
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 16569;
        start(port);
        System.out.println("Licence server stand-in on http://127.0.0.1:" + port + "/api (always refuses)");
    }
}
