package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AdColony SDK (not served by a registry; no network). Configure keeps the activity; a view request fills at once (or
 * comes back not filled while {@link #noFill} is set, as when the network has no ad), on the main
 * thread.
 */
public class AdColony {
    /** Stand-in switch: while set, requests come back not filled. */
    public static boolean noFill;

    private static Activity activity;

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        AdColony.activity = activity;
        return true;
    }

    /**
     * Returns a fixed string, unlike AdColony, whose version call gives the SDK's version number.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        if (activity == null) return false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) listener.onRequestNotFilled(new AdColonyZone());
            else listener.onRequestFilled(new AdColonyAdView(activity, zoneId, listener));
        });
        return true;
    }
}
