package event;

/** Posted on the default EventBus when a ranking row is shown. */
public class RankingShowEvent {
  /**
   * Stored as given, with no range check.
   */
  private final int position;

  public RankingShowEvent(int position) {
    this.position = position;
  }

  public int getPosition() {
    return position;
  }
}
