/*
 * Stand-in for the SDK's server, for the game's order server and for the time host that dzzActivity
 * reads the server time from. It is not the real service: a small HTTP server on this machine (the
 * port of the manifest's sdk_server_url meta-data) that keeps its state in memory, and the device's
 * proxy for hosts outside this machine (PROXY_PORT), where the time host answers. The SDK's
 * ApiClient posts a JSON body to "/<ApiClient method name>" and gets the {"StatusCode",
 * "JsonResult"} envelope back; the game's endpoints answer in their own forms. Each part of the
 * app registers its endpoints from its own class.
 */
package host;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer {
    public static final int PORT = 18480;
    public static final int PROXY_PORT = PORT + 1;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT + "/";
    public static final int SUCCESS = 1;
    private static final String TIME_HOST = "servertime.example";

    public interface Endpoint {
        String answer(String body) throws Exception;
    }

    private static StandInServer instance;

    private final HttpServer httpServer;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    /** The account and uid of the last successful login. */
    public volatile String loggedInAccount;
    public volatile String loggedInUid;

    private StandInServer() throws IOException {
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        httpServer.createContext("/", this::handle);
        SdkEndpoints.register(this);
        AccountEndpoints.register(this);
        PaymentEndpoints.register(this);
        FeatureEndpoints.register(this);
        FeedbackEndpoints.register(this);
        GameEndpoints.register(this);
        httpServer.start();
        ServerSocket proxySocket = new ServerSocket(PROXY_PORT, 0, InetAddress.getLoopbackAddress());
        Thread proxy = new Thread(() -> proxy(proxySocket), "proxy");
        proxy.setDaemon(true);
        proxy.start();
    }

    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException("server stand-in cannot listen on " + PORT + " and " + PROXY_PORT, e);
            }
        }
        return instance;
    }

    /** Gives back the endpoint that was in its place, if any. */
    public Endpoint on(String path, Endpoint endpoint) {
        return endpoints.put(path, endpoint);
    }

    /** The SDK's reply envelope. */
    public String envelope(int statusCode, Object jsonResult) {
        JsonObject reply = new JsonObject();
        reply.addProperty("StatusCode", statusCode);
        reply.add("JsonResult", gson.toJsonTree(jsonResult));
        return reply.toString();
    }

    public String success(Object jsonResult) {
        return envelope(SUCCESS, jsonResult);
    }

    public static JsonObject json(String body) {
        return body == null || body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
    }

    public Gson gson() {
        return gson;
    }

    /** What the server "sends" outside HTTP (mails, text messages) is printed. */
    public static void tell(String line) {
        System.out.println("server: " + line);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Endpoint endpoint = endpoints.get(path);
        int status = 200;
        String reply;
        try {
            String body = read(exchange.getRequestBody());
            if (endpoint == null) {
                status = 404;
                reply = "";
            } else {
                reply = endpoint.answer(body);
            }
        } catch (Exception e) {
            status = 500;
            reply = String.valueOf(e);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A request through the proxy names its whole URL, which the HTTP server above turns away when
     * it has no path, as the time host's has. The time host answers with an empty page whose Date
     * header is this server's time; other hosts are not found.
     */
    private static void proxy(ServerSocket proxySocket) {
        while (true) {
            try (Socket client = proxySocket.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
                URI uri = URI.create(request.readLine().split(" ")[1]);
                for (String header = request.readLine(); header != null && !header.isEmpty(); header = request.readLine()) {
                    // read to the end of the request, so that closing does not reset the connection
                }
                String status = TIME_HOST.equals(uri.getHost()) ? "200 OK" : "404 Not Found";
                String reply = "HTTP/1.1 " + status + "\r\nDate: " + DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC))
                        + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";
                client.getOutputStream().write(reply.getBytes(StandardCharsets.ISO_8859_1));
            } catch (IOException | RuntimeException e) {
                System.err.println("proxy: " + e);
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
