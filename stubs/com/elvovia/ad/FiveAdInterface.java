package com.elvovia.ad;

/** Stand-in for the Five ad SDK's ad interface (the SDK is not served by a registry; no network). */
public interface FiveAdInterface {
    String getSlotId();
    CreativeType getCreativeType();
}
