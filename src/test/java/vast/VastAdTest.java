/*
 * Builds VAST documents from one template whose version, Error URL and MediaFiles block vary per
 * test, parses them with VastAd, and checks the extracted fields and the error the errorTracker
 * records. A truncated document, an unsupported version and a document without media each give a
 * distinct error. The last is sent through ReplyServer to check how the error URL's macros are
 * filled.
 */
package vast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import support.ReplyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class VastAdTest {

    /**
     * The CDATA value has spaces around the URL, and the parsed mediaFileUrl is expected trimmed.
     */
    private static final String MEDIA = "<MediaFiles><MediaFile><![CDATA[ http://cdn.test/ad.mp4 ]]></MediaFile></MediaFiles>";
    private static final String ICONS = "<Icons><Icon><IconClicks><IconClickThrough>http://lp.test/icon</IconClickThrough></IconClicks></Icon></Icons>";

    /**
     * Only the version, error URL and media block vary; the 00:00:05 skip offset, the 00:01:30
     * progress offset and the icons are fixed.
     */
    private static String vast(String version, String errorUrl, String mediaFiles) {
        return "<VAST version=\"" + version + "\"><Ad><InLine><AdTitle>Title</AdTitle><Error>" + errorUrl + "</Error>"
                + "<Creatives><Creative sequence=\"1\"><Linear skipoffset=\"00:00:05\"><TrackingEvents>"
                + "<Tracking event=\"pause\">http://t.test/pause</Tracking>"
                + "<Tracking event=\"progress\" offset=\"00:01:30\">http://t.test/progress</Tracking>"
                + "<Tracking event=\"complete\">http://t.test/complete</Tracking></TrackingEvents>"
                + "<VideoClicks><ClickThrough>http://lp.test/</ClickThrough></VideoClicks>" + mediaFiles
                + ICONS
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    @Test
    public void parsesMediaFileClickThroughTrackersAndSkipOffset() {
        VastAd ad = new VastAd(vast("3.0", "http://t.test/error", MEDIA));

        assertEquals(VastError.NONE, ad.errorTracker.getError());
        assertEquals("http://cdn.test/ad.mp4", ad.mediaFileUrl);
        assertEquals("http://lp.test/", ad.clickThrough);
        assertEquals("http://t.test/pause", ad.pauseUrl);
        assertEquals("http://t.test/complete", ad.completeUrl);
        assertEquals("http://t.test/progress", ad.progressUrl);
        // The template has no skip tracking event, so skipUrl stays null.
        assertNull(ad.skipUrl);
        // 00:01:30 parses to 1 × 60 + 30 = 90 seconds; 00:00:05 gives 5.
        assertEquals(90, ad.progressOffset);
        assertEquals(5, ad.skipOffset);
        assertEquals("Title", ad.adTitle);
    }

    @Test
    public void anAdWithoutTheOptionalIconsIsPlayable() {
        VastAd ad = new VastAd(vast("3.0", "http://t.test/error", MEDIA).replace(ICONS, ""));

        assertEquals(VastError.NONE, ad.errorTracker.getError());
        // Without Icons the field is the empty string rather than null, and the ad still reports
        // no error.
        assertEquals("", ad.iconClickThrough);
    }

    @Test
    public void aBrokenDocumentSendsItsErrorToTheErrorUrl() throws Exception {
        // The document is cut off after Ad and so fails schema validation; version 2.0 with an
        // otherwise complete document gives the unsupported-version error.
        assertEquals(VastError.VAST_SCHEMA_VALIDATION_ERROR, new VastAd("<VAST version=\"3.0\"><Ad>").errorTracker.getError());
        assertEquals(VastError.VAST_VERSION_OF_RESPONSE_NOT_SUPPORTED,
                new VastAd(vast("2.0", "", MEDIA)).errorTracker.getError());

        ReplyServer server = new ReplyServer();
        try {
            // An empty media block gives FILE_NOT_FOUND; the error URL carries two macros to be
            // filled when it is sent.
            VastAd ad = new VastAd(vast("3.0", server.url("/error/[CACHEBUSTING]?code=[ERRORCODE]"), ""));
            assertEquals(VastError.FILE_NOT_FOUND, ad.errorTracker.getError());

            VastErrorTracker.sendError(RuntimeEnvironment.getApplication(), ad.errorUrl, ad.errorTracker.getError());
            // [CACHEBUSTING] becomes empty and [ERRORCODE] becomes 401 for FILE_NOT_FOUND, so the
            // server records /error/?code=401; the poll waits up to 5 s.
            assertEquals("/error/?code=401", server.requests.poll(5, TimeUnit.SECONDS));
        } finally {
            // Stops the server even when an assertion fails, so its port and threads are released.
            server.stop();
        }
    }
}
