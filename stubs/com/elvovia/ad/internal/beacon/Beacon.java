package com.elvovia.ad.internal.beacon;

import com.elvovia.ad.internal.ad.beacon.BeaconKind;
import com.elvovia.ad.internal.ad.beacon.BeaconType;

/** Stand-in for the Five ad SDK's beacon (not served by a registry): its kind, the time or play position it was made at, and its type. */
public class Beacon {

    public final BeaconKind kind;
    public final long timestamp;
    public BeaconType type;

    public Beacon(BeaconKind kind, long timestamp) {
        this.kind = kind;
        this.timestamp = timestamp;
    }
}
