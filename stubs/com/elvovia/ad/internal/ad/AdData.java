package com.elvovia.ad.internal.ad;

import com.elvovia.ad.CreativeType;
import com.elvovia.ad.internal.ad.beacon.BeaconEntry;
import com.elvovia.ad.internal.ad.beacon.BeaconRecord;
import com.elvovia.ad.internal.ad.beacon.BeaconType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Stand-in for the Five ad SDK's ad data (not served by a registry): the ad's ids, creative, impression beacons, its own beacons and tracking URLs. */
public class AdData {

    public String adId;
    public String slotId;
    public String format;
    public CreativeType creativeType;
    public long movieLength;
    public String impressionUrl;
    public BeaconEntry impression;
    public BeaconEntry viewableImpression;
    public List<BeaconEntry> beacons = new ArrayList<>();
    public List<BeaconRecord> trackingBeacons;

    public Set<BeaconType> getBeaconTypes() {
        Set<BeaconType> types = new LinkedHashSet<>();
        for (BeaconEntry b : beacons) {
            types.add(b.type);
        }
        return types;
    }

    public BeaconEntry findBeacon(BeaconType type) {
        for (BeaconEntry b : beacons) {
            if (b.type.equals(type)) {
                return b;
            }
        }
        return null;
    }
}
