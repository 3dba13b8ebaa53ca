package ad;

import android.os.Looper;
import android.util.DisplayMetrics;

import net.nend.android.NendAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import support.ReplyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdRefreshTimerTest {

    private final ReplyServer server;
    private int received;

    public AdRefreshTimerTest() throws Exception {
        server = new ReplyServer();
    }

    @After
    public void tearDown() {
        System.clearProperty("nend.server");
        server.stop();
    }

    /**
     * Advances the main looper's clock, running every post that falls due within that many
     * seconds.
     */
    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void reloadsWhileVisibleAndStopsWhenHidden() throws Exception {
        // The loader takes its endpoint from this property; tearDown clears it so later tests
        // don't reach a stopped server.
        System.setProperty("nend.server", server.url("/na"));
        for (int i = 0; i < 3; i++) {
            server.replies.add("{type:ADVIEW, width:320, height:50, refresh:30}");
        }
        NendAdLoader loader = new NendAdLoader(RuntimeEnvironment.getApplication(), 1, "key", new DisplayMetrics() {{
            widthPixels = 1080;
            heightPixels = 1920;
            density = 1;
        }});
        loader.setListener(new adcontract.AdListener() {
            @Override
            public void onReceiveAd() {
                received++;
            }

            @Override
            public void onFailedToReceiveAd(NendAdView.NendError error) {
            }
        });
        AdRefreshTimer timer = new AdRefreshTimer(loader);

        timer.setVisible(true);
        // Nothing is requested within the first 59 seconds of being visible; the first load comes
        // at 60.
        idle(59);
        assertEquals(0, server.requests.size());
        idle(1);
        ReplyServer.await(() -> received == 1);

        // the reply's 30 s interval is used for the next reload
        assertTrue(timer.scheduleRefresh());
        idle(30);
        ReplyServer.await(() -> received == 2);

        timer.setVisible(false);
        assertFalse(timer.scheduleRefresh());
        idle(120);
        // Gives a request still in flight time to reach the server before the requests are
        // counted.
        Thread.sleep(100);
        assertEquals(2, server.requests.size());
    }
}
