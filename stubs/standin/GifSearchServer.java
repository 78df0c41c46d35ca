/*
 * Stand-in for the GIF search service that GiffyFragment calls, which can't be had here: a small
 * HTTP server on this machine's loopback address. A GET of /v1/search?tag=..&key=.. answers the
 * service's JSON ("results", each with "media"[0].gif.url and .preview) for the GIF files of a
 * folder whose names hold the tag ("trending": all of them), and it serves those files and their
 * previews (first frames, as PNG) at the URLs it gives.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class GifSearchServer {

    private final File folder;
    private final HttpServer server;

    public GifSearchServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/search", this::search);
        server.createContext("/files/", this::file);
        server.createContext("/previews/", this::preview);
        server.start();
    }

    /** The address for the app's search setting (AppSharedPrefreance.GIFFY_SERVER). */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1";
    }

    public void stop() {
        server.stop(0);
    }

    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        String tag = query.get("tag");
        // Only the presence of a key is checked and its value is never compared, whereas the real
        // search service rejects requests without a valid key.
        if (tag == null || !query.containsKey("key")) {
            send(exchange, 400, "text/plain", "tag and key are required".getBytes(StandardCharsets.UTF_8));
            return;
        }
        tag = tag.toLowerCase(Locale.ROOT);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        JSONArray results = new JSONArray();
        File[] files = folder.listFiles((dir, name) -> name.toLowerCase(Locale.ROOT).endsWith(".gif"));
        Arrays.sort(files);
        try {
            for (File file : files) {
                // Matching is a case-insensitive substring of the file name, in file-name order,
                // with no relevance ranking, result limit or paging field, none of which the real
                // service's search works this way.
                if (tag.equals("trending") || file.getName().toLowerCase(Locale.ROOT).contains(tag)) {
                    JSONObject gif = new JSONObject()
                            .put("url", base + "/files/" + file.getName())
                            .put("preview", base + "/previews/" + file.getName() + ".png");
                    results.put(new JSONObject().put("media", new JSONArray().put(new JSONObject().put("gif", gif))));
                }
            }
            send(exchange, 200, "application/json", new JSONObject().put("results", results).toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath().substring("/files/".length()));
        if (file.isFile() && file.getParentFile().equals(folder)) {
            send(exchange, 200, "image/gif", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private void preview(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/previews/".length());
        File file = new File(folder, name.substring(0, Math.max(0, name.length() - ".png".length())));
        if (file.isFile() && file.getParentFile().equals(folder)) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(ImageIO.read(file), "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
