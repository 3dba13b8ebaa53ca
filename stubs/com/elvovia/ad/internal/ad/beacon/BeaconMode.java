package com.elvovia.ad.internal.ad.beacon;

/** Stand-in for the Five ad SDK's beacon mode (not served by a registry): time counted in one run (succession) or in total. */
public enum BeaconMode {
    SUCCESSION, TOTAL
}
