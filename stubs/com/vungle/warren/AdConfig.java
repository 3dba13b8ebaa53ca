package com.vungle.warren;

/** Stand-in for Vungle's ad settings (not served by a registry; no network). The stand-in shows every ad the same way. */
public class AdConfig {
    public enum AdSize { BANNER, VUNGLE_MREC }

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
    }

    public void setImmersiveMode(boolean immersive) {
    }

    public void setAdSize(AdSize size) {
    }

    public void setMuted(boolean muted) {
    }
}
