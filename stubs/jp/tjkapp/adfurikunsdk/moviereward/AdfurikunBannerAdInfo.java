package jp.tjkapp.adfurikunsdk.moviereward;

/**
 * Stand-in for the ad SDK's banner ad information (the SDK core is not in the tree): the network
 * that loaded the ad and the kind of media (image or movie). The rectangle
 * and native ad information extend it.
 */
public class AdfurikunBannerAdInfo {
    private final String adNetworkKey;
    private String mediaTypeStatus = AdNetworkWorkerCommon.MediaType.Unknown.name();

    public AdfurikunBannerAdInfo(AdNetworkWorkerCommon worker, String adNetworkKey, String adId) {
        this.adNetworkKey = adNetworkKey;
    }

    public String getAdNetworkKey() { return adNetworkKey; }
    public String getMediaTypeStatus() { return mediaTypeStatus; }
    public void setMediaTypeStatus(String status) { mediaTypeStatus = status; }
}
