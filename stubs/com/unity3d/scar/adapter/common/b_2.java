package com.unity3d.scar.adapter.common;

import ads.AdUnitConfig;

/** Stand-in for Unity's SCAR ads error (not served by a registry): a = no query signal for the placement, c = shown before it loaded. */
public class b_2 {

    public enum Kind {
        QUERY_NOT_FOUND, AD_NOT_LOADED
    }

    public final Kind kind;
    public final String placementId;

    private b_2(Kind kind, String placementId) {
        this.kind = kind;
        this.placementId = placementId;
    }

    public static b_2 a(AdUnitConfig config) {
        return new b_2(Kind.QUERY_NOT_FOUND, config.getPlacementId());
    }

    public static b_2 c(AdUnitConfig config) {
        return new b_2(Kind.AD_NOT_LOADED, config.getPlacementId());
    }

    @Override
    public String toString() {
        return kind + " " + placementId;
    }
}
