package uievents;

import jp.drasavan.werewolfonline.model.UserActivity;

/** Posted on the default EventBus when an activity-feed row is clicked. */
public class ActivityClickEvent {
  /**
   * The feed entry of the clicked row, exactly as passed to the constructor.
   */
  private final UserActivity userActivity;

  public ActivityClickEvent(UserActivity userActivity) {
    this.userActivity = userActivity;
  }

  public UserActivity getUserActivity() {
    return userActivity;
  }
}
