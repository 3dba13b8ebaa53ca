package adutil;

import android.util.Log;

/** Stand-in for the Nend SDK's logger (not served by a registry): writes to the Android log. */
public class Logger {

    public static void error(Object message, Throwable error) {
        Log.e("nend", String.valueOf(message), error);
    }
}
