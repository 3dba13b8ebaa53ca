/*
 * A village model used for display and passed between Android components as a Parcelable. It
 * carries the village settings, its schedules and the current viewer's player fields. From status
 * it builds the player count and date text, and it finds players in mPlayers by user id or player
 * id. writeToParcel and the private Parcel constructor share one field order. The player list and
 * the cached GM and unknown players are not parcelled, so a copy read from a Parcel starts with an
 * empty list.
 */
package jp.drasavan.werewolfonline.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.drasavan.werewolfonline.JinrohOnlineApplication;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.util.ApiClient;
import jp.drasavan.werewolfonline.util.ParcelUtils;
import jp.drasavan.werewolfonline.util.Util;

public class VillageInfo implements Parcelable {
    public String id;// 村のid
    public String title;// 村の名前（テキスト）
    public String village_name; // 村の名前
    public String owner_userid;// 村の管理者ID
    public String comment;// 村の紹介文
    public Integer min_valuation;// 参加指定valuation
    public Integer need_accesscode;
    /**
     * A separate field from accessonlyplayer further down, differing only in letter case; each is
     * parcelled and defaulted on its own.
     */
    public Integer accessOnlyPlayer;
    public Integer need_minvaluation;
    public Integer beginner; // 初心者村かどうか
    public Integer player_count;// 現在参加者
    public Integer game_interval;// 進行日数
    public Integer max_player;// 募集人数
    /**
     * Chooses the text in getCountStr and getDateStr: 0 and 1 have their own branches and any
     * other value uses the last one; it must be non-null there because it is unboxed.
     */
    public Integer status;// ステータス
    public Integer charavote;// キャラ投票
    public Date create_date;// 村作成日時
    public Date start_schedule;// 村開始日時
    public Date close_date;// 締め切り日時
    public Integer jinrowin;// 人狼勝利条件
    public Date start_date;// 開始した日時
    public Integer werewolf_num;// 狼の数
    public Integer madman_exist;// 狂人存在
    public Integer diviner_exist;// 占い存在
    public Integer knight_exist;// 騎士存在
    public Integer psychic_exist;// 霊媒存在
    /**
     * A separate trio from update_schedule1 to update_schedule3 below; both sets are parcelled
     * independently.
     */
    public Date updateSchedule1;
    public Date updateSchedule2;
    public Date updateSchedule3;
    public Integer backlog;

    // バトルモード
    public Integer battle_mode;

    // 編集権限
    public Integer is_owner;

    // アクセスコード
    public String access_code;

    // 所有者id
    public String owner_id;

    // 日付
    public Integer day_count;

    // プレイヤー制限
    public Integer accessonlyplayer;

    // 次のスケジュール
    public Date update_schedule1;
    public Date update_schedule2;
    public Date update_schedule3;

    // アップデート最終日
    public Date update_date;

    // 次にアップデート
    public Date next_update;

    // ID
    public String modify_key;

    // Player id
    public String player_id;

    // Player名
    public String playername;

    // Player情報
    public String playerrole;
    public String playerrolename;

    // Player勝敗
    public Integer playerwin;

    /**
     * Filled from outside this class and searched by getMyPlayer and getPlayer; it is not written
     * to a Parcel.
     */
    public  List<Player> mPlayers;

    /**
     * Created on the first lookup of a null or "0" id and returned for every later one.
     */
    private Player mGMPlayer = null;
    /**
     * Created on the first lookup that finds no match and reused for later misses; its id is set
     * only when it is created.
     */
    private Player mUnknownPlayer = null;

    /**
     * Status 0 shows the current count and the maximum; any other status shows only the count
     * after the msg116 string.
     */
    public String getCountStr(){
        // Reads strings through the application-wide context, so callers need not pass a Context.
        Context context = JinrohOnlineApplication.getAppContext();
        String count = "";
        if(status == 0){
            // For example, player_count 5 and max_player 9 give "<msg114> 5  (<msg185>: 9)", with
            // two spaces before the bracket.
            String num = String.format("%s %d", context.getString(R.string.msg114), player_count);
            String max = String.format("%s: %d", context.getString(R.string.msg185), max_player);
            count = String.format("%s  (%s)", num, max);
        }else{
            count = String.format("%s %d", context.getString(R.string.msg116), player_count);
        }

        return count;
    }

    /**
     * Status 0 uses start_schedule, 1 uses start_date, and anything else uses close_date. Each is
     * formatted to the minute by Util.formatDateMinute and prefixed with its own string resource.
     */
    public String getDateStr(){
        Context context = JinrohOnlineApplication.getAppContext();
        String date = "";
        if(status == 0){
            date = Util.formatDateMinute(start_schedule);
            date = String.format("%s %s", context.getString(R.string.msg113), date);
        }else if(status == 1){
            date = Util.formatDateMinute(start_date);
            date = String.format("%s %s", context.getString(R.string.msg115), date);
        }else{
            date = Util.formatDateMinute(close_date);
            date = String.format("%s %s", context.getString(R.string.msg117), date);
        }

        return date;
    }

