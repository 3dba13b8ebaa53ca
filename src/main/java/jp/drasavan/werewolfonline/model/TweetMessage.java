/*
 * One entry for a message list: either a tweet with its player, or, through the boolean
 * constructor, an entry flagged by isAdview that has no tweet or player.
 */
package jp.drasavan.werewolfonline.model;

public class TweetMessage {
    public Tweet tweet;
    public Player player;
    public boolean isAdview;

    public TweetMessage(Tweet tweet, Player player){
        this.tweet = tweet;
        this.player = player;
        this.isAdview = false;
    }

    public TweetMessage(boolean isAdview){
        this.isAdview = isAdview;
        this.tweet = null;
        this.player = null;
    }
}
