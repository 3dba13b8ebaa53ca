/*
 * Checks that the hasher returns the SHA-256 digest of its attributes written in a fixed sorted
 * form, and that a second call returns that first digest even after the attribute list is
 * replaced.
 */
package com.elvovia.ad.internal.media_user_attribute;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;

public class MediaUserAttributeHasherTest {

    @Test
    public void hashIsTheSha256OfTheSortedAttributesAndIsKept() throws Exception {
        MediaUserAttributeHasher hasher = new MediaUserAttributeHasher();
        hasher.attributes = Arrays.asList(new MediaUserAttribute("b", "2"), new MediaUserAttribute("a", null),
                new MediaUserAttribute(null, "x"));
        // The expected text puts a slash before each attribute, writes it as key, dash, value with
        // null as empty, and orders by key, so the null key comes first.
        byte[] expected = MessageDigest.getInstance("SHA-256").digest("/-x/a-/b-2".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(expected, hasher.hash());

        // An empty list would hash to something else, so an equal result shows the first digest is
        // kept.
        hasher.attributes = Collections.emptyList();
        assertArrayEquals(expected, hasher.hash());
    }
}
