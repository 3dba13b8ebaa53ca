package com.elvovia.ad.internal.media_user_attribute;

/** Stand-in for the Five ad SDK's media user attribute (not served by a registry): a key and a value. */
public class MediaUserAttribute {

    public final String key;
    public final String value;

    public MediaUserAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
