package com.elvovia.ad;

/** Stand-in for the Five ad SDK's creative type (the SDK is not served by a registry). */
public enum CreativeType {
    MOVIE, IMAGE
}
