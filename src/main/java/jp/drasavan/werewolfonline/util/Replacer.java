/*
 * Callback for RegexUtils.replaceAll that returns the text used in place of one match.
 */
package jp.drasavan.werewolfonline.util;

import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;

public interface Replacer {

    public String replace(String match, List<String> groups, String content, Pattern pattern, MatchResult matchResult);
}
