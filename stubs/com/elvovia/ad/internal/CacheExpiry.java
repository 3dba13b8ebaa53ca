package com.elvovia.ad.internal;

/** Stand-in for the Five ad SDK's cache expiry policy (not served by a registry). */
public enum CacheExpiry {
    NEVER
}
