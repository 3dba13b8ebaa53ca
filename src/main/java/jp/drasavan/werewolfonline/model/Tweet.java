/*
 * A Realm-stored record of one message in a village, keyed by its tweet id. It holds the player
 * id, the message text, two timestamps, the importance mode and the player's status when it was
 * posted.
 */
package jp.drasavan.werewolfonline.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Tweet extends RealmObject{
    // 発言年月日時分秒
    public Date date;

    // 発言詳細日時
    public Date date_full;

    // GMモード
    public Integer gmmes;

    // ツイートid
    @PrimaryKey
    public String id;

    // メッセージ
    public String message;

    // 発言重要度
    public Integer mode;

    // 村Player_id
    public String player_id;

    // 発言者のステータス
    public Integer player_status;

    // 村id
    public String village_id;
}
