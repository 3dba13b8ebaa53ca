package uievents;

import jp.drasavan.werewolfonline.model.UserActivity;

/** Posted on the default EventBus when a friend request is accepted or denied. */
public class RequestClickEvent {
  private final UserActivity userActivity;
  /**
   * True for an accepted request, false for a denied one, so both answers share this event type.
   */
  private final boolean accepted;

  public RequestClickEvent(UserActivity userActivity, boolean accepted) {
    this.userActivity = userActivity;
    this.accepted = accepted;
  }

  public UserActivity getUserActivity() {
    return userActivity;
  }

  public boolean isAccepted() {
    return accepted;
  }
}
