package adutil;

/** Stand-in for the Nend SDK's parse helper (not served by a registry): the refresh interval is kept within 30-120 s. */
public class ParseUtil {

    public static int toRefreshInterval(int seconds) {
        return Math.max(30, Math.min(120, seconds));
    }
}
