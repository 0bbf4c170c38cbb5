package com.android.launcher3.cache.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.StatFs;
import android.util.Log;
import android.util.LruCache;

import com.android.launcher3.common.base.AppConfig;
import com.android.launcher3.a.a.filelog.Logger;
import com.jakewharton.disklrucache.DiskLruCache;
import com.jakewharton.disklrucache.DiskLruCache.Editor;
import com.jakewharton.disklrucache.DiskLruCache.Snapshot;
import com.android.launcher3.task.DensityUtils;
import com.android.launcher3.task.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 图片缓存任务
 *
 */
public class ImageCache {

    private static ImageCache sInstance;
    private ImageCacheParams cacheParams;
    private LruCache memoryCache;
    private DiskLruCache diskCache;
    private final Object lock = new Object();
    /**
     * Stays true until initDiskCache finishes an attempt. getBitmapFromDiskCache waits on lock
     * while it is set, and clearCache sets it again before rebuilding.
     */
    private boolean cacheInitPending = true;
    /**
     * PNG is lossless, so the quality value passed with it has no effect.
     */
    static final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;

    /**
     * Creating a new ImageCache . 构造
     */
    public ImageCache(ImageCacheParams imageCacheParams) {
        initialize(imageCacheParams);
    }

    /**
     * The shared instance uses an "images" folder under the app cache dir and a memory cache of
     * 1/16 of the memory class, e.g. 192 MB gives 12 MB.
     */
    public static ImageCache getInstance(Context context) {
        if (sInstance == null) {
            ImageCacheParams cacheParams = new ImageCacheParams(context, "images");
            // Set memory cache to 1/16 of app memory  缓存区域占了1/16
            cacheParams.setMemCacheSizePercent(context, 0.0625f);
            sInstance = new ImageCache(cacheParams);
        }
        return sInstance;
    }

    private void initialize(ImageCacheParams cacheParams) {
        this.cacheParams = cacheParams;
        if (this.cacheParams.memoryCacheEnabled) {
            if (LogConfig.DEBUG) {
                Log.d("ImageWorker", "Memory cache created (size = " + this.cacheParams.memCacheSize + ")");
            }
            // MemoryCache weighs entries by byte size, so memCacheSize is a byte budget.
            memoryCache = new MemoryCache(this, this.cacheParams.memCacheSize);
        }
        // By default, disk cache should be initialized lazily (only if
        // initDiskCache is called).  磁盘缓存
        if (cacheParams.initDiskCacheOnCreate) {
            initDiskCache();
        }
    }

    /**
     * Initializes the disk cache. Note that this includes disk access so this
     * should not be executed on the main/UI thread. By default an ImageCache
     * does not initialize the disk cache when it is created, instead you should
     * call initDiskCache() to initialize it on a background thread.
     */
    public void initDiskCache() {
        // Set up disk cache
        synchronized (lock) {
            // Opens only when there is no cache or the previous one was closed; an open cache is
            // left as is.
            if (diskCache == null || diskCache.isClosed()) {
                File diskCacheDir = cacheParams.diskCacheDir;
                if (LogConfig.DEBUG && diskCacheDir != null) {
                    Log.d("ImageWorker", "ImageCache initDiskCache   diskCacheDir = " + diskCacheDir.getPath());
                }
                if (cacheParams.diskCacheEnabled && diskCacheDir != null) {
                    // A directory that cannot be created disables the disk cache by clearing
                    // diskCacheDir.
                    if (!IoUtils.ensureDir(diskCacheDir.getPath())) {
                        cacheParams.diskCacheDir = null;
                    } else {
                        // The cache limit is diskCacheSize, lowered to the free space on the volume
                        // when less is free. For example, 40 MB free with the 100 MB default gives
                        // a 40 MB limit.
                        long usableSpace = getUsableSpace(diskCacheDir);
                        if (usableSpace >= cacheParams.diskCacheSize) {
                            usableSpace = cacheParams.diskCacheSize;
                        }
                        // App version 1 and one value per entry; entries are read and written at
                        // index 0.
                        try {
                            //打开缓存
                            diskCache = DiskLruCache.open(diskCacheDir, 1, 1,
                                    usableSpace);
                            if (LogConfig.DEBUG) {
                                Log.d("ImageWorker",
                                        "Disk cache initialized, cache dir is "
                                                + diskCacheDir.getPath());
                            }
                        } catch (IOException e) {
                            cacheParams.diskCacheDir = null;
                            Log.e("ImageWorker", "initDiskCache - " + e);
                        } catch (Exception e) {
                            cacheParams.diskCacheDir = null;
                            Log.e("ImageWorker", "initDiskCache - " + e);
                        }
                    }
                }
            }
            // Set even when opening failed, so waiting readers are released and continue with no
            // disk cache.
            cacheInitPending = false;
            lock.notifyAll();
        }
    }

