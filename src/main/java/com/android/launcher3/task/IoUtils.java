package com.android.launcher3.task;

import android.content.Context;

import java.io.Closeable;
import java.io.File;

/**
 * App context holder and small file helpers.
 */
public class IoUtils {

    private static volatile Context appContext;

    /**
     * Stores the application context; called once when the app starts.
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    /**
     * @return the application context given to {@link #init(Context)}
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * Creates the directory and its parents if needed.
     *
     * @return true if the directory exists afterwards
     */
    public static boolean ensureDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs() || dir.isDirectory();
    }

    /**
     * Closes the given object, ignoring a null argument and any exception.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            // ignored
        }
    }
}
