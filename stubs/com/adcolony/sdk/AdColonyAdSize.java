package com.adcolony.sdk;

/** Stand-in for AdColony's ad view sizes (not served by a registry; no network). */
public class AdColonyAdSize {
    public static final AdColonyAdSize BANNER = new AdColonyAdSize();
    public static final AdColonyAdSize MEDIUM_RECTANGLE = new AdColonyAdSize();
}
