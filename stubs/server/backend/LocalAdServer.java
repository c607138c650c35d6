// Stand-in for the local-ad server behind First_Activity.serverURL, which can't be had here. It
// serves a JSON data file at the list's path and the images under stubs/server/images at
// /images/NAME, whatever host a request names, so the app reaches it as an HTTP proxy: point the
// JVM's http.proxyHost and http.proxyPort at it.
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class LocalAdServer {

    public static final File DIR = new File("stubs/server");
    public static final File LIST = new File(DIR, "localads.json");
    static final String LIST_PATH = "/gifquotescollection/rkbackend/api/localadvt.php";

    private final HttpServer server;

    /** Serves list at the list's path; port 0 takes a free port. */
    public LocalAdServer(int port, File list) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = path.equals(LIST_PATH) ? list
                    : path.startsWith("/images/") ? new File(DIR, "images/" + new File(path).getName()) : null;
            if (file == null || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", file == list ? "application/json" : "image/png");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
