/*
 * Holds one player in a village and passes it between components as a Parcelable, with
 * writeToParcel and Player(Parcel) keeping the same field order. updateInfo refreshes the display
 * fields from a PlayerInfo, and getImageUrl turns the picture address into an https one.
 */
package jp.drasavan.werewolfonline.model;

import android.os.Parcel;
import android.os.Parcelable;

import jp.drasavan.werewolfonline.util.ParcelUtils;

public class Player implements Parcelable {

    public String id = "";
    public String user_id = "";
    public String name = "";
    public String imgurl = "";
    public String comment = "";

    public Integer chara_score = 0;
    public Integer dead = 0;
    public Integer chara_voted = 0;


    public String getImageUrl() {
        if ( imgurl == null ) return null;
        else if ( imgurl.startsWith("https://") ) return imgurl;
        else if ( imgurl.startsWith("http://") ) return imgurl.replaceFirst("http://", "https://");
        else return null;
    }

    public void updateInfo(PlayerInfo playerInfo) {
        // A PlayerInfo with another id is ignored. Only name, comment and imgurl are copied; the
        // counters keep their values.
        if ( !id.equals(playerInfo.id) ) return;

        name = playerInfo.name;
        comment = playerInfo.comment;
        imgurl = playerInfo.imgurl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings, then three integers; Player(Parcel) reads them back in this order.
        ParcelUtils.writeString(dest, id);
        ParcelUtils.writeString(dest, user_id);
        ParcelUtils.writeString(dest, name);
        ParcelUtils.writeString(dest, imgurl);
        ParcelUtils.writeString(dest, comment);
        ParcelUtils.writeInteger(dest, chara_score);
        ParcelUtils.writeInteger(dest, dead);
        ParcelUtils.writeInteger(dest, chara_voted);
    }

    public Player() {
    }

    private Player(Parcel in) {
        id = in.readString();
        user_id = in.readString();
        name = in.readString();
        imgurl = in.readString();
        comment = in.readString();
        chara_score = in.readInt();
        dead = in.readInt();
        chara_voted = in.readInt();
    }

    public static final Parcelable.Creator<Player> CREATOR = new Parcelable.Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel in) {
            return new Player(in);
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };

    /**
     * True only when id is "0"; a null id would throw here.
     */
    public boolean isGM() {
        return id.equals("0");
    }
}
