package com.adcolony.sdk;

/** Stand-in for AdColony's ad view listener (not served by a registry; no network). */
public abstract class AdColonyAdViewListener {
    public abstract void onRequestFilled(AdColonyAdView view);

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void onOpened(AdColonyAdView view) {
    }

    public void onClosed(AdColonyAdView view) {
    }

    public void onClicked(AdColonyAdView view) {
    }

    public void onLeftApplication(AdColonyAdView view) {
    }
}
