package com.elvovia.ad.internal.context;

import com.elvovia.ad.internal.CacheEntry;

import java.util.List;

/** Stand-in for the Five ad SDK's selection context (not served by a registry): the slot asked for, its load config and the cached ads. */
public class SelectorContext {

    public final ContextInfo contextInfo;
    public final Object loadConfig;
    public final List<CacheEntry> cachedAds;

    public SelectorContext(ContextInfo contextInfo, Object loadConfig, List<CacheEntry> cachedAds) {
        this.contextInfo = contextInfo;
        this.loadConfig = loadConfig;
        this.cachedAds = cachedAds;
    }
}
