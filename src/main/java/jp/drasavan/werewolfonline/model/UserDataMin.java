/*
 * A small user record passed between Android components as a Parcelable. writeToParcel emits
 * user_id, date, imgurl, name and village_id in that order, and the private Parcel constructor
 * reads them back in the same order. The public constructor starts with empty strings and the
 * current time.
 */
package jp.drasavan.werewolfonline.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import jp.drasavan.werewolfonline.util.ParcelUtils;

public class UserDataMin implements Parcelable{

    public String user_id;                  // USER_ID
    public Date date;                   // DATE
    public String name;                 // USER_NAME
    public String imgurl;               // IMGURL
    public String village_id;           // 村のID

    public UserDataMin() {
        this.user_id = "";
        this.date = new Date();
        this.name = "";
        this.imgurl = "";
        this.village_id = "";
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
        // This order is the wire format, and imgurl comes before name; any change here needs the
        // same change in UserDataMin(Parcel).
        ParcelUtils.writeString(dest, user_id);
        ParcelUtils.writeDate(dest, date);
        ParcelUtils.writeString(dest, imgurl);
        ParcelUtils.writeString(dest, name);
        ParcelUtils.writeString(dest, village_id);
    }

    public static final Creator<UserDataMin> CREATOR = new Creator<UserDataMin>() {
        public UserDataMin createFromParcel(Parcel in) {
            return new UserDataMin(in);
        }

        public UserDataMin[] newArray(int size) {
            return new UserDataMin[size];
        }
    };

    private UserDataMin(Parcel in) {
        // Strings are read back with Parcel.readString, so their layout must agree with what
        // ParcelUtils.writeString wrote; the date goes through the matching ParcelUtils.readDate.
        user_id = in.readString();
        date = ParcelUtils.readDate(in);
        imgurl = in.readString();
        name = in.readString();
        village_id = in.readString();
    }
}
