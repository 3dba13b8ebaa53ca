package com.elvovia.ad.internal.context;

import com.elvovia.ad.internal.ad.AdData;
import com.elvovia.ad.internal.omid.OmidSession;

/** Stand-in for the Five ad SDK's loaded ad context (not served by a registry): the ad, its OMID session and the last impression time. */
public class AdContext {

    public final AdData adData;
    public OmidSession omidSession;
    public long lastImpressionTime;

    public AdContext(AdData adData) {
        this.adData = adData;
    }
}
