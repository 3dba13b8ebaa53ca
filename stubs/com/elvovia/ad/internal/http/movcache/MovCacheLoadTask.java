package com.elvovia.ad.internal.http.movcache;

import com.elvovia.ad.internal.context.AdContext;

/** Stand-in for the Five ad SDK's movie file cache load task (not served by a registry). */
public class MovCacheLoadTask implements Runnable {

    public final MovCache cache;
    public final AdContext adContext;

    public MovCacheLoadTask(MovCache cache, AdContext adContext) {
        this.cache = cache;
        this.adContext = adContext;
    }

    @Override
    public void run() {
        cache.loaded.add(adContext);
    }
}
