package com.elvovia.ad.internal;

import android.os.Handler;
import android.os.Looper;

import com.elvovia.ad.internal.beacon.Beacon;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Five ad SDK's beacon dispatcher (not served by a registry): beacons wait in the queue until a dispatch task records them as sent; no network. */
public class BeaconDispatcher {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<Beacon> queue = new ArrayList<>();
    public final List<Beacon> sent = new ArrayList<>();
}
