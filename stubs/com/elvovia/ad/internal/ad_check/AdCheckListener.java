package com.elvovia.ad.internal.ad_check;

import com.elvovia.ad.internal.AdError;

/** Stand-in for the Five ad SDK's ad-check listener (not served by a registry). */
public interface AdCheckListener {
    void onAdCheckResult(AdCheckResult result);

    void onError(AdError error);
}
