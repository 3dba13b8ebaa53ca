package com.elvovia.ad.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Five ad SDK's main-thread notifier (not served by a registry): records the notifications meant for the app's listener. */
public class MainThreadHandler {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<String> notified = new ArrayList<>();
}
