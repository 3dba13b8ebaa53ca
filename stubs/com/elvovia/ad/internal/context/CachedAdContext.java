package com.elvovia.ad.internal.context;

import com.elvovia.ad.internal.ad.AdData;

/** Stand-in for the Five ad SDK's cached ad context (not served by a registry): an ad chosen for loading. */
public class CachedAdContext {

    public final AdData adData;

    public CachedAdContext(AdData adData) {
        this.adData = adData;
    }
}
