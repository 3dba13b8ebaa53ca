/*
 * Serves the same image bytes for every path from a local server, hands the in-house worker two
 * image URLs under the current country code and a close time of 2 seconds, and polls until preload
 * reports. It then plays the worker and builds the ad activity from the intent that play started.
 * It then advances the main looper clock one second at a time to watch the countdown, the close
 * button and the image change. Clicking close finishes the activity and completes the notice
 * sequence.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-house worker downloads its images from a local server, and its ad screen shows them in
 * turn, counts down, and closes from the close button.
 */
@RunWith(RobolectricTestRunner.class)
public class InHouseAdTest {
    /**
     * Decoded once; every request is answered with these bytes and a matching content length.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", Base64.DEFAULT);

    @Test
    public void preparesImagesThenShowsThemCountsDownAndCloses() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, PNG.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(PNG); }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdfurikunSdk.INSTANCE.init(activity);
        List<String> notices = new ArrayList<>();
        Bundle options = new Bundle();
        // The URL list is stored under the key Util.getCurrentCountryCode() returns, so it matches
        // the country the test runs in.
        options.putStringArrayList(Util.getCurrentCountryCode(), new ArrayList<>(Arrays.asList(base + "/a.png", base + "/b.png")));
        options.putString("close_sec", "2");

        AdNetworkWorker_9998 worker = new AdNetworkWorker_9998();
        worker.init(activity, options, (w, notice, value) -> notices.add(notice));
        worker.initWorker();
        worker.preload();
        // The images are fetched off the main thread, so the loop mixes real sleep with looper
        // drains for up to 5 s until the first notice arrives.
        for (int i = 0; i < 500 && notices.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        server.stop(0);
        assertEquals(Arrays.asList("PrepareSuccess"), notices);
        assertTrue(worker.isPrepared());

        worker.play();
        // Robolectric records the intent play started instead of launching it, and the test builds
        // the ad activity from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AdfurikunRewardAd ad = Robolectric.buildActivity(AdfurikunRewardAd.class, intent).setup().get();
        ViewGroup content = ad.findViewById(R.id.fl_main_content);
        TextView countdown = ad.findViewById(R.id.tv_countdown);
        View firstImage = content.getChildAt(0);
        // With close_sec 2 the countdown shows 2 at start and 1 after one second; after the second
        // second the close button is visible and the first content child has been replaced.
        assertEquals("2", countdown.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1", countdown.getText().toString());
        View close = ad.findViewById(R.id.fl_close_button);
        assertEquals(View.GONE, close.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, close.getVisibility());
        assertNotSame(firstImage, content.getChildAt(0));

        close.performClick();
        // The click finishes the ad activity and adds FinishPlaying and AdClose after
        // StartPlaying.
        assertTrue(ad.isFinishing());
        assertEquals(Arrays.asList("PrepareSuccess", "StartPlaying", "FinishPlaying", "AdClose"), notices);
    }
}
