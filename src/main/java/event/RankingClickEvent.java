package event;

import jp.drasavan.werewolfonline.model.Ranking;

/** Posted on the default EventBus when a ranking row is clicked. */
public class RankingClickEvent {
  /**
   * Fixed at construction; the getter returns the same reference.
   */
  private final Ranking ranking;

  public RankingClickEvent(Ranking ranking) {
    this.ranking = ranking;
  }

  public Ranking getRanking() {
    return ranking;
  }
}
