package com.adcolony.sdk;

/** Stand-in for AdColony's app options (not served by a registry; no network). */
public class AdColonyAppOptions {
}
