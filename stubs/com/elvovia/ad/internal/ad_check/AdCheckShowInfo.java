package com.elvovia.ad.internal.ad_check;

import com.elvovia.ad.internal.ad.AdData;

/** Stand-in for the Five ad SDK's ad-check show entry (not served by a registry): a freshly delivered ad, or the id of a cached one. */
public class AdCheckShowInfo {

    public enum Type {
        FRESH, CACHED
    }

    public final Type type;
    public final AdData adData;
    public final String adId;

    public AdCheckShowInfo(Type type, AdData adData, String adId) {
        this.type = type;
        this.adData = adData;
        this.adId = adId;
    }
}
