package com.elvovia.ad.internal;

import com.elvovia.ad.internal.ad.AdData;

/** Stand-in for the Five ad SDK's ad cache entry (not served by a registry): a cached ad and whether it can be loaded. */
public class CacheEntry {

    public final AdData adData;
    public final boolean loadable;

    public CacheEntry(AdData adData, boolean loadable) {
        this.adData = adData;
        this.loadable = loadable;
    }
}
