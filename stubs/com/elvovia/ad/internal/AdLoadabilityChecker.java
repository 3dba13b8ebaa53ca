package com.elvovia.ad.internal;

import com.elvovia.ad.internal.ad.AdData;

/** Stand-in for the Five ad SDK's loadability check (not served by a registry): an ad can be loaded into a slot of its own id and format; expiry and load limits are not modelled. */
public class AdLoadabilityChecker {

    public boolean canLoad(AdData adData, String slotId, String format, CacheExpiry expiry, Object loadConfig) {
        return slotId.equals(adData.slotId) && format.equals(adData.format);
    }
}
