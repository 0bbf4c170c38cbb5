/*
 * Runnable that deletes each file in the given array through StorageUtils. The one exception is a
 * file whose absolute path equals the copied-theme path of the package to keep.
 */
package com.android.launcher3.theme;

import com.android.launcher3.common.core.storage.StorageUtils;

import java.io.File;

/**
 * Deletes the given files, except the copy of the theme to keep.
 */
class CleanupTask implements Runnable {
    private final File[] files;
    private final String keepPackageName;

    CleanupTask(File[] files, String keepPackageName) {
        this.files = files;
        this.keepPackageName = keepPackageName;
    }

    @Override
    public void run() {
        for (int i = 0; i < files.length; i++) {
            // The keep path is recomputed for every file, and the comparison is exact. A file
            // reached by a different but equivalent path string is still deleted.
            if (!files[i].getAbsolutePath().equals(
                    ThemeUtils.getCopiedThemePath(keepPackageName))) {
                StorageUtils.deleteFile(files[i]);
            }
        }
    }
}
