package com.elvovia.ad.internal.ad.beacon;

/** Stand-in for the Five ad SDK's ad beacon entry (not served by a registry): the kind of beacon the ad sends for a type. */
public class BeaconEntry {

    public final BeaconType type;
    public final BeaconKind kind;

    public BeaconEntry(BeaconType type, BeaconKind kind) {
        this.type = type;
        this.kind = kind;
    }
}
