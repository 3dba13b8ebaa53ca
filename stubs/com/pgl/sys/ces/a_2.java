package com.pgl.sys.ces;

/** Stand-in for a Pangle hidden-string decoder (the Pangle SDK is not served by a registry): returns its argument unchanged. */
public class a_2 {

    public static String a1645610745185dc(String text) {
        return text;
    }
}
