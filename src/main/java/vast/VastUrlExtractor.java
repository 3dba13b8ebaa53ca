package vast;

import android.webkit.URLUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sdk.Logger;
import sdk.Utils;

public class VastUrlExtractor extends Utils {

    /**
     * Finds http(s) URLs that end right before a quote or "&quot". The terminator is stripped, and
     * only URLs that URLUtil accepts are returned.
     */
    public static String[] extractUrls(String text) {
        // The character class has no comma, semicolon or "@", so a URL containing one of these
        // fails to match in full.
        Pattern p = Pattern.compile("http(s?)://(\\w|:|%|#|\\$|&|\\?|\\(|\\)|~|\\.|=|\\+|-|/)+(&quot|\")");
        Matcher m = p.matcher(text);

        List<String> urls = new ArrayList<>();
        while(m.find()) {
            String item = m.group();
            // This also removes any quote characters inside the match, not only the trailing
            // terminator.
            item = item.replace("\"", "").replace("&quot", "");
            if (URLUtil.isValidUrl(item)) {
                urls.add(item);
            } else {
                Logger.info("Invalid URL: " + item);
            }
        }

        String[] urlsArray = new String[urls.size()];
        urls.toArray(urlsArray);

        return urlsArray;
    }

    public static String cleanText(String text) {
        return Utils.clean(text);
    }
}