    /**
     * Adds a bitmap to both memory and disk cache.
     *
     * @param data   Unique identifier for the bitmap to store
     * @param bitmap The bitmap to store
     */
    public void addBitmapToCache(boolean isGif, String data, Bitmap bitmap, boolean isAnimatedGif) {
        if (data == null || bitmap == null) {
            return;
        }

        // Add to memory cache
        if (memoryCache != null) {
            // An existing memory bitmap is kept unless the image is an animated GIF, which always
            // replaces it.
            if (getBitmapFromMemCache(data) == null || isAnimatedGif) {
                if (bitmap != null) {
                    float density = DensityUtils.getDensity();
                    int maxSize = Math.max(bitmap.getWidth(), bitmap.getHeight());
                    // Bitmaps whose longer side is 128 dp or more stay out of memory. For example,
                    // 300 px at density 3.0 is 100 dp and is cached.
                    int size = (int) (maxSize / density);
                    if (size < 128) {
                        CacheEntry cacheEntry = new CacheEntry(this);
                        // The bitmap is held softly so the VM can reclaim it under memory
                        // pressure. The entry then stays in the LRU but yields null.
                        cacheEntry.reference = new SoftReference<Bitmap>(bitmap);
                        // The byte size is stored up front because the soft reference may already
                        // be cleared when the LRU weighs the entry.
                        cacheEntry.size = getBitmapSize(bitmap);
                        memoryCache.put(data, cacheEntry);
                    } else if (AppConfig.DEBUG) {
                        Logger.info("bitmap: " + data + ", " + bitmap + " is too large to put into memory cache. w=" + bitmap.getWidth() + ", h=" + bitmap.getHeight());
                    }
                }
            }
        }

        // Add to disk cache
        writeBitmapToDisk(data, bitmap, isAnimatedGif);
    }

    /**
     * 写缓存
     */
    private void writeBitmapToDisk(String imgUri, Bitmap bitmap, boolean isGif) {
        Snapshot snapshot = null;
        // Entering and leaving lock waits for a running initDiskCache to finish; diskCache is
        // checked again afterwards.
        if (diskCache == null) {
            Logger.error("wait for mDiskLruCache startup, normally should not enter here");
            synchronized (lock) {
                Logger.error("wait for mDiskLruCache startup, - DONE");
            }
        }
        if (diskCache != null) {
            // The disk key is the MD5 hex of the URI, so the file name has no path characters.
            String key = hashKeyForDisk(imgUri);
            OutputStream out = null;
            try {
                snapshot = diskCache.get(key);
                // An existing entry is kept unless isGif is set, which rewrites it.
                if (snapshot == null || isGif) {
                    Editor editor = null;
                    // Editing happens under lock so it cannot overlap clearCache, closeCache or a
                    // reopen.
                    synchronized (lock) {
                        editor = diskCache.edit(key);
                        if (editor != null) {
                            out = editor.newOutputStream(0);
                            bitmap.compress(cacheParams.compressFormat,
                                    cacheParams.compressQuality, out);

                            // The entry is committed before the stream is closed; the finally
                            // block closes it again quietly.
                            editor.commit();
                            out.close();

                        }
                    }
                }
            } catch (IOException e) {
                Log.e("ImageWorker", "addBitmapToCache - " + e);
            } catch (Exception e) {
                Log.e("ImageWorker", "addBitmapToCache - " + e);
            } finally {
                IoUtils.closeQuietly(out); // 关闭输出流
                IoUtils.closeQuietly(snapshot);
            }
        }
    }


    /**
     * Get from memory cache.
     *
     * @param data Unique identifier for which item to get
     * @return The bitmap if found in cache, null otherwise
     */
    public Bitmap getBitmapFromMemCache(String data) {
        if (memoryCache != null) {
            // A hit whose soft reference was cleared counts as a miss.
            CacheEntry entry = (CacheEntry) memoryCache.get(data);
            Bitmap mem = null;
            if (entry != null) {
                mem = entry.reference.get();
            }
            if (mem != null) {
                if (LogConfig.DEBUG) {
                    Log.d("ImageWorker", "Memory cache hit");
                }
                return mem;
            }
        }
        return null;
    }

