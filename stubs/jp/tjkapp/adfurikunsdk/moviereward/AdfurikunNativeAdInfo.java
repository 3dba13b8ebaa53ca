package jp.tjkapp.adfurikunsdk.moviereward;

/** Stand-in for the ad SDK's native ad information (the SDK core is not in the tree): adds the title and text. */
public class AdfurikunNativeAdInfo extends AdfurikunRectangleAdInfo {
    private String title = "";
    private String description = "";

    public AdfurikunNativeAdInfo(AdNetworkWorkerCommon worker, String adNetworkKey, String adId) {
        super(worker, adNetworkKey, adId);
    }

    public AdfurikunNativeAdInfo(AdNetworkWorkerCommon worker, String adNetworkKey, String adId, FiveParts fiveParts) {
        super(worker, adNetworkKey, adId, fiveParts);
    }

    public AdfurikunNativeAdInfo(AdNetworkWorkerCommon worker, String adNetworkKey, String adId, String title, String description) {
        super(worker, adNetworkKey, adId);
        this.title = title;
        this.description = description;
    }

    public String getTitle() { return title; }
    public String getDescription() { return description; }
}
