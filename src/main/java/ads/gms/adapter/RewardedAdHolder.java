package ads.gms.adapter;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.scar.adapter.common.g_2;

import ads.AdEventListener;

/**
 * Holds one load callback and one rewarded callback. The getters return the same instances on
 * every call.
 */
public class RewardedAdHolder {
    private RewardedAd rewardedAd;
    private g_2 errorHandler;
    private AdEventListener callback;

    private RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {

    };

    private RewardedAdCallback rewardedCallback = new RewardedAdCallback() {

    };

    public RewardedAdHolder(RewardedAd rewardedAd, g_2 errorHandler) {
        this.rewardedAd = rewardedAd;
        this.errorHandler = errorHandler;
    }

    public RewardedAdCallback getRewardedCallback() {
        return rewardedCallback;
    }

    public RewardedAdLoadCallback getLoadCallback() {
        return loadCallback;
    }

    /**
     * Replaces any earlier callback; it is not chained.
     */
    public void setCallback(AdEventListener callback) {
        this.callback = callback;
    }
}
