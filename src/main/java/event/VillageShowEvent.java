package event;

/** Posted on the default EventBus when a village row is shown. */
public class VillageShowEvent {
  /**
   * Stored as given, with no range check.
   */
  private final int position;

  public VillageShowEvent(int position) {
    this.position = position;
  }

  public int getPosition() {
    return position;
  }
}
