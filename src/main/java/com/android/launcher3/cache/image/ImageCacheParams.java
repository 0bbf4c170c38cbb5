package com.android.launcher3.cache.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.android.launcher3.task.IoUtils;

import java.io.File;

/**
 * 图片缓存信息
 *
 */
public class ImageCacheParams {

    /**
     * Byte budget for the memory cache; setMemCacheSizePercent replaces it.
     */
    public int memCacheSize = 1024 * 1024; // 默认1M
    public int diskCacheSize = 1024 * 1024 * 100; // default 100MB
    public File diskCacheDir;
    public Bitmap.CompressFormat compressFormat = ImageCache.compressFormat;
    public int compressQuality = 100;
    public boolean memoryCacheEnabled = true;
    public boolean diskCacheEnabled = true;
    public boolean useHttpCache = false;
    /**
     * False means the disk cache opens only when initDiskCache is called.
     */
    public boolean initDiskCacheOnCreate = false;

    /**
     * Create a set of image cache parameters with the disk cache in the given
     * directory of the app cache dir.
     *
     * @param context A context to use.
     * @param dirName Name of the disk cache directory.
     */
    public ImageCacheParams(Context context, String dirName) {
        diskCacheDir = ImageCache.getDiskCacheDir(context, dirName);
        if (diskCacheDir != null) {
            // A directory that cannot be created leaves diskCacheDir null, so no disk cache is
            // opened.
            if (!IoUtils.ensureDir(diskCacheDir.getPath())) {
                diskCacheDir = null;
            }
        }
    }

    /**
     * Sets the memory cache size based on a percentage of the memory class of
     * the device. Throws {@link IllegalArgumentException} if percent is
     * < 0.01 or > 0.5. memCacheSize is stored in bytes.
     *
     * @param context    Context to use to fetch memory class.
     * @param percent    Percent of available app memory to use to size memory cache.
     */
    public void setMemCacheSizePercent(Context context, float percent) {
        // Both bounds are inclusive.
        if (percent < 0.01f || percent > 0.5f) {
            throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
                    + "between 0.01 and 0.5 (inclusive)");
        }
        // Memory class is in megabytes, e.g. 0.0625 of 192 MB is 12582912 bytes.
        memCacheSize = Math.round(percent * getMemoryClassMb(context) * 1024 * 1024);
    }

    private static int getMemoryClassMb(Context context) {
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

}
