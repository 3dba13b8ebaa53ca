package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for Unity's SCAR utilities (not served by a registry): a runs the task on the main thread. */
public class j_2 {

    public static void a(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
