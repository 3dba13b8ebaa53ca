package com.elvovia.ad.internal.http.movcache;

import android.os.Handler;
import android.os.Looper;

import com.elvovia.ad.internal.context.AdContext;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Five ad SDK's cache of ad movie file (not served by a registry): records the ad contexts it was asked to load; no network. */
public class MovCache {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<AdContext> loaded = new ArrayList<>();
}
