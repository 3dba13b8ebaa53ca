/*
 * Wraps a RewardedAd for one ad unit. The constructor creates the ad and a RewardedAdHolder that
 * carries its callbacks. loadAdInternal stores the caller's listener on that holder before
 * starting the load. show presents the ad only once it has loaded, and otherwise reports an
 * ad-not-loaded error through the error handler.
 */
package ads.gms.adapter;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper;

import ads.AdEventListener;
import query.AdResponse;

public class RewardedAdAdapter extends BaseAdAdapter {
    private RewardedAd rewardedAd;
    private RewardedAdHolder listenerHolder;

    public RewardedAdAdapter(Context context, AdResponse adResponse, ads.AdUnitConfig config, IAdsErrorHandler errorHandler, IScarRewardedAdListenerWrapper proxy) {
        super(context, config, adResponse, errorHandler);

        rewardedAd = new RewardedAd(context, config.getAdUnitId());

        listenerHolder = new RewardedAdHolder(this.rewardedAd, proxy);
    }

    @Override
    public void loadAdInternal(final AdEventListener callback, final AdRequest adRequest) {
        // The callback is set before loadAd so that the holder's load callback can report to it.
        listenerHolder.setCallback(callback);

        rewardedAd.loadAd(adRequest, listenerHolder.getLoadCallback());
    }

    @Override
    public void show(Activity activity) {
        if (rewardedAd.isLoaded()) {
            rewardedAd.show(activity, listenerHolder.getRewardedCallback());
        } else {
            errorHandler.handleError(com.unity3d.scar.adapter.common.GMAAdsError.AdNotLoadedError(adConfig));
        }
    }
}
