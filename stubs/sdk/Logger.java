package sdk;

import android.util.Log;

/** Stand-in for the VAST library's logger (its own internal, not served by a registry): writes to the Android log. */
public class Logger {

    private static final String TAG = "VAST";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
