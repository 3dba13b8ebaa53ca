/*
 * Drives the tracker against a local HttpServer whose handler picks each reply from shared state:
 * the second request to arrive gets 500, and a /held request that arrives while the latch is still
 * closed is held until the latch opens and then failed. The first test seeds the on-disk queue
 * file, then checks startup replay, retry with a resend notice, the order of a direct send against
 * a held queued one, and what is persisted after onPause. The second rebuilds a file-backed queue
 * through its private constructor and checks that 200 entries survive. awaitRequests advances both
 * real time and the Robolectric main looper so the tracker's delayed tasks come due.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The event tracker sends the queue a previous run left on disk, sends a new event to a local
 * server, moves it to the retry queue when the server fails and sends it again with a resend
 * notice, leaves a queued event in flight to its own reply when a direct send finishes, and writes
 * what it could not send yet back to disk.
 */
@RunWith(RobolectricTestRunner.class)
public class GlossomAdsEventTrackerTest {
    /**
     * Copy-on-write because the server's handler threads append while the test thread reads; each
     * entry is the request path, a space, then the body.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();

    /** Waits for the server, letting the tracker's delayed tasks come due on the test clock. */
    private void awaitRequests(int count) throws InterruptedException {
        // At most 500 rounds, giving 5 s of real sleep and 25 s of looper time; it returns without
        // failing if the count is never reached, leaving the caller's assertEquals to report it.
        for (int i = 0; i < 500 && received.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private JSONObject event(int request) throws Exception {
        // Splits at the first space only, so a body containing spaces stays whole before its event
        // object is read.
        return new JSONObject(received.get(request).split(" ", 2)[1]).getJSONObject("event");
    }

    @Test
    public void sendsQueuedEventsRetriesAFailureAndKeepsTheRestOnDisk() throws Exception {
        CountDownLatch directFinished = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            // Only a /held request arriving before the direct send finishes is held; a later
            // resend of /held goes straight through.
            boolean held = path.equals("/held") && directFinished.getCount() > 0;
            // size() is read before this request is added, so size 1 means the second request: the
            // seeded /old arrives at size 0 and gets 200, then /new arrives at size 1 and gets
            // 500.
            boolean failed = received.size() == 1 || held;
            received.add(path + " " + body);
            try {
                // The queued event stays in flight until the direct send has finished.
                if (held) directFinished.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // The handler may throw only IOException, so the interruption is wrapped.
                throw new IOException(e);
            }
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(failed ? 500 : 200, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdfurikunSdk.INSTANCE.init(activity);
        File queueFile = new File(activity.getApplicationContext().getCacheDir(), "event.q");
        // One entry in the queue file's JSON form with retry_interval 0, written before initialize
        // so it is the first request the server sees.
        Files.write(queueFile.toPath(), new JSONObject().put("sendType", "POST").put("url", base + "/old")
                .put("pramString", "{\"event\":{\"id\":\"old\"}}").put("bodyCompression", "0").put("retry_interval", "0")
                .toString().getBytes(StandardCharsets.UTF_8));
        GlossomAdsEventTracker tracker = GlossomAdsEventTracker.INSTANCE;

        tracker.initialize();
        tracker.onResume();
        tracker.sendEvent(base + "/new", new JSONObject("{\"event\":{\"id\":\"new\"}}"), false, null, 0, 200L);
        // Four requests are expected: /old, /new failing, /new again with a failed_time in its
        // status, and a fourth carrying the resend_event notice.
        awaitRequests(4);
        assertEquals(4, received.size());
        assertTrue(received.get(0).startsWith("/old "));
        assertEquals("old", event(0).getString("id"));
        assertTrue(received.get(1).startsWith("/new "));
        assertEquals("new", event(2).getString("id"));
        assertTrue(event(2).getJSONObject("status").getInt("failed_time") > 0);
        assertEquals("resend_event", event(3).getJSONObject("ext").getString("information_type"));

        tracker.setGlossomAdsEventListener(new GlossomAdsEventTracker.GlossomAdsEventListener() {
            public void onStartEvent(String url, String uniqueId) {}
            public void onFinishEvent(String url, boolean isSuccess, String uniqueId) {
                // Opens the latch only when the direct send's finish is reported, releasing the
                // held request.
                if (url.endsWith("/direct")) directFinished.countDown();
            }
            public void onRetryEvent(String url, int retryCount, int responseCode, boolean isTimeout, String uniqueId) {}
        });
        tracker.sendEvent(base + "/held", new JSONObject("{\"event\":{\"id\":\"held\"}}"));
        // Waits until the first /held request has arrived and is being held, so the direct send
        // below starts while it is still in flight.
        awaitRequests(5);
        tracker.sendEvent(base + "/direct", new JSONObject("{\"event\":{\"id\":\"direct\"}}"), true, null, 0, 0L);
        awaitRequests(7);
        assertTrue(received.get(5).startsWith("/direct "));
        // Request 5 is the direct send; request 6 is the resend of /held after its held attempt
        // was answered with 500.
        assertTrue(received.get(6).startsWith("/held "));

        // After onPause the next event is written to the queue file instead of sent; the loop
        // below polls the file for it for up to 5 s.
        tracker.onPause();
        tracker.sendEvent(base + "/later", new JSONObject("{\"event\":{\"id\":\"later\"}}"));
        for (int i = 0; i < 500 && !new String(Files.readAllBytes(queueFile.toPath())).contains("later"); i++) Thread.sleep(10);
        server.stop(0);
        List<String> lines = Files.readAllLines(queueFile.toPath());
        // Only the unsent event remains on disk, and received still holds 7 requests, so nothing
        // was sent after the pause.
        assertEquals(1, lines.size());
        assertEquals(base + "/later", new JSONObject(lines.get(0)).getString("url"));
        assertEquals(7, received.size());
    }

    @Test
    public void aQueueRecreatedFromItsFileHoldsEveryEntry() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GlossomAdsFileBasedQueue queue = GlossomAdsFileBasedQueue.Companion.getInstance("persisted", context);
        for (int i = 0; i < 200; i++) {
            queue.add(new JSONObject().put("url", "http://t.test/" + i).put("pramString", "{\"event\":{\"id\":\"" + i + "\"}}"));
        }

        // As after a restart: a new queue over the same file.
        Constructor<GlossomAdsFileBasedQueue> restart = GlossomAdsFileBasedQueue.class.getDeclaredConstructor(String.class, String.class);
        // Needed because the (name, directory) constructor is not public.
        restart.setAccessible(true);
        GlossomAdsFileBasedQueue recreated = restart.newInstance("persisted", context.getCacheDir().getAbsolutePath());
        assertEquals(200, recreated.size());
        // Comparing toString checks order and content, not just the count.
        assertEquals(queue.toString(), recreated.toString());
    }
}
