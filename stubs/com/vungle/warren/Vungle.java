package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Vungle SDK (not served by a registry; no network). Init succeeds; a load fills at once (or fails while
 * {@link #noFill} is set, as when the network has no ad). Callbacks come on the main thread.
 */
public class Vungle {
    public enum Consent { OPTED_IN, OPTED_OUT }

    /** Stand-in switch: while set, loads come back unfilled. */
    public static boolean noFill;

    private static boolean initialized;
    static Context context;

    public static void updateConsentStatus(Consent consent, String consentMessageVersion) {
    }

    public static void updateUserCoppaStatus(boolean isUserCoppa) {
    }

    public static void init(String appId, Context context, InitCallback callback) {
        initialized = true;
        Vungle.context = context;
        post(callback::onSuccess);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        load(placementId, callback);
    }

    public static VungleNativeAd getNativeAd(String placementId, AdConfig config, PlayAdCallback callback) {
        return new VungleNativeAd(placementId, callback);
    }

    /**
     * Fills even before init; the real SDK answers a load before init with an error.
     */
    static void load(String placementId, LoadAdCallback callback) {
        post(() -> {
            if (noFill) callback.onError(placementId, new com.vungle.warren.error.VungleException(1));
            else callback.onAdLoad(placementId);
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
