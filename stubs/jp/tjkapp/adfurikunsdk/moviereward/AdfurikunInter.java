package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;

/**
 * Placeholder for the ad SDK's interstitial (not served by a registry) until the ad-SDK issue's
 * stand-in lands: what VoteActivity calls; it never prepares an ad, so the vote screen finishes at once.
 */
public class AdfurikunInter {
  public AdfurikunInter(String appId, Activity activity) {
  }

  public void setAdfurikunInterListener(AdfurikunInterListener listener) {
  }

  public void load() {
  }

  public boolean isPrepared() {
    return false;
  }

  public void play() {
  }

  public void onStart() {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onStop() {
  }

  public void onDestroy() {
  }
}
