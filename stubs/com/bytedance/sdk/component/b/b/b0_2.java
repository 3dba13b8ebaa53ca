package com.bytedance.sdk.component.b.b;

/** Stand-in for a Pangle hidden-string decoder (the Pangle SDK is not served by a registry): returns its argument unchanged. */
public class b0_2 {

    public static String i(String text) {
        return text;
    }
}
