package com.android.launcher3.cache.digest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** MD5 as lower-case hex, two digits a byte. */
public class DigestsTest {

    @Test
    public void hashMd5OfKnownInput() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Digests.hashMd5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Digests.hashMd5(""));
    }
}
