package com.android.launcher3.cache.lru;

/**
 * An untyped memory LRU cache. Subclasses override sizeOf to weigh entries against maxSize.
 */
public class LruCache extends android.util.LruCache<Object, Object> {

    public LruCache(int maxSize) {
        super(maxSize);
    }
}
