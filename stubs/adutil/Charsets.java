package adutil;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Stand-in for the Nend SDK's charset helper (not served by a registry): replies are UTF-8. */
public class Charsets {

    public static Charset defaultCharset() {
        return StandardCharsets.UTF_8;
    }
}
