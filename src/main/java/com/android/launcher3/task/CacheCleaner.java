/*
 * Reports whether the device is low on memory and builds a multi-line device report from Build
 * fields, display metrics and heap figures. Both methods read the context stored by IoUtils.init:
 * without it isActive returns false and the report has no screen line. Nothing is kept between
 * calls; each call reads fresh values.
 */
package com.android.launcher3.task;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Memory state of the device and a device description for the logs.
 */
public class CacheCleaner {

    /**
     * @return true while the system reports low memory and reclaims caches; callers then run
     *         their heavy bitmap work one at a time
     */
    public static boolean isActive() {
        Context context = IoUtils.getContext();
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // A new MemoryInfo is filled on each call, so the result always reflects the system's
        // current low-memory flag.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.lowMemory;
    }

    /**
     * @return a multi-line description of the device, system and process memory
     */
    public static String deviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("*** device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(" (").append(Build.DEVICE).append(", ").append(Build.PRODUCT).append(")\n");
        sb.append("*** brand: ").append(Build.BRAND).append(", board: ").append(Build.BOARD)
                .append(", hardware: ").append(Build.HARDWARE).append('\n');
        sb.append("*** android: ").append(Build.VERSION.RELEASE).append(" (SDK ")
                .append(Build.VERSION.SDK_INT).append(")\n");
        sb.append("*** build: ").append(Build.DISPLAY).append(", ").append(Build.FINGERPRINT)
                .append('\n');
        sb.append("*** abis: ");
        String[] abis = Build.SUPPORTED_ABIS;
        // The null check sits in the loop condition, so a null array leaves the line as just "***
        // abis: ". The comma goes before every entry but the first, e.g. "arm64-v8a,armeabi-v7a".
        for (int i = 0; abis != null && i < abis.length; i++) {
            sb.append(i > 0 ? "," : "").append(abis[i]);
        }
        sb.append('\n');
        Context context = IoUtils.getContext();
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            sb.append("*** screen: ").append(dm.widthPixels).append('x').append(dm.heightPixels)
                    .append(", densityDpi ").append(dm.densityDpi).append('\n');
        }
        Runtime rt = Runtime.getRuntime();
        // Shifting right by 10 divides bytes by 1024 and drops the remainder, e.g. 268435456 bytes
        // becomes 262144 KB.
        sb.append("*** heap: max ").append(rt.maxMemory() >> 10).append(" KB, total ")
                .append(rt.totalMemory() >> 10).append(" KB, free ")
                .append(rt.freeMemory() >> 10).append(" KB");
        // The heap line is last and, unlike the others, has no trailing newline.
        return sb.toString();
    }
}
