package com.elvovia.ad;

import android.app.Activity;

/** Stand-in for the Five ad SDK's entry point (the SDK is not served by a registry; no network): initialize readies it. */
public class FiveAd {
    private static FiveAd singleton;

    public static boolean isInitialized() {
        return singleton != null;
    }

    /**
     * This stub ignores the activity and config, so any call readies it, whereas the SDK sets
     * itself up from the config's app id.
     */
    public static void initialize(Activity activity, FiveAdConfig config) {
        singleton = new FiveAd();
    }

    public static FiveAd getSingleton() {
        return singleton;
    }

    public int getVersion() {
        return 1;
    }
}
