package com.elvovia.ad.internal.http.auxcache;

import android.os.Handler;
import android.os.Looper;

import com.elvovia.ad.internal.context.AdContext;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Five ad SDK's cache of ad auxiliary files (images) (not served by a registry): records the ad contexts it was asked to load; no network. */
public class AuxCache {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<AdContext> loaded = new ArrayList<>();
}
