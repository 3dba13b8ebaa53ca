/*
 * Computes a SHA-256 digest over a list of key/value attributes that does not depend on the order
 * of the list, and caches it. hash() turns each pair into "key-value", sorts these strings, puts a
 * slash before each one, hashes the joined text and stores the result in digest.
 */
package com.elvovia.ad.internal.media_user_attribute;

import com.elvovia.ad.internal.StringUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaUserAttributeHasher {

    public List<MediaUserAttribute> attributes;
    public byte[] digest;

    /**
     * Once digest is set, it is returned as is, so later changes to attributes do not alter the
     * result.
     */
    public byte[] hash() {
        if (this.digest != null) {
            return this.digest;
        }
        final ArrayList<String> attrs = new ArrayList<String>();
        for (MediaUserAttribute a : attributes) {
            attrs.add(StringUtil.nullToEmpty(a.key) + "-" +
                    StringUtil.nullToEmpty(a.value));
        }

        // Sorting makes list order irrelevant: the pairs ("b","2") and ("a","1") give "/a-1/b-2"
        // in either order.
        Collections.sort(attrs);
        StringBuilder b = new StringBuilder();
        for (String s : attrs) {
            b.append("/");
            b.append(s);
        }
        final String contents = b.toString();

        final MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException | IllegalArgumentException e) {
            // If SHA-256 is unavailable, the method returns null and leaves digest null, so the
            // next call tries again.
            this.digest = null;
            return null;
        }
        md.update(contents.getBytes());
        return (this.digest = md.digest());
    }
}
