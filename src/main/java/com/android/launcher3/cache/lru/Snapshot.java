package com.android.launcher3.cache.lru;

import java.io.Closeable;
import java.io.InputStream;

/**
 * The values of one {@link DiskLruCache} entry as they were when it was read. Closing it closes
 * its streams.
 */
public final class Snapshot implements Closeable {

    private final com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot;

    Snapshot(com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot) {
        this.snapshot = snapshot;
    }

    /**
     * Returns the unbuffered stream of the value at index.
     */
    public InputStream getInputStream(int index) {
        return snapshot.getInputStream(index);
    }

    @Override
    public void close() {
        snapshot.close();
    }
}
