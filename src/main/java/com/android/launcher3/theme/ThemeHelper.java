/*
 * Utility entry points for theme-related work. Wallpaper changes are scheduled as background
 * tasks, and the status bar height is read from a platform resource with a fallback.
 */
package com.android.launcher3.theme;

import android.content.Context;

import com.android.launcher3.R;
import com.android.launcher3.common.base.thread.BackgroundTasks;

import java.lang.reflect.Field;

/**
 * 封装与主题短期内无内在逻辑关系的一些功能
 */
public class ThemeHelper {
    /**
     * 重置壁纸
     */
    public static void applyDefaultWallpaper(Context ctx) {
        // The wallpaper is set off the calling thread, so this returns before the reset completes.
        BackgroundTasks.execute(new WallpaperResetTask(ctx));
    }

    /**
     * 应用主题壁纸
     * 
     * @param context
     *            Context
     * @param themePkgName
     *            String
     */
    public static void applyThemeWallpaper(Context context, String themePkgName) {
        // A null package schedules nothing. Otherwise WallpaperApplyTask resolves the theme on a
        // background thread.
        if (themePkgName != null) {
            BackgroundTasks.execute(new WallpaperApplyTask(context, themePkgName));
        }
    }

    /**
     * 获取状态栏高度
     * 
     * @param context
     *            Context
     * @return int
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight;
        try {
            // The platform status_bar_height id is read by reflection from the internal R$dimen
            // class. Any exception, such as a missing class or field, falls back to the launcher's
            // own status_bar_height dimen.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e1) {
            statusBarHeight = context.getResources().getDimensionPixelSize(
                    R.dimen.status_bar_height);
        }
        return statusBarHeight;
    }
}
