/*
 * Names a village and mode pair with a lastTweetId slot, and getChannelKey joins them, so village
 * "v1" with mode "2" gives "v1:mode:2".
 */
package jp.drasavan.werewolfonline.model;

public class TweetStatus {
    public String village_id;
    public String mode;
    public String lastTweetId;

    public TweetStatus(String village_id, String mode){
        this.village_id = village_id;
        this.mode = mode;
    }

    public String getChannelKey(){
        return village_id + ":mode:" + mode;
    }
}
