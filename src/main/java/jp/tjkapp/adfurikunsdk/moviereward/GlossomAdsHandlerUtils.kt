/*
 * Null-tolerant wrappers for Handler and Activity scheduling: each call does nothing when the
 * runnable or its target is null. post uses postDelayed with zero delay, so both take one path.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.os.Handler

object GlossomAdsHandlerUtils {
    @JvmStatic
    fun post(handler: Handler?, runnable: Runnable?) {
        postDelayed(handler, runnable, 0L)
    }

    @JvmStatic
    fun postDelayed(handler: Handler?, runnable: Runnable?, delayMillis: Long) {
        runnable?.let {
            handler?.postDelayed(runnable, delayMillis)
        }
    }

    @JvmStatic
    fun removeCallbacks(handler: Handler?, runnable: Runnable?) {
        runnable?.let {
            handler?.removeCallbacks(runnable)
        }
    }

    @JvmStatic
    fun runOnUiThread(activity: Activity?, runnable: Runnable?) {
        runnable?.let {
            activity?.runOnUiThread(runnable)
        }
    }
}
