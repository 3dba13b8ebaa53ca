package jp.tjkapp.adfurikunsdk.moviereward;

/** Placeholder for the ad SDK's played-ad data until the ad-SDK issue's stand-in lands. */
public class InterData {
  public String getAdnetworkKey() {
    return "";
  }

  public String getAdnetworkName() {
    return "";
  }
}
