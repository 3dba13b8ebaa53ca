/*
 * Loads and shows each custom event through BaseAd with recording listeners, and checks the order
 * of the lifecycle calls MoPub would hear. heard collects every callback in arrival order, and
 * heard() hands back a copy and clears the list, so each assertion sees only the calls made since
 * the last one. Interstitial and rewarded ads are loaded then shown; banner and rectangle are only
 * loaded and must offer a view.
 */
package com.mopub.mobileads;

import android.app.Activity;

import com.mopub.common.MoPubReward;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMoPubBanner;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMoPubInterstitial;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMoPubRectangle;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMoPubReward;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * MoPub loads and shows the Adfurikun custom events as its ad adapters do (this package reaches
 * BaseAd's internalLoad and internalShow), and hears load and show on its listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class AdfurikunMoPubAdaptersTest {
    private final List<String> heard = new ArrayList<>();

    /**
     * Load results are recorded under the same names as the show-time ones, so a failed load
     * appears as "failed" just like a failed show.
     */
    private final AdLifecycleListener.LoadListener loadListener = new AdLifecycleListener.LoadListener() {
        @Override public void onAdLoaded() { heard.add("loaded"); }
        @Override public void onAdLoadFailed(MoPubErrorCode code) { heard.add("failed"); }
    };

    private final AdLifecycleListener.InteractionListener interactionListener = new AdLifecycleListener.InteractionListener() {
        @Override public void onAdFailed(MoPubErrorCode code) { heard.add("failed"); }
        @Override public void onAdShown() { heard.add("shown"); }
        @Override public void onAdClicked() { heard.add("clicked"); }
        @Override public void onAdImpression() { heard.add("impression"); }
        @Override public void onAdDismissed() { heard.add("dismissed"); }
        @Override public void onAdComplete(MoPubReward reward) { heard.add("complete"); }
    };

    private List<String> heard() {
        List<String> copy = new ArrayList<>(heard);
        heard.clear();
        return copy;
    }

    @Test
    public void customEventsReportLoadAndShowToMoPub() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The ad data carries an app_id extra, the only server extra the custom events get here.
        AdData adData = new AdData.Builder().extras(Collections.singletonMap("app_id", "app")).build();

        BaseAd interstitial = new AdfurikunMoPubInterstitial();
        interstitial.internalLoad(activity, loadListener, adData);
        interstitial.internalShow(interactionListener);
        // The interstitial reports shown before impression and ends dismissed, with no reward.
        assertEquals(Arrays.asList("loaded", "shown", "impression", "dismissed"), heard());

        BaseAd reward = new AdfurikunMoPubReward();
        reward.internalLoad(activity, loadListener, adData);
        reward.internalShow(interactionListener);
        // The rewarded ad reports impression before shown, then complete before dismissed.
        assertEquals(Arrays.asList("loaded", "impression", "shown", "complete", "dismissed"), heard());

        // Banner and rectangle are never shown; success is one loaded callback and a view for
        // MoPub to place.
        for (BaseAd inline : Arrays.asList(new AdfurikunMoPubBanner(), new AdfurikunMoPubRectangle())) {
            inline.internalLoad(activity, loadListener, adData);
            assertEquals(Arrays.asList("loaded"), heard());
            assertNotNull(inline.getAdView());
        }
    }
}
