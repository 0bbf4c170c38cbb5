/*
 * Builds file and directory names from the process name and the app version, turning each
 * character other than ASCII letters, digits, '.', '-' and '_' into '_'. processName resolves the
 * name once under the class lock and caches it. It tries the platform call on P and newer, then
 * /proc/self/cmdline, then the package name. getVersionDirName reads the package info again on
 * every call.
 */
package com.android.launcher3.task;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Names for log and data files, free of characters that file systems refuse.
 */
public class FileNames {

    /**
     * Null until the first processName call, then holds that result for the life of the process.
     */
    private static String processName;

    /**
     * @return the name of the running process, e.g. "com.torvorio.home:remote"
     */
    public static synchronized String processName() {
        if (processName == null) {
            String name = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                name = Application.getProcessName();
            }
            if (name == null || name.length() == 0) {
                name = readCmdline();
            }
            if (name == null || name.length() == 0) {
                // Without an app context this gives "unknown", and that value is then cached like
                // any other.
                name = AppInfo.packageName();
            }
            processName = name;
        }
        return processName;
    }

    /**
     * @return {@link #processName()} with every character other than letters, digits, '.', '-'
     *         and '_' replaced by '_'
     */
    public static String sanitizedProcessName() {
        return sanitize(processName());
    }

    /**
     * @return a directory name for this app version, "v&lt;versionName&gt;_&lt;versionCode&gt;"
     */
    public static String getVersionDirName() {
        Context context = IoUtils.getContext();
        // Kept when there is no context or the package info can't be read.
        String name = "v0";
        if (context != null) {
            try {
                PackageInfo pi = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
                name = "v" + pi.versionName + "_" + pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // keep the default
            }
        }
        return sanitize(name);
    }

    private static String sanitize(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Each character maps to exactly one output character, so the length is unchanged,
            // e.g. "com.torvorio.home:remote" becomes "com.torvorio.home_remote".
            boolean ok = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '.' || c == '-' || c == '_';
            sb.append(ok ? c : '_');
        }
        return sb.toString();
    }

    private static String readCmdline() {
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int len = 0;
            // The arguments in cmdline are separated by zero bytes, so stopping at the first zero
            // keeps only the first one, the process name. Only the first 256 bytes are read. If
            // read returns -1 for an empty file, the loop never runs and len stays 0.
            while (len < n && buf[len] != 0) {
                len++;
            }
            // A zero length gives null, so processName falls back to the package name.
            return len > 0 ? new String(buf, 0, len, "UTF-8").trim() : null;
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
