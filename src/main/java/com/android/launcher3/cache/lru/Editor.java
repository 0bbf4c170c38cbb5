package com.android.launcher3.cache.lru;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the values of one {@link DiskLruCache} entry. The new values become visible on commit.
 */
public final class Editor {

    private final com.jakewharton.disklrucache.DiskLruCache.Editor editor;

    Editor(com.jakewharton.disklrucache.DiskLruCache.Editor editor) {
        this.editor = editor;
    }

    /**
     * Returns a stream that writes the value at index.
     */
    public OutputStream newOutputStream(int index) throws IOException {
        return editor.newOutputStream(index);
    }

    public void commit() throws IOException {
        editor.commit();
    }
}
