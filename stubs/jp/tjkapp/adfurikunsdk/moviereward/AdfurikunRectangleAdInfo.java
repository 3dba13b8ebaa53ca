package jp.tjkapp.adfurikunsdk.moviereward;

/** Stand-in for the ad SDK's rectangle ad information (the SDK core is not in the tree). */
public class AdfurikunRectangleAdInfo extends AdfurikunBannerAdInfo {
    public AdfurikunRectangleAdInfo(AdNetworkWorkerCommon worker, String adNetworkKey, String adId) {
        super(worker, adNetworkKey, adId);
    }

    public AdfurikunRectangleAdInfo(AdNetworkWorkerCommon worker, String adNetworkKey, String adId, FiveParts fiveParts) {
        super(worker, adNetworkKey, adId);
    }
}
