package com.elvovia.ad.internal.http.auxcache;

import com.elvovia.ad.internal.context.AdContext;

/** Stand-in for the Five ad SDK's auxiliary files (images) cache load task (not served by a registry). */
public class AuxCacheLoadTask implements Runnable {

    public final AuxCache cache;
    public final AdContext adContext;

    public AuxCacheLoadTask(AuxCache cache, AdContext adContext) {
        this.cache = cache;
        this.adContext = adContext;
    }

    @Override
    public void run() {
        cache.loaded.add(adContext);
    }
}
