/*
 * Holds the two callback objects a rewarded ad needs. The load callback forwards loaded and
 * failed-to-load to the wrapper and, on success, also to the callback last given to setCallback.
 * The show callback forwards opened, failed-to-show, reward earned and closed to the wrapper only.
 * Both are created once per holder, so each getter returns the same instance every time.
 */
package ads.gms.adapter;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper;

import ads.AdEventListener;

public class RewardedAdHolder {
    private RewardedAd rewardedAd;
    private IScarRewardedAdListenerWrapper listenerWrapper;
    private AdEventListener callback;

    private RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            listenerWrapper.onAdLoaded();
            if (callback != null) {
                callback.onAdLoaded();
            }
        }
        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            // The code is passed both as a number and as its decimal string, so 2 becomes (2,
            // "2"); the callback hears nothing of failures.
            listenerWrapper.onAdFailedToLoad(errorCode, Integer.toString(errorCode));
        }
    };

    private RewardedAdCallback rewardedCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            listenerWrapper.onAdOpened();
        }
        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
            listenerWrapper.onAdFailedToShow(errorCode, Integer.toString(errorCode));
        }
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            // The reward item's type and amount are dropped here; the wrapper learns only that a
            // reward was earned.
            listenerWrapper.onUserEarnedReward();
        }
        @Override
        public void onRewardedAdClosed() {
            listenerWrapper.onAdClosed();
        }
    };

    public RewardedAdHolder(RewardedAd rewardedAd, IScarRewardedAdListenerWrapper listenerWrapper) {
        this.rewardedAd = rewardedAd;
        this.listenerWrapper = listenerWrapper;
    }

    public RewardedAdCallback getRewardedCallback() {
        return rewardedCallback;
    }

    public RewardedAdLoadCallback getLoadCallback() {
        return loadCallback;
    }

    public void setCallback(AdEventListener callback) {
        this.callback = callback;
    }
}
