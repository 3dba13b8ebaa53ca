/*
 * Runs two SCAR adapters, ScarAdapter and UnityScarAdapter, through the same steps: collect
 * signals, load, idle, then show. It checks the events each adapter passes to its listeners.
 * Robolectric shadows replace the Google Mobile Ads query, interstitial and rewarded classes, and
 * each one answers synchronously with no failure path. Every listener wrapper and error handler
 * writes into one shared events list, so the order of its strings is the order in which an adapter
 * forwarded them. A second test loads with no collected signal and sees two errors instead.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.scar.adapter.common.GMAAdsError;
import com.unity3d.scar.adapter.common.IScarInterstitialAdListenerWrapper;
import com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper;
import com.unity3d.scar.adapter.common.ScarAdapterBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import ads.AdUnitConfig;
import scar.UnityScarAdapter;

import static org.junit.Assert.assertEquals;

/**
 * Google's ad service can't be reached under Robolectric, so the shadows below stand in for it: a
 * signal for every request, and each ad loads at once and plays through when shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ScarAdapterTest.GoogleQueryInfo.class, ScarAdapterTest.GoogleInterstitialAd.class,
        ScarAdapterTest.GoogleRewardedAd.class}, instrumentedPackages = "com.google.android.gms.ads")
public class ScarAdapterTest {

    // The empty constructor and the fixed getQuery result give every collected signal the same
    // query text, whatever placement asked for it.
    @Implements(QueryInfo.class)
    public static class GoogleQueryInfo {
        @Implementation
        protected void __constructor__(Object internal) {
        }

        @Implementation
        protected String getQuery() {
            return "query";
        }

        /**
         * The success callback runs inside generate itself, before it returns, and there is no
         * failure branch.
         */
        @Implementation
        protected static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
            callback.onSuccess(new QueryInfo(null));
        }
    }

    @Implements(InterstitialAd.class)
    public static class GoogleInterstitialAd {
        /**
         * This is set only by setAdListener, and both loadAd and show call into it, so a load or
         * show before setAdListener would throw a NullPointerException.
         */
        private AdListener listener;
        private boolean loaded;

        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected void setAdUnitId(String id) {
        }

        @Implementation
        protected void setAdListener(AdListener listener) {
            this.listener = listener;
        }

        /**
         * Loading always succeeds and reports onAdLoaded before it returns, so the load is
         * finished by the time the adapter's load call comes back.
         */
        @Implementation
        protected void loadAd(AdRequest request) {
            loaded = true;
            listener.onAdLoaded();
        }

        @Implementation
        protected boolean isLoaded() {
            return loaded;
        }

        /**
         * Show does not look at loaded; it fires opened and then closed back to back, which gives
         * the "opened", "closed" pair in the expected list.
         */
        @Implementation
        protected void show() {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }

    // This is the rewarded counterpart. It keeps no listener field, because load and show each
    // receive their callback as an argument.
    @Implements(RewardedAd.class)
    public static class GoogleRewardedAd {
        private boolean loaded;

        @Implementation
        protected void __constructor__(Context context, String id) {
        }

        @Implementation
        protected void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
            loaded = true;
            callback.onRewardedAdLoaded();
        }

        @Implementation
        protected boolean isLoaded() {
            return loaded;
        }

        /**
         * The callback gets opened, then a reward with a null RewardItem, then closed, which gives
         * the "opened", "reward", "closed" tail of the expected list.
         */
        @Implementation
        protected void show(Activity activity, RewardedAdCallback callback) {
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(null);
            callback.onRewardedAdClosed();
        }
    }

    // JUnit makes a new test instance for each test method, so this starts empty in each test. The
    // first test still clears it by hand between its two adapters.
    private final List<String> events = new ArrayList<>();

    // Each callback becomes a short string, and failures keep their code. The list therefore shows
    // both which notifications arrived and in what order.
    private class Events implements IScarInterstitialAdListenerWrapper, IScarRewardedAdListenerWrapper {
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdFailedToLoad(int code, String message) { events.add("failed " + code); }
        public void onAdOpened() { events.add("opened"); }
        public void onAdClicked() { events.add("clicked"); }
        public void onAdFailedToShow(int code, String message) { events.add("not shown " + code); }
        public void onUserEarnedReward() { events.add("reward"); }
        public void onAdClosed() { events.add("closed"); }
    }

    @Test
    public void loadsAndShowsAnInterstitialAndARewardedAd() {
        // Both "loaded" entries come first because both loads complete before either show. Then
        // come the interstitial's open and close, then the rewarded ad's open, reward and close.
        List<String> expected = List.of("loaded", "loaded", "opened", "closed", "opened", "reward", "closed");
        assertEquals(expected, loadAndShow(new ScarAdapter(error -> events.add(error.toString()))));
        // loadAndShow returns this same list object. Without clearing it, the second assert would
        // compare against fourteen entries.
        events.clear();
        assertEquals(expected, loadAndShow(new UnityScarAdapter(error -> events.add(error.toString()))));
    }

    // Returns the shared events list itself, so the caller compares against everything recorded so
    // far in this test.
    private List<String> loadAndShow(ScarAdapterBase adapter) {
        Context context = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdUnitConfig interstitial = new AdUnitConfig("inter", "unit-1", "ad-1");
        AdUnitConfig rewarded = new AdUnitConfig("reward", "unit-2", "ad-2");

        // The placement names given here match the first argument of each AdUnitConfig above. The
        // second test shows that a load whose name has no collected signal gets QUERY_NOT_FOUND.
        adapter.collectSignal(context, AdFormat.INTERSTITIAL, "inter");
        adapter.collectSignal(context, AdFormat.REWARDED, "reward");
        adapter.loadInterstitialAd(context, interstitial, new Events());
        adapter.loadRewardedAd(context, rewarded, new Events());
        // This runs anything the adapters posted to the main looper, so every load callback has
        // been delivered before show is called.
        ShadowLooper.idleMainLooper();
        adapter.show(activity, interstitial);
        adapter.show(activity, rewarded);
        return events;
    }

    @Test
    public void withoutASignalNothingLoadsOrShows() {
        Context context = RuntimeEnvironment.getApplication();
        ScarAdapter adapter = new ScarAdapter(error -> events.add(error.toString()));
        AdUnitConfig interstitial = new AdUnitConfig("inter", "unit-1", "ad-1");

        adapter.loadInterstitialAd(context, interstitial, new Events());
        ShadowLooper.idleMainLooper();
        adapter.show(Robolectric.setupActivity(Activity.class), interstitial);

        // Each error is recorded through toString as its kind followed by the placement. The load
        // fails for lack of a query, and show then finds no loaded ad. There are exactly two
        // entries, so neither failure also reached the Events wrapper as "failed" or "not shown".
        assertEquals(List.of(GMAAdsError.Kind.QUERY_NOT_FOUND + " inter", GMAAdsError.Kind.AD_NOT_LOADED + " inter"), events);
    }
}
