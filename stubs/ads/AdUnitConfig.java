package ads;

/** Stand-in for Unity's SCAR ad metadata (not served by a registry): the placement, its Google ad unit and the ad string of the request. */
public class AdUnitConfig {

    private final String placementId;
    private final String adUnitId;
    private final String adString;

    public AdUnitConfig(String placementId, String adUnitId, String adString) {
        this.placementId = placementId;
        this.adUnitId = adUnitId;
        this.adString = adString;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdString() {
        return adString;
    }
}
