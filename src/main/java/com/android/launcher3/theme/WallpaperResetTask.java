/*
 * Runnable that sets the system wallpaper from the launcher's own default_wallpaper drawable, read
 * as a raw stream. Any failure is ignored, and try-with-resources closes the stream.
 */
package com.android.launcher3.theme;

import android.app.WallpaperManager;
import android.content.Context;

import com.android.launcher3.R;

import java.io.InputStream;

class WallpaperResetTask implements Runnable {
    private final Context context;

    WallpaperResetTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try (InputStream wallpaper = context.getResources().openRawResource(
                R.drawable.default_wallpaper)) {
            WallpaperManager.getInstance(context).setStream(wallpaper);
        } catch (Exception e) {
            // Ignore
        }
    }
}
