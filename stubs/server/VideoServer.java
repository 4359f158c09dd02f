// Stand-in for the app's video server, which can't be had here. It is not compiled into the app;
// run it beside the app with the JDK alone:  java stubs/server/VideoServer.java [PORT] [FOLDER]
// (PORT 8080 and FOLDER . by default). Each subfolder of FOLDER is a list, named after the paths in
// Rest/ApiInterface (videos, videos2): GET /videos answers with a JSON array of the .mp4 files in
// FOLDER/videos, each {"title": its name without .mp4, "url": this server's address + its path},
// and GET /videos/NAME.mp4 serves that file's bytes. Anything else is a 404 with
// {"response":{"errormsg":"..."}}.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class VideoServer {

    public static HttpServer start(int port, File folder) throws IOException {
        String root = folder.getCanonicalPath() + File.separator;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(root, path).getCanonicalFile();
            if (!file.getPath().startsWith(root)) {
                answer(exchange, 404, error("Not found: " + path));
            } else if (file.isDirectory()) {
                answer(exchange, 200, list(exchange, file));
            } else if (file.isFile() && file.getName().endsWith(".mp4")) {
                answer(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                answer(exchange, 404, error("Not found: " + path));
            }
        });
        server.start();
        return server;
    }

    static byte[] list(HttpExchange exchange, File dir) throws IOException {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".mp4"));
        Arrays.sort(files);
        StringBuilder json = new StringBuilder("[");
        for (File f : files) {
            String name = f.getName();
            String url;
            try {
                url = "http://" + exchange.getRequestHeaders().getFirst("Host")
                        + new URI(null, null, "/" + dir.getName() + "/" + name, null).toASCIIString();
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
            json.append(json.length() > 1 ? "," : "").append("{\"title\":").append(quote(name.substring(0, name.length() - 4)))
                    .append(",\"url\":").append(quote(url)).append("}");
        }
        return json.append("]").toString().getBytes(StandardCharsets.UTF_8);
    }

    static byte[] error(String message) {
        return ("{\"response\":{\"errormsg\":" + quote(message) + "}}").getBytes(StandardCharsets.UTF_8);
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = new File(args.length > 1 ? args[1] : ".");
        start(port, folder);
        System.out.println("Serving " + folder.getCanonicalPath() + " at http://127.0.0.1:" + port + "/");
    }
}
