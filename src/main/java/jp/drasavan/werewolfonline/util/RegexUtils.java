/*
 * Rebuilds a string by copying the text between regex matches and asking a Replacer for each
 * match's replacement text.
 */
package jp.drasavan.werewolfonline.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {

    public static String replaceAll(String string, Pattern pattern, Replacer replacer) {
        StringBuilder sb = new StringBuilder();
        Matcher matcher = pattern.matcher(string);

        int lastEnd = 0;
        // Replacements are never scanned again. Example: "a1b22" with \d+ yields "a",
        // replace("1"), "b", replace("22").
        while (matcher.find()) {
            sb.append(string.substring(lastEnd, matcher.start()));
            String match = string.substring(matcher.start(), matcher.end());
            lastEnd = matcher.end();

            // collect groups
            List<String> groups = new ArrayList<String>();
            // Index 0 is the whole match; an optional group that did not take part adds null.
            for (int i = 0; i <= matcher.groupCount(); i++) {
                groups.add(matcher.group(i));
            }
            String result = replacer.replace(match, groups, string, pattern, matcher.toMatchResult());
            sb.append(result);
        }
        // Copies the rest after the last match; with no match at all, the whole string comes back
        // unchanged.
        sb.append(string.substring(lastEnd));

        return sb.toString();
    }
}
