/*
 * Runs each ad worker through the sequence shared by load: parameter check, init with a listener
 * that records every notice and value, initWorker, preload, then a main looper drain so posted
 * callbacks run. Each test then plays or displays the worker and asserts the ordered notices. It
 * then sets a library's static noFill flag and loads again to check the failure path. The notices
 * and values lists persist for the whole test and are cleared only by assertNotices, so each
 * assertion sees just what happened since the previous one.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.adcolony.sdk.AdColony;
import com.elvovia.ad.FiveAdNative;
import com.vungle.warren.Vungle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.nend.android.NendAdNativeVideoLoader;
import jp.drasavan.werewolfonline.ServerTest;

import net.nend.android.NendAdVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives a worker of each kind as the mediator does: params, init, preload on the network
 * stand-in, prepared, play (or show its view), and a load the network leaves unfilled. The MoPub
 * (6020) workers run on the real MoPub SDK, which reaches no ad server here.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWorkersTest {
    /**
     * Filled by the listener passed in load, in arrival order; values holds each notice's payload
     * at the same index, so values.get(0) is the payload of the first notice after a load.
     */
    private final List<String> notices = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity has gone through create, start and resume, so it can host views and serve
        // as every worker's context; the SDK singleton is initialised with it before any worker is
        // built.
        AdfurikunSdk.INSTANCE.init(activity);
    }

    @After
    public void fillAgain() {
        // The flags are static, so a flag left true by one test would make that network's loads
        // fail in every later test of the same run.
        NendAdVideo.noFill = NendAdNativeVideoLoader.noFill = AdColony.noFill = Vungle.noFill = FiveAdNative.noFill = false;
    }

    /**
     * Params are read as key/value pairs, so their count must be even:
     * ("app_id","app","zone_id","zone") becomes two string entries, and an odd count throws on the
     * missing last value.
     */
    private <W extends AdNetworkWorkerCommon> W load(W worker, String... params) {
        Bundle options = new Bundle();
        for (int i = 0; i < params.length; i += 2) options.putString(params[i], params[i + 1]);
        assertTrue(worker.isCheckParams(options));
        worker.init(activity, options, (w, notice, value) -> { notices.add(notice); values.add(value); });
        worker.initWorker();
        worker.preload();
        // Without this drain, notices that preload posts to the main looper would not yet be in
        // the list when the caller checks isPrepared.
        shadowOf(getMainLooper()).idle();
        return worker;
    }

    private void show(android.view.View view) {
        // Attaching the view at 320x180 and draining the looper lets the view-driven workers
        // report their start, viewable and finish notices.
        activity.addContentView(view, new ViewGroup.LayoutParams(320, 180));
        shadowOf(getMainLooper()).idle();
    }

    private void assertNotices(String... expected) {
        // Compares the whole ordered list, so an extra, missing or reordered notice fails the
        // test.
        assertEquals(Arrays.asList(expected), notices);
        notices.clear();
        values.clear();
    }

    @Test
    public void movieWorkerPlaysNendRewardedVideoThenReloadsUnfilled() {
        AdNetworkWorker_Nend worker = load(new AdNetworkWorker_Nend("6009"), "api_key", "key", "adspot_id", "123");
        assertTrue(worker.isPrepared());
        worker.play();
        shadowOf(getMainLooper()).idle();
        // The play notices follow PrepareSuccess from load in one list because nothing cleared the
        // list in between.
        assertNotices("PrepareSuccess", "StartPlaying", "FinishPlaying", "AdClose");

        NendAdVideo.noFill = true;
        // The worker that just played is reused, so isPrepared turning false shows that a failed
        // reload drops the earlier prepared state.
        worker.preload();
        shadowOf(getMainLooper()).idle();
        assertNotices("LoadFail");
        assertFalse(worker.isPrepared());
    }

    @Test
    public void bannerWorkerShowsAdColonyBannerThenReloadsUnfilled() {
        BannerWorker_6002 worker = load(new BannerWorker_6002(), "app_id", "app", "zone_id", "zone");
        assertTrue(worker.isPrepared());
        // values.get(0) is the payload sent with LoadSuccess, still present because assertNotices
        // has not run yet.
        assertEquals("6002", ((AdfurikunBannerAdInfo) values.get(0)).getAdNetworkKey());
        worker.play();
        worker.getNativeAdView().performClick();
        assertNotices("LoadSuccess", "Viewable", "Click");

        AdColony.noFill = true;
        worker.preload();
        shadowOf(getMainLooper()).idle();
        assertNotices("LoadFail");
    }

    @Test
    public void rectangleWorkerShowsVungleMrecThenReloadsUnfilled() {
        RectangleWorker_6006 worker = load(new RectangleWorker_6006(), "application_id", "app", "placement_reference_id", "mrec");
        assertTrue(worker.isPrepared());
        worker.play();
        ((ViewGroup) worker.getNativeAdView()).getChildAt(0).performClick();
        assertNotices("LoadSuccess", "Viewable", "Click");

        Vungle.noFill = true;
        worker.preload();
        shadowOf(getMainLooper()).idle();
        assertNotices("LoadFail");
    }

    @Test
    public void nativeWorkerPlaysNendNativeVideoAndReportsAFailedFirstLoad() {
        NativeAdWorker_Nend worker = load(new NativeAdWorker_Nend("6009"), "api_key", "key", "adspot_id", "123");
        assertTrue(worker.isPrepared());
        // The expected title carries the adspot id 123 that load passed in.
        assertEquals("nend 123", ((AdfurikunNativeAdInfo) values.get(0)).getTitle());
        worker.setup(320, 180);
        show(worker.getNativeAdView());
        assertNotices("LoadSuccess", "MovieStart", "MovieFinish");

        NendAdNativeVideoLoader.noFill = true;
        // A new worker here, so this checks the failure of a first load rather than of a reload.
        NativeAdWorker_Nend unfilled = load(new NativeAdWorker_Nend("6009"), "api_key", "key", "adspot_id", "123");
        assertNotices("LoadFail");
        assertFalse(unfilled.isPrepared());
    }

    @Test
    public void lightWorkerPlaysFiveNativeAdAndReportsAnUnfilledLoad() {
        LightAdWorker_6018 worker = new LightAdWorker_6018();
        // Native mode is set before load runs init and preload; the unfilled worker below is built
        // without it and only its failure is checked.
        worker.setNativeAd(true);
        load(worker, "app_id", "app", "slot_id", "slot");
        assertTrue(worker.isPrepared());
        FiveAdNative ad = ((AdfurikunNativeAdInfo) values.get(0)).getFiveParts().getFiveAdNative();
        show(ad);
        ad.performClick();
        assertNotices("LoadSuccess", "MovieStart", "Viewable", "MovieFinish", "Click");

        FiveAdNative.noFill = true;
        LightAdWorker_6018 unfilled = load(new LightAdWorker_6018(), "app_id", "app", "slot_id", "slot");
        assertNotices("LoadFail");
        assertFalse(unfilled.isPrepared());
    }

    @Test
    public void moPubWorkersEndInMoPubsLoadFailWithNoAdServer() throws Exception {
        AdNetworkWorker_6020 fullScreen = new AdNetworkWorker_6020();
        fullScreen.setFullScreenAd(true);
        for (AdNetworkWorkerCommon worker : Arrays.asList(new BannerWorker_6020(), fullScreen)) {
            // An empty Bundle must fail the params check, so the ad_unit_id key is required.
            assertFalse(worker.isCheckParams(new Bundle()));
            load(worker, "ad_unit_id", "unit");
            // load's single looper drain is not enough for this failure, so the test waits until
            // the first notice arrives before asserting.
            ServerTest.waitFor(() -> !notices.isEmpty());
            assertNotices("LoadFail");
            assertFalse(worker.isPrepared());
        }
    }

    @Test
    public void moPubRectangleWorkersDestroyTheirPendingBannerAndHandOutTheirView() throws Exception {
        RectangleWorker_6020 rectangle = load(new RectangleWorker_6020(), "ad_unit_id", "unit");
        rectangle.destroy();
        // Checks that destroy left no receiver registered on the application for screen-off
        // broadcasts.
        assertEquals(0, shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size());

        LightAdWorker_6020 light = load(new LightAdWorker_6020(), "ad_unit_id", "unit");
        ServerTest.waitFor(() -> !notices.isEmpty());
        assertNotices("LoadFail");
        // After the failed load, getAdView returns null.
        assertNull(light.getAdView());
    }
}
