/*
 * Turns an ImageRequestData into a Bitmap for the worker's background loading. processBitmap first
 * defers to the request's own BitmapProcessor when one is attached. Otherwise it dispatches on the
 * request type to a loader for an activity icon, a local file, a network-typed source sized
 * through BitmapUtils, an app resource id, or another package's drawable by id or by name.
 * Construction logs when no network is active and then attaches the shared ImageCache through
 * initCache. The cache overrides only delegate to ImageWorker.
 */
package com.android.launcher3.cache.image;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.launcher3.a.a.filelog.Logger;

import java.io.File;

/**
 * 图片加载
 *
 */
public class ImageFetcher extends ImageWorker {
    /**
     * The field is volatile so that the double-checked lazy init in getInstance publishes a fully
     * constructed object to other threads.
     */
    protected static volatile ImageFetcher instance = null;

    /**
     * Returns the singleton
     *
     * @param ctx a context; its application context is used
     * @return the singleton
     */
    public static ImageFetcher getInstance(Context ctx) {
        // The first check runs without the lock as a fast path, and the second runs inside it, so
        // two racing first calls create only one instance.
        if (instance == null) {
            synchronized (ImageFetcher.class) {
                if (instance == null) {
                    // Keeping the application context rather than the caller's avoids holding an
                    // activity for the singleton's whole lifetime.
                    instance = new ImageFetcher(ctx.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Creating a new ImageFetcher that loads bitmaps for image requests.
     */
    public ImageFetcher(Context context) {
        super(context);
        setup(context);
    }

    private void setup(Context context) {
        // This check only logs when offline, and construction continues either way.
        checkConnection(context);

        // Attaches the process-wide ImageCache and starts a background init task. Until
        // initDiskCache runs, getBitmapFromDiskCache waits on the cache lock in 500 ms steps.
        initCache(context);
    }

    /**
     * This override only delegates, and ImageWorker skips the call when no cache is set. The same
     * holds for the three overrides below.
     */
    @Override
    protected void flushCache() {
        super.flushCache();
    }

    @Override
    protected void closeCache() {
        super.closeCache();
    }

    @Override
    protected void clearCache() {
        super.clearCache();
    }

    @Override
    protected void shutdownCache() {
        super.shutdownCache();
    }

    private void checkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network at all.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            Log.e("ImageWorker", "checkConnection - no connection found");
        }
    }

    /**
     * Decodes the request's source at the requested size.
     *
     * @param data The data to load the bitmap
     * @return The resized bitmap
     */
    private Bitmap downloadBitmap(ImageRequestData data) {
        if (LogConfig.DEBUG) {
            Log.d("ImageWorker", "processBitmap, not found in http cache, downloading...");
        }

        // Return a sampled down version
        return BitmapUtils.decodeFileSized(context, data.source.toString(), data.width, data.height);
    }

    private Bitmap loadFileBitmap(ImageRequestData data) {
        // The source is read as a path string, and a missing path or a directory gives null
        // without attempting a decode.
        File file = new File(data.source.toString());
        if (file != null && file.exists() && file.isFile()) {
            // Return a sampled down version
            return BitmapUtils.decodeFile(context, data.source.toString(), data);
        }
        return null;
    }

    /**
     * 从res中加载图片
     */
    private Bitmap loadResBitmap(ImageRequestData data) {
        Log.d("ImageWorker", "getBitmapFromRes - " + data.toString());
        Bitmap bitmap = null;
        // Precondition: the source's string form is a decimal resource id. Parsing happens before
        // the try, so a non-numeric value propagates NumberFormatException to the caller.
        int resId = Integer.parseInt(data.source.toString());
        try {
            Drawable drawable = this.context.getResources().getDrawable(resId);
            // Only a BitmapDrawable yields a bitmap, and any other drawable type leaves the result
            // null.
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Log.e("ImageWorker", "getBitmapFromRes - failed");
        }
        return bitmap;
    }

    private Bitmap loadComponentBitmap(ImageRequestData data) {
        Log.d("ImageWorker", "getBimtapFromCompon - " + data.toString());
        Bitmap bitmap = null;
        // A TYPE_COMPONENT request must carry a ComponentName source, or this cast throws
        // ClassCastException.
        ComponentName componentName = (ComponentName) data.source;
        PackageManager manager = this.context.getPackageManager();
        try {
            Drawable drawable = manager.getActivityIcon(componentName);
            // Unlike the resource loaders, this one does not require a BitmapDrawable, because the
            // icon is handed to BitmapUtils.decodeDrawable along with the request.
            bitmap = BitmapUtils.decodeDrawable(context, drawable, data);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            Log.e("ImageWorker", "getBimtapFromCompon - failed");
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    protected Bitmap processBitmap(ImageRequestData data) {
        Bitmap ret = null;
        // A custom processor takes precedence and skips the type switch entirely. Its exceptions
        // and OutOfMemoryError are logged and turned into null.
        if (data.processor != null) {
            try {
                ret = data.processor.processBitmap(data);
            } catch (Exception ex) {
                Logger.error("Exception occurred during createBitmap from" + data.processor, ex);
                ret = null;
            } catch (OutOfMemoryError oomError) {
                Logger.error("OOM occurred during createBitmap from" + data.processor, oomError);
                ret = null;
            }
            // A recycled bitmap can be neither drawn nor cached, so it is reported as a miss.
            if (ret != null && ret.isRecycled()) {
                ret = null;
            }
            return ret;
        }
        switch (data.type) {
            case ImageRequestData.TYPE_COMPONENT: {
                ret = loadComponentBitmap(data);
            }
            break;
            case ImageRequestData.TYPE_FILE: {
                ret = loadFileBitmap(data);
            }
            break;
            case ImageRequestData.TYPE_NETWORK: {
                ret = downloadBitmap(data);
            }
            break;
            case ImageRequestData.TYPE_RESOURCE: {
                ret = loadResBitmap(data);
            }
            break;
            case ImageRequestData.TYPE_PACKAGE_ID: {
                ret = loadPackageResBitmap(data);
            }
            break;
            case ImageRequestData.TYPE_PACKAGE_NAME: {
                ret = loadPackageResNameBitmap(data);
            }
            break;
            // TYPE_NONE and unknown types both fall through with a null result.
            case ImageRequestData.TYPE_NONE: {
            }
            break;
            default:
                break;
        }
        return ret;
    }

    private Bitmap loadPackageResBitmap(ImageRequestData data) {
        Log.d("ImageWorker", "getBitmapFromPackageResId - " + data.toString());
        Bitmap bitmap = null;
        if (data.source != null && data.source instanceof PackageResId) {
            PackageResId res = (PackageResId) data.source;
            // An id of 0 or below is rejected, since Android never assigns 0 as a resource id.
            if (res.packageName != null && res.resId > 0) {
                try {
                    // Passing a null ApplicationInfo makes the package manager look the package up
                    // itself. Any exception is swallowed and reported by the failure log below.
                    Drawable drawable = this.context.getPackageManager().getDrawable(res.packageName, res.resId, null);
                    if (drawable instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (bitmap == null) {
            Log.e("ImageWorker", "getBitmapFromPackageResId - failed");
        }
        return bitmap;
    }

    private Bitmap loadPackageResNameBitmap(ImageRequestData data) {
        Log.d("ImageWorker", "getBitmapFromPackageResName - " + data.toString());
        Bitmap bitmap = null;
        if (data.source != null && data.source instanceof PackageResName) {
            PackageResName res = (PackageResName) data.source;
            if (res.packageName != null && res.resName != null) {
                try {
                    Resources packRes = this.context.getPackageManager().getResourcesForApplication(res.packageName);
                    // getIdentifier returns 0 when the package has no drawable with that name, and
                    // the next check treats that as a miss.
                    int resId = packRes.getIdentifier(res.resName, "drawable", res.packageName);
                    if (resId != 0) {
                        Drawable drawable = packRes.getDrawable(resId);
                        if (drawable instanceof BitmapDrawable) {
                            bitmap = ((BitmapDrawable) drawable).getBitmap();
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException ex) {
                }
            }
        }
        if (bitmap == null) {
            Log.e("ImageWorker", "getBitmapFromPackageResName - failed");
        }
        return bitmap;
    }

}
