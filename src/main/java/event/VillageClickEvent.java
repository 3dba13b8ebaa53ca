package event;

import jp.drasavan.werewolfonline.model.VillageInfo;

/** Posted on the default EventBus when a village row is clicked. */
public class VillageClickEvent {
  /**
   * Fixed at construction; the getter returns the same reference.
   */
  private final VillageInfo village;

  public VillageClickEvent(VillageInfo village) {
    this.village = village;
  }

  public VillageInfo getVillage() {
    return village;
  }
}
