/*
 * Holds one mail item and lets it pass between Android components as a Parcelable; writeToParcel
 * and the private Parcel constructor must handle the fields in the same order.
 */
package jp.drasavan.werewolfonline.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import jp.drasavan.werewolfonline.util.ParcelUtils;

public class Mail implements Parcelable {

    /**
     * Not written to the parcel, so a copy rebuilt from a parcel keeps the default 0.
     */
    public Integer returncode = 0;

    public String id = "";
    public String player_id = "";
    public String title = "";
    public String message = "";
    public Date date = new Date();
    public Integer status = 0;
    public Integer kind = 0;
    public Integer value = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is four strings, a date, then three integers, and Mail(Parcel) reads them back
        // in this sequence; a new field has to go at the same position in both.
        ParcelUtils.writeString(dest, id);
        ParcelUtils.writeString(dest, player_id);
        ParcelUtils.writeString(dest, title);
        ParcelUtils.writeString(dest, message);
        ParcelUtils.writeDate(dest, date);
        ParcelUtils.writeInteger(dest, status);
        ParcelUtils.writeInteger(dest, kind);
        ParcelUtils.writeInteger(dest, value);
    }

    private Mail(Parcel in) {
        id = in.readString();
        player_id = in.readString();
        title = in.readString();
        message = in.readString();
        date = ParcelUtils.readDate(in);
        status = in.readInt();
        kind = in.readInt();
        value = in.readInt();
    }

    public static final Parcelable.Creator<Mail> CREATOR = new Parcelable.Creator<Mail>() {
        @Override
        public Mail createFromParcel(Parcel in) {
            return new Mail(in);
        }

        @Override
        public Mail[] newArray(int size) {
            return new Mail[size];
        }
    };
}
