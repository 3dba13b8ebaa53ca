/*
 * Parcel helpers that write a null Date, Integer or String as 0, 0 or "".
 */
package jp.drasavan.werewolfonline.util;

import android.os.Parcel;

import java.util.Date;

public class ParcelUtils {

    /**
     * Reads 0 back as null, so a Date exactly at the epoch also comes back as null.
     */
    public static Date readDate(Parcel in) {

        Long tmpDate = in.readLong();
        return tmpDate == 0 ? null : new Date(tmpDate);
    }

    public static void writeDate(Parcel parcel, Date date) {

        parcel.writeLong(date == null ? 0 : date.getTime());
    }

    public static void writeInteger(Parcel parcel, Integer value) {
        parcel.writeInt(value == null ? 0 : value);
    }

    /**
     * A null String is read back as "", not null.
     */
    public static void writeString(Parcel parcel, String value) {
        parcel.writeString(value == null ? "" : value);
    }
}
