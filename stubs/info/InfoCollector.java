package info;

import android.os.Build;

/** Stand-in for Pangle's device-info collector (the Pangle SDK is not served by a registry): the build fingerprint. */
public class InfoCollector {

    private static final InfoCollector INSTANCE = new InfoCollector();

    public static InfoCollector getInstance() {
        return INSTANCE;
    }

    public String getInfo() {
        return Build.FINGERPRINT;
    }
}
