package com.elvovia.ad.internal.ad.beacon;

/** Stand-in for the Five ad SDK's beacon kind (not served by a registry). */
public enum BeaconKind {
    IMPRESSION, VIMP, PLAY_TIME, STALLED, RECOVERED
}
