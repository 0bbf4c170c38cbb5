package com.android.launcher3.task;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen density helpers based on the app context's display metrics.
 */
public class DensityUtils {

    private static DisplayMetrics getMetrics() {
        Context context = IoUtils.getContext();
        // Before the app context is set, the system metrics are used.
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return res.getDisplayMetrics();
    }

    /**
     * @return the logical density, e.g. 2.0 on a 320 dpi screen
     */
    public static float getDensity() {
        return getMetrics().density;
    }

    /**
     * @return the screen density in dots per inch
     */
    public static int getDensityDpi() {
        return getMetrics().densityDpi;
    }

    /**
     * Converts density-independent pixels to pixels, rounded to the nearest pixel.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * getDensity());
    }
}