    /**
     * beginner is unboxed for the comparison, so it must be non-null here; only the value 1
     * returns true.
     */
    public boolean isBegginerVillage() {
        return beginner == 1;
    }

    /**
     * Compares each player's user_id with the id of the signed-in user from ApiClient. It returns
     * the first match, or null when there is no user, no list or no match.
     */
    public Player getMyPlayer(){
        Player mePlayer = null;
        UserInfo user = ApiClient.getInstance().getCurrentUser();
        if(mPlayers != null && user != null){
            for(Player player: mPlayers){
                if(player.user_id.equals(user.id)){
                    mePlayer = player;
                    break;
                }
            }
        }
        return  mePlayer;
    }

    /**
     * Three outcomes: null or "0" gives the shared GM player, an id found in mPlayers gives that
     * player, and anything else gives the shared unknown player with an empty name.
     */
    public Player getPlayer(String playerID){
        if (playerID == null || playerID.equals("0")) {
            if (mGMPlayer == null) {

                mGMPlayer = new Player();
                mGMPlayer.name = "GM";
                mGMPlayer.id = "0";
            }

            return mGMPlayer;
        }

        if(mPlayers != null){
            for(Player player : mPlayers){
                // Linear scan in list order; the first player with an equal id is returned.
                if(player.id.equals(playerID)){
                    return player;
                }
            }
        }
        if (mUnknownPlayer == null) {

            mUnknownPlayer = new Player();
            // A blank name means a missed lookup displays no name.
            mUnknownPlayer.name = "";
            mUnknownPlayer.id = playerID;
        }

        return mUnknownPlayer;
    }

    /**
     * Every public field gets a non-null default (an empty string, 0 or the current time) and
     * mPlayers an empty list, so a fresh object can be read without null checks; the two cached
     * players stay null until getPlayer needs them.
     */
    public VillageInfo() {
        // 村のid
        this.id = "";

        // 村の名前（テキスト）
        this.title = "";

        // 村の名前
        this.village_name = "";

        // 村の管理者ID
        this.owner_userid = "";

        // 村の紹介文
        this.comment = "";

        // 参加指定valuation
        this.min_valuation = 0;

        // 有効な値が入っていればアクセスコード必要
        this.need_accesscode = 0;
        this.accessOnlyPlayer = 0;

        this.need_minvaluation = 0;

        // 初心者村かどうか
        this.beginner = 0;

        // 現在参加者
        this.player_count = 0;

        // 進行日数
        this.game_interval = 0;

        // 募集人数
        this.max_player = 0;

        // ステータス
        this.status = 0;

        // キャラ投票
        this.charavote = 0;

        // 村作成日時
        this.create_date = new Date();

        // 村開始日時
        this.start_schedule = new Date();

        // 締め切り日時
        this.close_date = new Date();

        // 人狼勝利条件
        this.jinrowin = 0;

        // 開始した日時
        this.start_date = new Date();

        // 狼の数
        this.werewolf_num = 0;

        // 狂人存在
        this.madman_exist = 0;

        // 占い存在
        this.diviner_exist = 0;

        // 騎士存在
        this.knight_exist = 0;

        // 霊媒存在
        this.psychic_exist = 0;

        // These schedule dates, like the other dates here, take the construction time, so a
        // default object reports the moment it was built.
        this.updateSchedule1 = new Date();
        this.updateSchedule2 = new Date();
        this.updateSchedule3 = new Date();

        this.backlog = 0;

        // バトルモード
        this.battle_mode = 0;

        // 編集権限
        this.is_owner = 0;

        // アクセスコード
        this.access_code = "";

        // 所有者id
        this.owner_id = "";
        // 日付
        this.day_count = 0;

        this.accessonlyplayer = 0;

        // 次のスケジュール
        this.update_schedule1 = new Date();
        this.update_schedule2 = new Date();
        this.update_schedule3 = new Date();

        // アップデート最終日
        this.update_date = new Date();

        // 次にアップデート
        this.next_update = new Date();

        // ID
        this.modify_key = "";

        this.player_id = "";
        this.playername = "";
        this.playerrole = "";
        this.playerrolename = "";


        this.playerwin = 0;

        this.mPlayers = new ArrayList<Player>();
    }

