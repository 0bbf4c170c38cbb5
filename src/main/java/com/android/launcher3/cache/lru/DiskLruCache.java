package com.android.launcher3.cache.lru;

import java.io.File;
import java.io.IOException;

/**
 * A size-bounded cache of files in one directory. The journal and the files are kept by
 * com.jakewharton.disklrucache; keys must match [a-z0-9_-]{1,64}.
 */
public final class DiskLruCache {

    private final com.jakewharton.disklrucache.DiskLruCache cache;

    private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache) {
        this.cache = cache;
    }

    /**
     * Opens the cache in directory, creating it if needed. Entries written under another
     * appVersion are discarded.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize)
            throws IOException {
        return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(directory,
                appVersion, valueCount, maxSize));
    }

    public boolean isClosed() {
        return cache.isClosed();
    }

    /**
     * Returns a snapshot of the entry, or null if there is none or it is not readable. The
     * snapshot must be closed.
     */
    public Snapshot get(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(key);
        return snapshot == null ? null : new Snapshot(snapshot);
    }

    /**
     * Returns an editor for the entry, or null if another edit of it is in progress.
     */
    public Editor edit(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new Editor(editor);
    }

    /**
     * Closes the cache and deletes its directory with all its files.
     */
    public void delete() throws IOException {
        cache.delete();
    }

    public void flush() throws IOException {
        cache.flush();
    }

    public void close() throws IOException {
        cache.close();
    }
}
