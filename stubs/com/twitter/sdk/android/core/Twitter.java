package com.twitter.sdk.android.core;

import android.content.Context;

/** Stand-in for the Twitter kit (not served by a registry), initialised at start-up; it does nothing. */
public class Twitter {

    public static void initialize(Context context) {
    }
}