    /**
     * Get from disk cache.
     *
     * @param data Unique identifier for which item to get
     * @return The bitmap if found in cache, null otherwise
     */
    public Bitmap getBitmapFromDiskCache(String data) {
        final String key = hashKeyForDisk(data);
        Bitmap bitmap = null;
        // Readers block until the disk cache is open or initDiskCache has finished, rechecking
        // every 500 ms. An interrupt only restarts the wait.
        if (cacheInitPending) {
            synchronized (lock) {
                while (cacheInitPending) {
                    if (diskCache != null) {
                        break;
                    } else {
                        try {
                            lock.wait(500L);
                        } catch (InterruptedException ex) {
                        }
                    }
                }
            }
        }
        // A null cache here means the disk cache is disabled or failed to open, and the lookup
        // returns null.
        if (diskCache != null) {
            InputStream inputStream = null;
            try {
                Snapshot snapshot = diskCache.get(key);
                if (snapshot != null) {
                    if (LogConfig.DEBUG) {
                        Log.d("ImageWorker", "Disk cache hit");
                    }
                    inputStream = snapshot.getInputStream(0);
                    if (inputStream != null) {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                }
            } catch (final IOException e) {
                Logger.error("getBitmapFromDiskCache", e);
            } catch (final OutOfMemoryError e) {
                Logger.error("OOM", e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ex) {
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Clears the memory cache and deletes the disk cache, then sets the disk
     * cache up again.
     */
    public void clearCache() {
        if (memoryCache != null) {
            memoryCache.evictAll();
            if (LogConfig.DEBUG) {
                Log.d("ImageWorker", "Memory cache cleared");
            }
        }

        synchronized (lock) {
            if (diskCache != null && !diskCache.isClosed()) {
                // Set before deleting so readers wait while the cache is rebuilt; initDiskCache
                // clears it again.
                cacheInitPending = true;
                try {
                    diskCache.delete();
                    if (LogConfig.DEBUG) {
                        Log.d("ImageWorker", "Disk cache cleared");
                    }
                } catch (IOException e) {
                    Log.e("ImageWorker", "clearCache - " + e);
                }
                // Nulling the field makes initDiskCache open a fresh cache in the same directory.
                diskCache = null;
                // 初始化
                initDiskCache();
            }
        }
    }

    /**
     * Flushes the disk cache associated with this ImageCache object. Note that
     * this includes disk access so this should not be executed on the main/UI
     * thread.
     */
    public void flushCache() {
        synchronized (lock) {
            if (diskCache != null) {
                try {
                    diskCache.flush();
                    if (LogConfig.DEBUG) {
                        Log.d("ImageWorker", "Disk cache flushed");
                    }
                } catch (IOException e) {
                    Log.e("ImageWorker", "flush - " + e);
                }
            }
        }
    }

    /**
     * Closes the disk cache associated with this ImageCache object. Note that
     * this includes disk access so this should not be executed on the main/UI
     * thread.
     */
    public void closeCache() {
        synchronized (lock) {
            if (diskCache != null) {
                try {
                    if (!diskCache.isClosed()) {
                        diskCache.close();
                        // The field is cleared only after a successful close; a failed close
                        // leaves it set.
                        diskCache = null;
                        if (LogConfig.DEBUG) {
                            Log.d("ImageWorker", "Disk cache closed");
                        }
                    }
                } catch (IOException e) {
                    Log.e("ImageWorker", "close - " + e);
                }
            }
        }
    }

    /**
     * Get a directory with the given name inside the internal cache dir.
     *
     * @param context    The context to use
     * @param uniqueName A unique directory name to append to the cache dir
     * @return The cache dir, or null on failure
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        try {
            cacheDir = context.getCacheDir();
            // Falls back to the per-package data path when the context reports no cache dir.
            if (cacheDir == null) {
                cacheDir = new File("/data/data/" + context.getPackageName() + "/cache");
            }
            IoUtils.ensureDir(cacheDir.getPath());
            final String cachePath = cacheDir.getPath();
            return new File(cachePath + File.separator + uniqueName);
        } catch (Exception e) {
        }
        // Any failure yields null, which leaves the disk cache disabled.
        return null;
    }

    /**
     * A hashing method that changes a string (like a URL) into a hash suitable
     * for using as a disk filename.
     *
     * @param key The key used to store the file
     * @return A unique hash String
     */
    public static String hashKeyForDisk(String key) {
        String cacheKey;
        try {
            // MD5 gives a 32-character hex name. Without MD5, the decimal String hash code is used
            // instead.
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes());
            cacheKey = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    private static String toHex(byte[] bytes) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Each byte becomes two lowercase hex digits, e.g. 5 becomes "05".
            final String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    /**
     * Get the size in bytes of a bitmap.
     *
     * @return size in bytes
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static int getBitmapSize(Bitmap bitmap) {
        // getByteCount exists from API 12. Earlier releases use row bytes times height, e.g. 400
        // bytes per row by 100 rows is 40000.
        if (BitmapUtils.hasHoneycombMR1()) {
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * Get available space at a path.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static long getUsableSpace(File path) {
        // File.getUsableSpace exists from API 9. Earlier releases use block size times free
        // blocks, e.g. 1000 blocks of 4096 bytes is 4096000.
        if (BitmapUtils.hasGingerbread()) {
            return path.getUsableSpace();
        }
        final StatFs stats = new StatFs(path.getPath());
        return (long) stats.getBlockSize() * (long) stats.getAvailableBlocks();
    }

}
