/*
 * Answers every path on a free port picked when the server binds: each request's URI is queued in
 * requests, then the next queued reply is taken, and an empty replies queue gives an empty 200.
 * Tests read requests with a timed poll, and await pumps the main looper while a condition is
 * pending.
 */
package support;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A 127.0.0.1 HTTP server for tests: records each request's path and query, answers the queued replies ("500" sends an error). */
public class ReplyServer {

    /**
     * Both queues are used from the server's handler thread and from the test thread, hence
     * thread-safe blocking queues.
     */
    public final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    public final BlockingQueue<String> replies = new LinkedBlockingQueue<>();
    private final HttpServer server;

    public ReplyServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            String reply = replies.poll();
            byte[] body = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
            // A body length of 0 maps to -1, which HttpServer takes as no body; the reply "500"
            // gives status 500 with the three bytes "500" as its body.
            exchange.sendResponseHeaders("500".equals(reply) ? 500 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        // Reads the port the server was given when it bound to port 0.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 1500 rounds of 10 ms give the 15 s; the final assertTrue fails the test if the condition
        // still does not hold.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
