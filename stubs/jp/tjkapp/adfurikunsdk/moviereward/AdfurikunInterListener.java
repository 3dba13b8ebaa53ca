package jp.tjkapp.adfurikunsdk.moviereward;

/** Placeholder for the ad SDK's interstitial listener until the ad-SDK issue's stand-in lands. */
public interface AdfurikunInterListener {
  void onPrepareSuccess(boolean isManualMode);

  void onPrepareFailure(AdfurikunMovieError error);

  void onStartShowing(InterData data);

  void onStartPlaying(InterData data);

  void onFinishedPlaying(InterData data);

  void onFailedPlaying(InterData data);

  void onAdClose(InterData data);

  void onClick(InterData data);
}