    /**
     * Null-safe, unlike isBegginerVillage: a missing battle_mode counts as off, and only 1 counts
     * as on.
     */
    public boolean isBattleMode() {
        if (battle_mode == null) {
            return false;
        }
        return battle_mode == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeString(dest, id);
        ParcelUtils.writeString(dest, title);
        ParcelUtils.writeString(dest, village_name);
        ParcelUtils.writeString(dest, owner_userid);
        ParcelUtils.writeString(dest, comment);
        ParcelUtils.writeInteger(dest, min_valuation);
        ParcelUtils.writeInteger(dest, need_accesscode);
        ParcelUtils.writeInteger(dest, accessOnlyPlayer);
        ParcelUtils.writeInteger(dest, need_minvaluation);
        ParcelUtils.writeInteger(dest, beginner);
        ParcelUtils.writeInteger(dest, player_count);
        ParcelUtils.writeInteger(dest, game_interval);
        ParcelUtils.writeInteger(dest, max_player);
        ParcelUtils.writeInteger(dest, status);
        ParcelUtils.writeInteger(dest, charavote);
        ParcelUtils.writeDate(dest, create_date);
        ParcelUtils.writeDate(dest, start_schedule);
        ParcelUtils.writeDate(dest, close_date);
        ParcelUtils.writeInteger(dest, jinrowin);
        ParcelUtils.writeDate(dest, start_date);
        ParcelUtils.writeInteger(dest, werewolf_num);
        ParcelUtils.writeInteger(dest, madman_exist);
        ParcelUtils.writeInteger(dest, diviner_exist);
        ParcelUtils.writeInteger(dest, knight_exist);
        ParcelUtils.writeInteger(dest, psychic_exist);
        ParcelUtils.writeDate(dest, updateSchedule1);
        ParcelUtils.writeDate(dest, updateSchedule2);
        ParcelUtils.writeDate(dest, updateSchedule3);
        ParcelUtils.writeInteger(dest, backlog);
        ParcelUtils.writeInteger(dest, battle_mode);
        ParcelUtils.writeInteger(dest, is_owner);
        ParcelUtils.writeString(dest, access_code);
        ParcelUtils.writeString(dest, owner_id);
        ParcelUtils.writeInteger(dest, day_count);
        ParcelUtils.writeInteger(dest, accessonlyplayer);
        ParcelUtils.writeDate(dest, update_schedule1);
        ParcelUtils.writeDate(dest, update_schedule2);
        ParcelUtils.writeDate(dest, update_schedule3);
        ParcelUtils.writeDate(dest, update_date);
        ParcelUtils.writeDate(dest, next_update);
        ParcelUtils.writeString(dest, modify_key);
        ParcelUtils.writeString(dest, player_id);
        ParcelUtils.writeString(dest, playername);
        ParcelUtils.writeString(dest, playerrole);
        ParcelUtils.writeString(dest, playerrolename);
        ParcelUtils.writeInteger(dest, playerwin);
    }

    public static final Creator<VillageInfo> CREATOR = new Creator<VillageInfo>() {
        public VillageInfo createFromParcel(Parcel in) {
            return new VillageInfo(in);
        }

        public VillageInfo[] newArray(int size) {
            return new VillageInfo[size];
        }
    };

    private VillageInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        village_name = in.readString();
        owner_userid = in.readString();
        comment = in.readString();
        // readInt yields a primitive that is boxed, so every Integer field is non-null after
        // unparcelling.
        min_valuation = in.readInt();
        need_accesscode = in.readInt();
        accessOnlyPlayer = in.readInt();
        need_minvaluation = in.readInt();
        beginner = in.readInt();
        player_count = in.readInt();
        game_interval = in.readInt();
        max_player = in.readInt();
        status = in.readInt();
        charavote = in.readInt();
        create_date = ParcelUtils.readDate(in);
        start_schedule = ParcelUtils.readDate(in);
        close_date = ParcelUtils.readDate(in);
        jinrowin = in.readInt();
        start_date = ParcelUtils.readDate(in);
        werewolf_num = in.readInt();
        madman_exist = in.readInt();
        diviner_exist = in.readInt();
        knight_exist = in.readInt();
        psychic_exist = in.readInt();
        updateSchedule1 = ParcelUtils.readDate(in);
        updateSchedule2 = ParcelUtils.readDate(in);
        updateSchedule3 = ParcelUtils.readDate(in);
        backlog = in.readInt();
        battle_mode = in.readInt();
        is_owner = in.readInt();
        access_code = in.readString();
        owner_id = in.readString();
        day_count = in.readInt();
        accessonlyplayer = in.readInt();
        update_schedule1 = ParcelUtils.readDate(in);
        update_schedule2 = ParcelUtils.readDate(in);
        update_schedule3 = ParcelUtils.readDate(in);
        update_date = ParcelUtils.readDate(in);
        next_update = ParcelUtils.readDate(in);
        modify_key = in.readString();
        player_id = in.readString();
        playername = in.readString();
        playerrole = in.readString();
        playerrolename = in.readString();
        playerwin = in.readInt();

        // The player list and cached players never travel through the Parcel, so they start empty
        // here, and mPlayers must be refilled before getMyPlayer or a player-id lookup can find
        // anyone.
        mGMPlayer = null;
        mUnknownPlayer = null;
        mPlayers = new ArrayList<Player>();
    }

}
