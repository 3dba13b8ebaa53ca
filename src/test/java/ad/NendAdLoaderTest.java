package ad;

import android.util.DisplayMetrics;

import net.nend.android.NendAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import adresponse.AdResponse;
import support.ReplyServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NendAdLoaderTest {

    private ReplyServer server;
    private NendAdLoader loader;
    /** "received" or the error of each load, in order. */
    private final List<Object> results = new ArrayList<>();
    /** Held here for the whole test: the loader keeps its listener only weakly, as the ad view holds its own. */
    private final adcontract.AdListener listener = new adcontract.AdListener() {
        @Override
        public void onReceiveAd() {
            results.add("received");
        }

        @Override
        public void onFailedToReceiveAd(NendAdView.NendError error) {
            results.add(error);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new ReplyServer();
        System.setProperty("nend.server", server.url("/na"));
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.widthPixels = 1080;
        metrics.heightPixels = 1920;
        // At density 2 the 1080-pixel width is 540 dp, so a 728-wide ad is too large whether read
        // as dp or as pixels, while 320 fits.
        metrics.density = 2;
        loader = new NendAdLoader(RuntimeEnvironment.getApplication(), 3172, "key", metrics);
        loader.setListener(listener);
    }

    @After
    public void tearDown() {
        System.clearProperty("nend.server");
        server.stop();
    }

    private Object load(String reply) throws Exception {
        server.replies.add(reply);
        // Only entries added after this point belong to this load; earlier loads' results stay in
        // the list.
        int before = results.size();
        assertTrue(loader.load());
        ReplyServer.await(() -> results.size() > before);
        return results.get(before);
    }

    @Test
    public void loadsAnAdAndAppliesEachResponseType() throws Exception {
        assertEquals("received", load("{type:ADVIEW, valid:true, width:320, height:50, refresh:45,"
                + " click_url:'http://lp.test/', title:'T', image_url:'http://img.test/a.png'}"));
        // The spot id and API key from the constructor lead the query, in that order.
        assertTrue(server.requests.poll().startsWith("/na?spot=3172&apikey=key"));
        assertEquals(AdResponse.ResponseType.ADVIEW, loader.getResponseType());
        assertEquals("http://lp.test/", loader.getClickUrl());
        assertEquals("http://img.test/a.png", loader.getImageUrl());
        assertEquals(45, loader.getRefreshInterval());
        assertTrue(loader.isValid());

        assertEquals("received", load("{type:WEBVIEW, width:300, height:250, refresh:90, web_url:'http://w.test/'}"));
        assertEquals("http://w.test/", loader.getWebUrl());
        // Each reply replaces the last: the WEBVIEW reply leaves no click URL from the ADVIEW one.
        assertNull(loader.getClickUrl());
        // The WEBVIEW reply's refresh of 90 is not taken; the interval keeps 45 from the reply
        // before.
        assertEquals(45, loader.getRefreshInterval());
        assertEquals(250, loader.getAdHeight());

        assertEquals("received", load("{type:DYNAMICRETARGETING, width:320, height:100, refresh:60, web_url:'http://d.test/'}"));
        assertEquals(AdResponse.ResponseType.DYNAMICRETARGETING, loader.getResponseType());
        assertEquals(60, loader.getRefreshInterval());

        assertEquals("received", load("{type:THIRD_PARTY_AD_SERVING, width:320, height:50, tag:'<div/>', tags:['a','b']}"));
        assertEquals("<div/>", loader.getThirdPartyTag());
        assertArrayEquals(new String[]{"a", "b"}, loader.getTags());
        // A third-party reply clears the web URL set by the previous reply.
        assertNull(loader.getWebUrl());
    }

    @Test
    public void failedLoadsReportTheirError() throws Exception {
        assertEquals(NendAdView.NendError.FAILED_AD_REQUEST, load("500"));
        assertEquals(NendAdView.NendError.FAILED_AD_REQUEST, load("not json"));
        // An unknown type is refused and resets the response type to NONE.
        assertEquals(NendAdView.NendError.INVALID_RESPONSE_TYPE, load("{type:'BANNER', width:320, height:50}"));
        assertEquals(AdResponse.ResponseType.NONE, loader.getResponseType());

        // an ad wider than the screen is applied, but reported as failed
        assertEquals(NendAdView.NendError.AD_SIZE_TOO_LARGE, load("{type:ADVIEW, width:728, height:90}"));
        assertEquals(AdResponse.ResponseType.ADVIEW, loader.getResponseType());
        // Four loads, four results: none is reported twice, not even the oversized ad that was
        // still applied.
        assertEquals(4, results.size());
    }
}
