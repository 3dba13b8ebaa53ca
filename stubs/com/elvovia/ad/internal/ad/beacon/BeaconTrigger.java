package com.elvovia.ad.internal.ad.beacon;

/** Stand-in for the Five ad SDK's beacon trigger (not served by a registry). */
public enum BeaconTrigger {
    IMPRESSION, VIEWABLE_IMPRESSION
}
