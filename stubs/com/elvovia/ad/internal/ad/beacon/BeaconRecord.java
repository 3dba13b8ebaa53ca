package com.elvovia.ad.internal.ad.beacon;

/** Stand-in for the Five ad SDK's tracking record (not served by a registry): a URL to track when a beacon type fires. */
public class BeaconRecord {

    public final BeaconType type;
    public final String url;

    public BeaconRecord(BeaconType type, String url) {
        this.type = type;
        this.url = url;
    }
}
