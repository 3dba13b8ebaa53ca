/*
 * Plain holder for one user activity entry. Text fields default to empty strings, and helpers
 * normalise the icon URL and format the date for display.
 */
package jp.drasavan.werewolfonline.model;

import java.util.Date;

import jp.drasavan.werewolfonline.util.Util;

public class UserActivity {

    // UserのID
    public String user_id;

    // Userの名前
    public String name;

    // 日付
    public Date date;

    // 種類
    public Integer kind;

    // アイコンのURL
    public String imgurl;

    // ユーザー
    public String id;

    public String village_id;
    public String village_title;

    public UserActivity() {
        this.name = "";
        this.imgurl = "";

        this.village_id = "";
        this.village_title = "";
    }

    public String getImageUrl() {
        if (imgurl == null) {
            return null;
        }
        if (imgurl.startsWith("https://")) {
            return imgurl;
        }
        if (imgurl.startsWith("http://")) {
            return imgurl.replaceFirst("http://", "https://");
        }
        return null;
    }

    /**
     * date has no default here, so it must be set before formatting through Util.formatLocalTime.
     */
    public String getDateString() {
        return Util.formatLocalTime(date);
    }


}
