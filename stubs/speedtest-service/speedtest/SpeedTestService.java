/*
 * Stand-in for the public speed-test service, which can't be reached from here. It serves, on
 * 127.0.0.1, the service's formats: the client settings (the client's position as given), a server
 * list whose entries all point back at this stand-in, download files "randomWxH.jpg" of 2 * W * H
 * random bytes, and an upload endpoint that reads the whole body and answers with its size.
 * The tests and the start command run it in-process.
 */
package speedtest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpeedTestService {

    private static final Pattern DOWNLOAD_FILE = Pattern.compile("/speedtest/random(\\d+)x(\\d+)\\.jpg");

    private final double clientLat;
    private final double clientLon;
    private final List<String[]> servers = new ArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Binds 127.0.0.1:port (0 picks a free port); the client is placed at clientLat, clientLon.
     */
    public SpeedTestService(int port, double clientLat, double clientLon) throws IOException {
        this.clientLat = clientLat;
        this.clientLon = clientLon;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/speedtest-config.php", exchange -> send(exchange, 200, clientSettings()));
        server.createContext("/speedtest-servers-static.php", exchange -> send(exchange, 200, serverList()));
        server.createContext("/speedtest/upload.php", this::upload);
        server.createContext("/speedtest/", this::download);
        server.setExecutor(executor);
    }

    /**
     * Lists one more server, at lat, lon; its test URLs point at this stand-in.
     */
    public SpeedTestService addServer(String name, String country, String cc, String sponsor, double lat, double lon) {
        servers.add(new String[]{name, country, cc, sponsor, String.valueOf(lat), String.valueOf(lon)});
        return this;
    }

    public SpeedTestService start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /*** The address to give the app as its speed-test service */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private String clientSettings() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<settings>\n<client ip=\"127.0.0.1\" lat=\"" + clientLat
                + "\" lon=\"" + clientLon + "\" isp=\"Loopback\" />\n</settings>\n";
    }

    private String serverList() {
        int port = server.getAddress().getPort();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<settings>\n<servers>\n");
        for (int id = 0; id < servers.size(); id++) {
            String[] s = servers.get(id);
            xml.append("<server url=\"").append(getUrl()).append("/speedtest/upload.php\" lat=\"").append(s[4])
                    .append("\" lon=\"").append(s[5]).append("\" name=\"").append(escape(s[0]))
                    .append("\" country=\"").append(escape(s[1])).append("\" cc=\"").append(escape(s[2]))
                    .append("\" sponsor=\"").append(escape(s[3])).append("\" id=\"").append(id + 1)
                    .append("\" host=\"127.0.0.1:").append(port).append("\" />\n");
        }
        return xml.append("</servers>\n</settings>\n").toString();
    }

    private void download(HttpExchange exchange) throws IOException {
        Matcher matcher = DOWNLOAD_FILE.matcher(exchange.getRequestURI().getPath());
        if (!matcher.matches()) {
            send(exchange, 404, "not found");
            return;
        }
        // Any W and H in the name are served at 2 * W * H bytes, while the public service offers a
        // fixed set of real JPEG images; this body only repeats one 64 KiB block of random bytes
        // under an image/jpeg header.
        long size = 2L * Long.parseLong(matcher.group(1)) * Long.parseLong(matcher.group(2));
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, size);
        byte[] chunk = new byte[64 * 1024];
        new Random().nextBytes(chunk);
        try (OutputStream out = exchange.getResponseBody()) {
            for (long left = size; left > 0; left -= chunk.length) {
                out.write(chunk, 0, (int) Math.min(chunk.length, left));
            }
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        long size = 0;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = exchange.getRequestBody()) {
            for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                size += read;
            }
        }
        send(exchange, 200, "size=" + size);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
