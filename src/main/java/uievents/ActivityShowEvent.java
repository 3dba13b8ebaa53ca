package uievents;

/** Posted on the default EventBus when an activity-feed row is shown. */
public class ActivityShowEvent {
  /**
   * Position of the shown row in the feed, as passed when posting.
   */
  private final int position;

  public ActivityShowEvent(int position) {
    this.position = position;
  }

  public int getPosition() {
    return position;
  }
}
