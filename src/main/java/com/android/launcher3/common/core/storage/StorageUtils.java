package com.android.launcher3.common.core.storage;

import java.io.File;

/**
 * Storage helpers.
 */
public class StorageUtils {

    /**
     * Deletes a file, or a directory with everything in it.
     *
     * @return true if nothing is left at the path
     */
    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }
}
