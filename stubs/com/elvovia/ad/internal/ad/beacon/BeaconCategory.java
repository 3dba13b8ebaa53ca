package com.elvovia.ad.internal.ad.beacon;

/** Stand-in for the Five ad SDK's beacon category (not served by a registry): view-time or movie play-time beacons. */
public enum BeaconCategory {
    VIEW, MOVIE
}
