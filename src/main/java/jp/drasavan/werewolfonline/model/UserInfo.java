/*
 * A user profile model passed between Android components as a Parcelable. writeToParcel writes the
 * id, then the four counters, then four strings in a fixed order through ParcelUtils. The private
 * Parcel constructor reads them back in that same order. The public constructor starts every field
 * at zero or an empty string, so a fresh object has no null fields.
 */
package jp.drasavan.werewolfonline.model;

import android.os.Parcel;
import android.os.Parcelable;

import jp.drasavan.werewolfonline.util.ParcelUtils;

public class UserInfo implements Parcelable {
    // ツイートのユーザーID
    public String id;

    // プレイ回数
    public Integer playcount;

    // userの評価
    public Integer valuation;

    // 通算勝利数
    public Integer wincount;

    public Integer point; // ポイント

    // ユーザーのログインに使ったSNSのイメージURL
    public String imgurl;

    // ユーザー自己紹介
    public String comment;

    // ユーザーのログインに使ったSNSの名前
    public String name;

    // 参加者がいる参加中の村ID
    public String currentvillage;

    public UserInfo() {
        this.id = "";
        this.playcount = 0;
        this.valuation = 0;
        this.wincount = 0;
        this.point = 0; // ポイント

        // ユーザーのログインに使ったSNSのイメージURL
        this.imgurl = "";

        // ユーザー自己紹介
        this.comment = "";

        // ユーザーのログインに使ったSNSの名前
        this.name = "";

        // 参加者がいる参加中の村ID
        this.currentvillage = "";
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeString(dest, id);
        ParcelUtils.writeInteger(dest, playcount);
        ParcelUtils.writeInteger(dest, valuation);
        ParcelUtils.writeInteger(dest, wincount);
        ParcelUtils.writeInteger(dest, point);
        ParcelUtils.writeString(dest, imgurl);
        ParcelUtils.writeString(dest, comment);
        ParcelUtils.writeString(dest, name);
        ParcelUtils.writeString(dest, currentvillage);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    private UserInfo(Parcel in) {
        id = in.readString();
        // readInt returns a primitive that is boxed into the Integer field, so the counters are
        // never null after unparcelling.
        playcount = in.readInt();
        valuation = in.readInt();
        wincount = in.readInt();
        point = in.readInt();
        imgurl = in.readString();
        comment = in.readString();
        name = in.readString();
        currentvillage = in.readString();
    }

}
