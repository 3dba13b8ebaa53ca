package com.elvovia.ad.internal.context;

import com.elvovia.ad.internal.ad.AdData;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Five ad SDK's ad cache validator (not served by a registry): hands out an ad for loading at most maxLoadCount times, then null. */
public class AdValidator {

    public final int maxLoadCount;
    public final Map<String, Integer> loadCounts = new HashMap<>();

    public AdValidator(int maxLoadCount) {
        this.maxLoadCount = maxLoadCount;
    }

    public CachedAdContext getCachedAdContext(AdData adData) {
        int count = loadCounts.containsKey(adData.adId) ? loadCounts.get(adData.adId) : 0;
        if (count >= maxLoadCount) {
            return null;
        }
        loadCounts.put(adData.adId, count + 1);
        return new CachedAdContext(adData);
    }
}
