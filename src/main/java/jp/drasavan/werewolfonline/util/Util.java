/*
 * Static helpers for date formatting and parsing, server and site selection, network and screen
 * queries, a Gson with Date adapters, and bitmap loading. Most date helpers share two
 * SimpleDateFormat instances. Each call sets their zone to Tokyo when the default locale's
 * language is Japanese and to UTC otherwise; formatLocalTime uses the device zone instead.
 * createGson connects formatDateMinute and parseDate to Gson, so Dates in JSON follow the same
 * zone rule. Server host and protocol are chosen in the same order: the system property, then a
 * debug build, then the locale.
 */
package jp.drasavan.werewolfonline.util;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;
import android.view.Display;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import jp.drasavan.werewolfonline.BuildConfig;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Util {

    public static final Locale japanLocale = Locale.JAPAN;
    /**
     * These formats are shared and rezoned on each call, so the methods that use them hold the
     * class lock.
     */
    private static final DateFormat minuteFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    private static final DateFormat millisFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
    private static final TimeZone tokyoZone = TimeZone.getTimeZone("Asia/Tokyo");
    private static final TimeZone utcZone = TimeZone.getTimeZone("UTC");

    /**
     * Unlike the other helpers, this uses the device's default zone, so the time shown follows the
     * phone's clock.
     */
    public static synchronized String formatLocalTime(Date timestamp) {
        DateFormat sdf = minuteFormat;
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(timestamp);
    }

    public static synchronized String formatDateMinute(Date timestamp) {
        boolean isJapan = isJapanese();
        DateFormat sdf = minuteFormat;
        // The same instant gives different text by locale. Tokyo is nine hours ahead of UTC, so a
        // Japanese device shows 09:00 where another device shows 00:00.
        sdf.setTimeZone(isJapan ? tokyoZone : utcZone);
        return sdf.format(timestamp);
    }

    public static synchronized String formatDateMillis(Date timestamp) {
        boolean isJapan = isJapanese();
        DateFormat sdf = millisFormat;
        sdf.setTimeZone(isJapan ? tokyoZone : utcZone);
        return sdf.format(timestamp);
    }

    public static synchronized Date parseDate(String dateString) {
        // The minute pattern is 16 characters long and the millisecond pattern is 23, so any
        // longer string goes to parseDateMillis.
        if (dateString.length() > 16) {
            return parseDateMillis(dateString);
        }

        boolean isJapan = isJapanese();

        Date date = null;
        DateFormat sdf = minuteFormat;
        sdf.setTimeZone(isJapan ? tokyoZone : utcZone);
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return date;
    }

    public static synchronized Date parseDateMillis(String dateString) {
        boolean isJapan = isJapanese();

        Date date = null;
        DateFormat sdf = millisFormat;
        sdf.setTimeZone(isJapan ? tokyoZone : utcZone);
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // utcCal is the same Calendar object, and changing its zone keeps the instant, so the Date
        // returned equals the one parsed.
        Calendar jpCal = Calendar.getInstance(isJapan ? tokyoZone : utcZone);
        jpCal.setTime(date);
        Calendar utcCal = jpCal;
        utcCal.setTimeZone(utcZone);

        return utcCal.getTime();
    }

    /**
     * Setting (a system property) that points the app at a game server, for example
     * "http://127.0.0.1:8888"; runs and tests point it at a local server.
     */
    public static final String SERVER_SETTING = "jinroh.server";

    public static String getServerHost() {
        String server = System.getProperty(SERVER_SETTING);
        // A set property takes priority over build type and locale. Only its authority (host and
        // port) is returned here; the scheme comes from getProtocol.
        if (server != null) {
            return Uri.parse(server).getEncodedAuthority();
        }
        // Debug builds use a fixed host on the local network.
        if (BuildConfig.DEBUG) {
            return "192.168.11.17:8888";
        }
        boolean isJapan = isJapanese();
        String host = isJapan ?
                "api-ja.example" :
                "api-en.example";
        return host;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false both when there is no active network and when the active network is not
        // connected.
        return connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Size in pixels of the default display, as filled in by Display.getSize.
     */
    public static Point getScreenSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public static Gson createGson() {
        GsonBuilder gb = new GsonBuilder();
        DateTimeDeserializer dtd = new DateTimeDeserializer();
        // The serializer and deserializer are registered for the same Date type, and Gson keeps
        // both, one for each direction.
        gb.registerTypeAdapter(Date.class, dtd);
        DateTimeSerializer dts = new DateTimeSerializer();
        gb.registerTypeAdapter(Date.class, dts);
        return gb.create();
    }

    public static String formatPlayerId() {
        // The id is a numeric string. Parsing it as a double and formatting with "%,.0f" adds the
        // default locale's grouping separators, so "1234567" becomes "1,234,567" in English
        // locales.
        String playerId = ApiClient.getInstance().getCurrentUser().id;
        double dPlayerId = Double.parseDouble(playerId);
        String formattedPlayerId = String.format("%,.0f", dPlayerId);
        return formattedPlayerId;
    }

    public static boolean isJapanese() {

        // This one check picks the zone for the date helpers, the server host and the site URL.
        return Locale.getDefault().getLanguage().equals("ja");
    }

    public static String getSiteUrl() {
        if (isJapanese()) {
            return "https://www.site-ja.example/";
        } else {
            return "https://www.site-en.example/";
        }
    }

    public static Single<Bitmap> loadScaledBitmap(final Context context, final Uri uri, final int maxSize) {
        // Nothing runs until subscription, and the work runs on the subscribing thread, so callers
        // choose the scheduler.
        Single<Bitmap> observable = Single.create(new SingleOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(SingleEmitter<Bitmap> emitter) throws Exception {
                try {
                    InputStream inputStream = context.getContentResolver().openInputStream(uri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass reads only the dimensions, so the bitmap returned is null. It
                    // also consumes the stream, which is why the stream is reopened below.
                    options.inJustDecodeBounds = true;
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    Log.v("image", "Original Image Size: " + options.outWidth + " x " + options.outHeight);
                    inputStream.close();

                    inputStream = context.getContentResolver().openInputStream(uri);
                    float widthRatio = (float) options.outWidth / (float) maxSize;
                    float heightRatio = (float) options.outHeight / (float) maxSize;
                    // Downsamples only when both sides exceed twice maxSize. Example: 4000x3000
                    // with maxSize 500 gives ratios 8 and 6, so minRatio is 6. The loop sets 2,
                    // then 4, and stops at 8, so the image decodes at 1000x750. An image 900
                    // pixels wide has a ratio of 1.8 and is decoded at full size.
                    if (widthRatio > 2 && heightRatio > 2) {
                        BitmapFactory.Options halfWHOptions = new BitmapFactory.Options();
                        int minRatio = (int) Math.floor(widthRatio > heightRatio ? heightRatio : widthRatio);
                        // largest power-of-two sample size not above the smaller ratio
                        for (int i = 2; i <= minRatio; i *= 2) {
                            halfWHOptions.inSampleSize = i;
                        }
                        bitmap = BitmapFactory.decodeStream(inputStream, null, halfWHOptions);
                        Log.v("image", "Sample Size: 1/" + halfWHOptions.inSampleSize);
                    } else {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }

                    inputStream.close();

                    emitter.onSuccess(bitmap);
                } catch (FileNotFoundException e) {
                    // Open and read failures end the Single through onError instead of throwing to
                    // the caller.
                    emitter.onError(e);
                } catch (IOException e) {
                    emitter.onError(e);
                }
            }
        });

        return observable;
    }

    public static String getProtocol() {
        // Same order as getServerHost: the property's scheme, then http for debug builds, then
        // https.
        String server = System.getProperty(SERVER_SETTING);
        if (server != null) {
            return Uri.parse(server).getScheme() + "://";
        }
        if (BuildConfig.DEBUG) {
            return "http://";
        } else {
            return "https://";
        }
    }


    private static class DateTimeSerializer implements JsonSerializer<Date> {
        @Override
        public synchronized JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            String string = formatDateMinute(src);
            JsonPrimitive dateTime = new JsonPrimitive(string);
            return dateTime;
        }
    }

    private static class DateTimeDeserializer implements JsonDeserializer<Date> {
        @Override
        public synchronized Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            String string = json.getAsString();
            // parseDate picks the minute or millisecond pattern by the string's length.
            Date date = parseDate(string);
            return date;
        }
    }

}
