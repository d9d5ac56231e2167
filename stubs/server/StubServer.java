// Stand-in for the app's server: a small HTTP server (JDK com.sun.net.httpserver) that answers
// /api/<name> from in-memory state seeded by /server/data.json, and the media host's .../files/...
// paths (MediaApi), and other paths as web pages (ComposeApi). The app is pointed at it with the
// system property server.url (see norrevex/LoopjPost.server). Runs without android classes.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** One path's work: reads the request and the state, returns the JSON answer. */
    public interface Handler {
        Object handle(Req req, Store store) throws Exception;
    }

    /** An answer with an HTTP status other than 200. */
    static class Status {
        final int code;
        final Object body;

        Status(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    /** A plain (non-JSON) answer, e.g. a feed. */
    static class Text {
        final String type;
        final String body;

        Text(String type, String body) {
            this.type = type;
            this.body = body;
        }
    }

    /** A file's bytes (the media host's answers). */
    static class Bytes {
        final String type;
        final byte[] body;

        Bytes(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    final Map<String, Handler> handlers = new HashMap<>();
    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private StubServer(int port) throws IOException {
        store = new Store();
        Api.register(handlers);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port();
    }

    /** The live state (app, versions, menus, users, posts...), for tests that change it. */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        // the media host's paths (ImageUrl's .../files/...) go to the one "/files/" handler, other
        // web pages (link previews) to "page"
        Handler h = path.contains("/api/") ? handlers.get(name) : handlers.get(path.contains("/files/") ? "/files/" : "page");
        Object answer;
        try {
            if (h == null) {
                answer = new Status(404, error("no such path " + path));
            } else {
                Req req = new Req(ex, name);
                synchronized (store) {
                    answer = h.handle(req, store);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = new Status(500, error(e.toString()));
        }
        int code = 200;
        if (answer instanceof Status) {
            code = ((Status) answer).code;
            answer = ((Status) answer).body;
        }
        String type = "application/json; charset=utf-8";
        String body;
        if (answer instanceof Text) {
            type = ((Text) answer).type;
            body = ((Text) answer).body;
        } else if (answer instanceof Bytes) {
            type = ((Bytes) answer).type;
            body = "";
        } else {
            body = answer instanceof JsonElement ? answer.toString() : Store.GSON.toJson(answer);
        }
        System.out.println("[stub server] " + ex.getRequestMethod() + " " + path + " -> " + code);
        byte[] bytes = answer instanceof Bytes ? ((Bytes) answer).body : body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server listening on " + s.url() + " (set -Dserver.url=" + s.url() + ")");
        Thread.currentThread().join();
    }
}
