package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The event tracker sends the queue a previous run left on disk, sends a new event to a local
 * server, moves it to the retry queue when the server fails and sends it again with a resend
 * notice, and writes what it could not send yet back to disk.
 */
@RunWith(RobolectricTestRunner.class)
public class GlossomAdsEventTrackerTest {
    private final List<String> received = new ArrayList<>();

    /** Waits for the server, letting the tracker's delayed tasks come due on the test clock. */
    private void awaitRequests(int count) throws InterruptedException {
        for (int i = 0; i < 500 && received.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private JSONObject event(int request) throws Exception {
        return new JSONObject(received.get(request).split(" ", 2)[1]).getJSONObject("event");
    }

    @Test
    public void sendsQueuedEventsRetriesAFailureAndKeepsTheRestOnDisk() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean failed = received.size() == 1;
            received.add(exchange.getRequestURI().getPath() + " " + body);
            exchange.sendResponseHeaders(failed ? 500 : 200, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdfurikunSdk.INSTANCE.init(activity);
        File queueFile = new File(activity.getApplicationContext().getCacheDir(), "event.q");
        Files.write(queueFile.toPath(), new JSONObject().put("sendType", "POST").put("url", base + "/old")
                .put("pramString", "{\"event\":{\"id\":\"old\"}}").put("bodyCompression", "0").put("retry_interval", "0")
                .toString().getBytes(StandardCharsets.UTF_8));
        GlossomAdsEventTracker tracker = GlossomAdsEventTracker.INSTANCE;

        tracker.initialize();
        tracker.onResume();
        tracker.sendEvent(base + "/new", new JSONObject("{\"event\":{\"id\":\"new\"}}"), false, null, 0, 200L);
        awaitRequests(4);
        assertEquals(4, received.size());
        assertTrue(received.get(0).startsWith("/old "));
        assertEquals("old", event(0).getString("id"));
        assertTrue(received.get(1).startsWith("/new "));
        assertEquals("new", event(2).getString("id"));
        assertTrue(event(2).getJSONObject("status").getInt("failed_time") > 0);
        assertEquals("resend_event", event(3).getJSONObject("ext").getString("information_type"));

        tracker.onPause();
        tracker.sendEvent(base + "/later", new JSONObject("{\"event\":{\"id\":\"later\"}}"));
        for (int i = 0; i < 500 && !new String(Files.readAllBytes(queueFile.toPath())).contains("later"); i++) Thread.sleep(10);
        server.stop(0);
        List<String> lines = Files.readAllLines(queueFile.toPath());
        assertEquals(1, lines.size());
        assertEquals(base + "/later", new JSONObject(lines.get(0)).getString("url"));
        assertEquals(4, received.size());
    }
}
