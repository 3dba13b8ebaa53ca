package com.unity3d.scar.adapter.common;

import ads.AdUnitConfig;

/** Stand-in for Unity's SCAR ads error (not served by a registry): QueryNotFoundError = no query signal for the placement, AdNotLoadedError = shown before it loaded. */
public class GMAAdsError {

    public enum Kind {
        QUERY_NOT_FOUND, AD_NOT_LOADED
    }

    public final Kind kind;
    public final String placementId;

    private GMAAdsError(Kind kind, String placementId) {
        this.kind = kind;
        this.placementId = placementId;
    }

    public static GMAAdsError QueryNotFoundError(AdUnitConfig config) {
        return new GMAAdsError(Kind.QUERY_NOT_FOUND, config.getPlacementId());
    }

    public static GMAAdsError AdNotLoadedError(AdUnitConfig config) {
        return new GMAAdsError(Kind.AD_NOT_LOADED, config.getPlacementId());
    }

    @Override
    public String toString() {
        return kind + " " + placementId;
    }
}
