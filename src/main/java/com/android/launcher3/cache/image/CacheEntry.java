/*
 * One memory-cache slot holding a softly referenced bitmap, its byte size for LRU weighting, and
 * its owning cache.
 */
package com.android.launcher3.cache.image;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

class CacheEntry {
    SoftReference<Bitmap> reference;
    int size;
    final ImageCache owner;

    CacheEntry(ImageCache imageCache) {
        this.owner = imageCache;
    }
}
