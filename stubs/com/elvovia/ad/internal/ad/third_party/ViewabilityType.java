package com.elvovia.ad.internal.ad.third_party;

/** Stand-in for the Five ad SDK's third-party viewability type (not served by a registry). */
public enum ViewabilityType {
    onePixel, viewable, other
}
