package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for the ad SDK's rectangle ad information (the SDK core is not in the tree); a Five ad
 * carries its parts, which the app shows.
 */
public class AdfurikunRectangleAdInfo extends AdfurikunBannerAdInfo {
    private FiveParts fiveParts;

    public AdfurikunRectangleAdInfo(AdNetworkWorkerCommon worker, String adNetworkKey, String adId) {
        super(worker, adNetworkKey, adId);
    }

    public AdfurikunRectangleAdInfo(AdNetworkWorkerCommon worker, String adNetworkKey, String adId, FiveParts fiveParts) {
        super(worker, adNetworkKey, adId);
        this.fiveParts = fiveParts;
    }

    public FiveParts getFiveParts() {
        return fiveParts;
    }
}
