package net.nend.android;

/** Stand-in for nend's video ad type (not served by a registry; no network). */
public enum NendAdVideoType {
    NORMAL, PLAYABLE
}
