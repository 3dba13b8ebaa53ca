package keys;

/** Stand-in for a Pangle hidden-string decoder of report keys (the Pangle SDK is not served by a registry): returns its argument unchanged. */
public class ParamKeys {

    public static String get(String key) {
        return key;
    }
}
