package com.android.launcher3.theme;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;

import java.io.InputStream;

/**
 * Applies the wallpaper of the given theme.
 */
class WallpaperApplyTask implements Runnable {
    private final Context context;
    private final String themePackageName;

    WallpaperApplyTask(Context context, String themePackageName) {
        this.context = context;
        this.themePackageName = themePackageName;
    }

    /**
     * Does nothing when the theme can't be resolved, has no Resources, or reports wallpaper id 0.
     */
    @Override
    public void run() {
        ThemeResources res = ThemeLoader.getTheme(context,
                themePackageName);
        if (res != null) {
            Resources wpResource = res.getResources();
            if (wpResource == null) {
                return;
            }
            try {
                int resid = res.getWallpaperId();
                if (resid != 0) {
                    // The stream opens from the theme's Resources, because the id belongs to the
                    // theme package. Failures are swallowed; the stream is closed either way.
                    try (InputStream wallpaper = wpResource.openRawResource(resid)) {
                        WallpaperManager.getInstance(context).setStream(wallpaper);
                    }
                }
            } catch (Exception e) {
                // Ignore
            }
        }
    }
}
