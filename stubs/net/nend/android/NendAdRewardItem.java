package net.nend.android;

/** Stand-in for nend's reward item (not served by a registry; no network). */
public class NendAdRewardItem {
}
