package com.android.launcher3.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Facts about this app and installed packages.
 */
public class AppInfo {

    /**
     * @return true if the package is installed on the device
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * @return this app's package name
     */
    public static String packageName() {
        Context context = IoUtils.getContext();
        return context != null ? context.getPackageName() : "unknown";
    }

    /**
     * @return the time this build of the app was installed, as "yyyy-MM-dd HH:mm:ss", plus its
     *         version name and code; "unknown" if the package info can't be read
     */
    public static String compileTime() {
        Context context = IoUtils.getContext();
        if (context == null) {
            return "unknown";
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .format(new Date(pi.lastUpdateTime));
            return time + " (" + pi.versionName + ", " + pi.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return "unknown";
        }
    }
}
