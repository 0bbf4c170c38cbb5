package com.android.launcher3.cache.image;

import java.lang.ref.SoftReference;

/**
 * A memory cache value: a softly held bitmap plus its byte size.
 */
class CacheEntry {
    SoftReference reference;
    int size;
    final ImageCache owner;

    CacheEntry(ImageCache imageCache) {
        this.owner = imageCache;
    }
}
