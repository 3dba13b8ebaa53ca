package device;

import android.os.Build;

import java.util.Locale;

/** Stand-in for Pangle's device helper (the Pangle SDK is not served by a registry): the platform's version, SDK level and language. */
public class DeviceUtils {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getDefaultSdkVersion() {
        return Integer.toString(Build.VERSION.SDK_INT);
    }
}
