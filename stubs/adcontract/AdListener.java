package adcontract;

import net.nend.android.NendAdView;

/** Stand-in for the Nend SDK's ad-load listener (not served by a registry). */
public interface AdListener {

    void onReceiveAd();

    void onFailedToReceiveAd(NendAdView.NendError error);
}
