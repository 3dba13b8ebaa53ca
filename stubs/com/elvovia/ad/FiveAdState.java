package com.elvovia.ad;

/** Stand-in for the Five ad SDK's ad load state (the SDK is not served by a registry). */
public enum FiveAdState {
    NOT_LOADED, LOADING, LOADED
}
