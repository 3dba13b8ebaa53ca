package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for Unity's SCAR utilities (not served by a registry): runOnUiThread runs the task on the main thread. */
public class Utils {

    public static void runOnUiThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
