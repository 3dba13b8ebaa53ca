package adutil;

import android.content.Context;

/**
 * Stand-in for the Nend SDK's device info (not served by a registry): the ad server's address comes
 * from the system property "nend.server" (runs and tests point it at a local server); unset, there
 * is no server and every load fails.
 */
public class DeviceInfo {

    public static String getBaseUrl(Context context) {
        return System.getProperty("nend.server", "");
    }
}
