package com.elvovia.ad;

/** Stand-in for the Five ad SDK's ad formats (the SDK is not served by a registry; no network). */
public enum FiveAdFormat {
    VIDEO_REWARD, W320_H180, CUSTOM_LAYOUT
}
