package adapter;

import java.util.ArrayList;

import jp.drasavan.werewolfonline.model.TweetMessage;

/** Placeholder until the timeline issue brings the tweet list adapter: what BaseTimelineActivity calls. */
public class TweetAdapter {
  public TweetAdapter(ArrayList<TweetMessage> tweets, int itemLayout) {
  }
}
