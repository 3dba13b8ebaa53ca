package com.elvovia.ad.internal.beacon;

import com.elvovia.ad.AdErrorListener;
import com.elvovia.ad.internal.ad.beacon.BeaconType;

/** Stand-in for the Five ad SDK's beacon scheduler (not served by a registry): one beacon type, the listener to call when it is due, and its progress (play time, pending, done). */
public class BeaconScheduler {

    public final AdErrorListener errorListener;
    public final BeaconType beaconType;
    public final BeaconListener listener;
    public final String url;
    public long playTime;
    public boolean pending;
    public boolean done;

    public BeaconScheduler(AdErrorListener errorListener, BeaconType beaconType, BeaconListener listener, String url) {
        this.errorListener = errorListener;
        this.beaconType = beaconType;
        this.listener = listener;
        this.url = url;
    }

    public interface BeaconListener {
        void onBeacon(long timestamp, BeaconType type);
    }
}
