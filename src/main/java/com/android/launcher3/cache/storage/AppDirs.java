/*
 * Resolves the app's directories on external storage. A static block fixes the storage root once
 * per process. resolveDir then builds a path under a fixed home folder beneath it and ensures the
 * directory exists before returning it. getLogDir is the only public entry point and uses neither
 * a subfolder nor a version folder.
 */
package com.android.launcher3.cache.storage;

import android.os.Environment;

import com.android.launcher3.task.FileNames;
import com.android.launcher3.task.IoUtils;

import java.io.File;

/**
 * 应用目录
 *
 */
public class AppDirs {

    private static final File appDir;
    private static final File rootDir;

    static {
        // External storage root is resolved once per process; when the reported path lies under
        // the emulated storage target, the raw EXTERNAL_STORAGE path, when set, is used instead.
        File external = Environment.getExternalStorageDirectory();
        String emulated = System.getenv("EMULATED_STORAGE_TARGET");
        // An unset or empty variable falls back to the default emulated mount path.
        if (emulated == null || emulated.length() == 0) {
            emulated = "/storage/emulated";
        }
        if (external.getPath().startsWith(emulated) && System.getenv("EXTERNAL_STORAGE") != null) {
            external = new File(System.getenv("EXTERNAL_STORAGE"));
        }
        rootDir = external;
        appDir = new File(rootDir, "torvorio");
    }

    private static File homeDir = null;

    /**
     * homeDir is built on the first call. A blank or whitespace-only subDirName adds no level, and
     * versionDir appends the name from FileNames.getVersionDirName.
     */
    private static File resolveDir(String baseDirName, String subDirName, boolean create, boolean versionDir) {
        if (homeDir == null) {
            homeDir = new File(appDir, "zuikuaihome");
        }
        File baseDir = new File(homeDir, baseDirName);

        if (subDirName != null) {
            subDirName = subDirName.trim();
        }
        if (subDirName != null && subDirName.length() > 0) {
            baseDir = new File(baseDir, subDirName);
        }
        if (versionDir) {
            baseDir = new File(baseDir, FileNames.getVersionDirName());
        }
        IoUtils.ensureDir(baseDir.getPath());
        return baseDir;
    }

    /**
     * 日志文件存储目录
     */
    public static File getLogDir() {
        return resolveDir(".log", null, false, false);
    }

}
