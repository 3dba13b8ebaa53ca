package events;

import jp.drasavan.werewolfonline.model.UserDataMin;

/** Posted on the default EventBus when a picked user is tapped in the friend picker. */
public class SelectedUserEvent {
  /**
   * Fixed at construction; the getter returns the same reference.
   */
  private final UserDataMin user;

  public SelectedUserEvent(UserDataMin user) {
    this.user = user;
  }

  public UserDataMin getUser() {
    return user;
  }
}
