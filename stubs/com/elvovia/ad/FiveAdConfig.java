package com.elvovia.ad;

import java.util.EnumSet;

/** Stand-in for the Five ad SDK's settings (the SDK is not served by a registry; no network): the ad formats used and test mode. */
public class FiveAdConfig {
    public EnumSet<FiveAdFormat> formats = EnumSet.noneOf(FiveAdFormat.class);
    public boolean isTest;

    /**
     * The app id is dropped in this stub, while the SDK's config keeps it to identify the app.
     */
    public FiveAdConfig(String appId) {
    }
}
