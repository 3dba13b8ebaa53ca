package com.elvovia.ad.internal.ad_check;

import java.util.List;

/** Stand-in for the Five ad SDK's ad-check reply (not served by a registry): its type (in the order AdCheckResultHandler switches on) and the ads to try. */
public class AdCheckResult {

    public enum Type {
        DO_NOT_SHOW, SUPPRESSED, SHOW
    }

    public final Type type;
    public final List<AdCheckShowInfo> showInfos;

    public AdCheckResult(Type type, List<AdCheckShowInfo> showInfos) {
        this.type = type;
        this.showInfos = showInfos;
    }
}
