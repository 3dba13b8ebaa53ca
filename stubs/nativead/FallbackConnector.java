package nativead;

import net.nend.android.NendAdNative;
import net.nend.android.internal.connectors.NendNativeAdConnector;

/** Stand-in for the Nend SDK's connector of a native video ad's fallback ad (not served by a registry). */
public class FallbackConnector implements NendNativeAdConnector {

    private final NendAdNative ad;

    public FallbackConnector(NendAdNative ad) {
        this.ad = ad;
    }
}
