package com.elvovia.ad.internal.beacon;

/** Stand-in for the Five ad SDK's handle on the ad controller (not served by a registry); com.elvovia.ad.AdController implements it. */
public interface AdControllerHandle {
}
