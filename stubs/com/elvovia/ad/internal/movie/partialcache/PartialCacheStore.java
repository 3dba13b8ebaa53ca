package com.elvovia.ad.internal.movie.partialcache;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Five ad SDK's partial movie cache (not served by a registry): records the cache updates handed to the player. */
public class PartialCacheStore {

    public final List<PartialCacheEntry> updates = new ArrayList<>();

    public void clear() {
        updates.clear();
    }
}
