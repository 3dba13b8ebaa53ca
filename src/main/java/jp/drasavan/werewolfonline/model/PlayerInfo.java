/*
 * Carries the server's data for one player, including role and removal values, and passes it as a
 * Parcelable. writeToParcel and PlayerInfo(Parcel) keep the same order of eleven fields, and
 * returncode is left out, so rebuilt copies hold 0.
 */
package jp.drasavan.werewolfonline.model;

import android.os.Parcel;
import android.os.Parcelable;

import jp.drasavan.werewolfonline.util.ParcelUtils;

public class PlayerInfo implements Parcelable {

    public Integer returncode = 0;

    public String id = "";
    public String name = "";
    public String comment = "";
    public String user_id = "";
    public Integer removed = 0;
    public Integer dead = 0;
    public Integer chara_voted = 0;
    public Integer chara_score = 0;
    public Integer role = 0;
    public String rolename = "";
    public String imgurl = "";

    public String getImageUrl() {
        if ( imgurl == null ) return null;
        else if ( imgurl.startsWith("https://") ) return imgurl;
        else if ( imgurl.startsWith("http://") ) return imgurl.replaceFirst("http://", "https://");
        else return null;
    }

    public void updateInfo(PlayerInfo playerInfo)
    {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Strings and integers are interleaved: four strings, five integers, then rolename and
        // imgurl. The constructor must read them back in exactly this order.
        ParcelUtils.writeString(dest, id);
        ParcelUtils.writeString(dest, name);
        ParcelUtils.writeString(dest, comment);
        ParcelUtils.writeString(dest, user_id);
        ParcelUtils.writeInteger(dest, removed);
        ParcelUtils.writeInteger(dest, dead);
        ParcelUtils.writeInteger(dest, chara_voted);
        ParcelUtils.writeInteger(dest, chara_score);
        ParcelUtils.writeInteger(dest, role);
        ParcelUtils.writeString(dest, rolename);
        ParcelUtils.writeString(dest, imgurl);
    }

    private PlayerInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        comment = in.readString();
        user_id = in.readString();
        removed = in.readInt();
        dead = in.readInt();
        chara_voted = in.readInt();
        chara_score = in.readInt();
        role = in.readInt();
        rolename = in.readString();
        imgurl = in.readString();
    }

    public static final Parcelable.Creator<PlayerInfo> CREATOR = new Parcelable.Creator<PlayerInfo>() {
        @Override
        public PlayerInfo createFromParcel(Parcel in) {
            return new PlayerInfo(in);
        }

        @Override
        public PlayerInfo[] newArray(int size) {
            return new PlayerInfo[size];
        }
    };
}
