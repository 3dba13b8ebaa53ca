package sdk;

/** Stand-in for the VAST library's text utilities (its own internal, not served by a registry); subclassed by VastUrlExtractor. */
public class Utils {

    /** The text without surrounding white space; null stays null. */
    public static String clean(String text) {
        return text == null ? null : text.trim();
    }
}
