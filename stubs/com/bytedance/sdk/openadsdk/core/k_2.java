package com.bytedance.sdk.openadsdk.core;

/** Stand-in for a Pangle internal singleton (the Pangle SDK is not served by a registry): z() is a value the SDK sets up at start-up; none here. */
public class k_2 {

    private static final k_2 INSTANCE = new k_2();

    public static k_2 s() {
        return INSTANCE;
    }

    public String z() {
        return null;
    }
}
