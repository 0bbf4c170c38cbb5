/*
 * LRU memory cache whose entries are weighted by each CacheEntry's stored byte size, so maxSize
 * caps total bitmap bytes rather than the entry count.
 */
package com.android.launcher3.cache.image;

import android.util.LruCache;

class MemoryCache extends LruCache {
    final ImageCache cache;

    MemoryCache(ImageCache imageCache, int maxSize) {
        super(maxSize);
        this.cache = imageCache;
    }

    protected int sizeOfEntry(String keyStr, CacheEntry entry) {
        return entry.size;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return this.sizeOfEntry((String) key, (CacheEntry) value);
    }
}
