/*
 * Checks that Util reads and writes server date text in UTC under an English default locale and in
 * Tokyo time under a Japanese one, while formatLocalTime follows the default time zone. It also
 * runs two formatters on two threads at once and checks how the Gson from createGson reads and
 * writes dates.
 */
package jp.drasavan.werewolfonline.util;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import jp.drasavan.werewolfonline.model.UserDataMin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * Captured when the test instance is made, so restore can undo the locale and zone each test
     * sets.
     */
    private final Locale locale = Locale.getDefault();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restore() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
    }

    @Test
    public void englishDatesAreUtcAndJapaneseDatesAreTokyoTime() {
        Locale.setDefault(Locale.US);
        Date utc = Util.parseDate("2024/01/02 03:04");
        // The epoch milliseconds of that wall-clock minute read as UTC.
        assertEquals(1704164640000L, utc.getTime());
        assertEquals("2024/01/02 03:04", Util.formatDateMinute(utc));
        Date millis = Util.parseDate("2024/01/02 03:04:05:678");
        assertEquals(1704164645678L, millis.getTime());
        assertEquals("2024/01/02 03:04:05:678", Util.formatDateMillis(millis));

        Locale.setDefault(Locale.JAPAN);
        Date tokyo = Util.parseDate("2024/01/02 03:04");
        // The same text read as Tokyo time (UTC+9) is an instant nine hours earlier, so 9 *
        // 3600000 ms is subtracted.
        assertEquals(1704164640000L - 9 * 3600000L, tokyo.getTime());
        // The instant parsed as 03:04 UTC shows as 12:04 in Tokyo.
        assertEquals("2024/01/02 12:04", Util.formatDateMinute(utc));
        assertEquals("2024/01/02 12:04:05:678", Util.formatDateMillis(millis));

        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // New York is five hours behind UTC in winter, so 03:04 UTC becomes 22:04 the evening
        // before.
        assertEquals("2024/01/01 22:04", Util.formatLocalTime(utc));
    }

    @Test
    public void twoThreadsFormatEachInItsOwnZone() throws Exception {
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        Date utc = new Date(1704164640000L);
        AtomicInteger wrong = new AtomicInteger();
        // The worker formats in UTC while the main thread formats in New York time; any text from
        // the wrong zone is counted, and 20000 rounds on each side give the calls many chances to
        // overlap.
        Thread worker = new Thread(() -> {
            for (int i = 0; i < 20000; i++) {
                if (!"2024/01/02 03:04".equals(Util.formatDateMinute(utc))) {
                    wrong.incrementAndGet();
                }
            }
        });
        worker.start();
        for (int i = 0; i < 20000; i++) {
            if (!"2024/01/01 22:04".equals(Util.formatLocalTime(utc))) {
                wrong.incrementAndGet();
            }
        }
        worker.join();
        assertEquals(0, wrong.get());
    }

    @Test
    public void gsonReadsServerDatesAndABadOneAsNull() {
        Locale.setDefault(Locale.US);
        UserDataMin user = Util.createGson().fromJson("{\"user_id\":\"7\",\"date\":\"2024/01/02 03:04\"}", UserDataMin.class);
        assertEquals(1704164640000L, user.date.getTime());
        assertEquals("{\"date\":\"2024/01/02 03:04\"}", Util.createGson().toJson(new DateHolder(user.date)));
        // Text that does not parse as a date becomes a null field instead of a thrown exception.
        assertNull(Util.createGson().fromJson("{\"date\":\"soon\"}", UserDataMin.class).date);
    }

    /**
     * Holds just a date, so its JSON has that single key and shows exactly how the date is
     * written.
     */
    private static class DateHolder {
        final Date date;

        DateHolder(Date date) {
            this.date = date;
        }
    }
}
