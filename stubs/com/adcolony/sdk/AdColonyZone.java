package com.adcolony.sdk;

/** Stand-in for an AdColony zone (not served by a registry; no network). */
public class AdColonyZone {
}
