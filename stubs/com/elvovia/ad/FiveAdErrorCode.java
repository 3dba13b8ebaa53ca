package com.elvovia.ad;

/** Stand-in for the Five ad SDK's error codes (the SDK is not served by a registry; no network). */
public enum FiveAdErrorCode {
    NO_AD(1);

    public final int value;

    FiveAdErrorCode(int value) {
        this.value = value;
    }
}
