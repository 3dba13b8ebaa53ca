/*
 * One row of a ranking: position, points, and the user's name and picture, whose address
 * getImageUrl returns as https or null by the same rule as Player.
 */
package jp.drasavan.werewolfonline.model;

public class Ranking {
    public Integer index = 0;
    public Integer point = 0;
    public String name = "";
    public String user_id = "";
    public String imgurl = "";

    public String getImageUrl() {
        if ( imgurl == null ) return null;
        else if ( imgurl.startsWith("https://") ) return imgurl;
        else if ( imgurl.startsWith("http://") ) return imgurl.replaceFirst("http://", "https://");
        else return null;
    }
}
