package com.android.launcher3.cache.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.Log;

import com.android.launcher3.common.base.AppConfig;
import com.android.launcher3.lib.core.task.AsyncTaskBase;
import com.android.launcher3.task.CacheCleaner;

/**
 * Loads images for a DrawableSource. A memory cache hit is shown at once. Otherwise a placeholder
 * AsyncDrawable is shown while a BitmapWorkerTask loads the image in the background.
 */
public abstract class ImageWorker {

    public static final String TAG = "ImageWorker";
    
    ImageCache imageCache;
    private boolean fadeEnabled = true;
    /**
     * When set, tasks skip loading and drop their results.
     */
    boolean exitTasksEarly = false;
    protected boolean pauseWork = false;
    /**
     * Guards pauseWork. Tasks wait on this lock while pauseWork is true.
     */
    final Object pauseWorkLock = new Object();
    
    protected Context context;
    protected Resources resources;
    
    protected ImageWorker(Context context) {
    	this.context = context;
    	resources = context.getResources();
    }

     
    /**
     * Returns the bitmap for the request from the memory cache or, failing that, from the disk
     * cache. Returns null if it is not cached or has been recycled.
     *
     * @param requestInfo The image request.
     */
    public Bitmap getBitmap(ImageRequestData requestInfo){
    	Bitmap bitmap = null;
    	if(requestInfo != null) {
		    if(!requestInfo.isValid()) {
		    	Log.e(TAG, "error: Request data is valid ------------------------------" + "requestInfo = " + requestInfo.toString());
		    } else {
		    	if(LogConfig.DEBUG) Log.d(TAG, "getImage ******************************    requestInfo = " + requestInfo.toString());
			        if (imageCache != null) {
			        	bitmap = imageCache.getBitmapFromMemCache(requestInfo.getCacheKey());
			        }
			        if (bitmap == null && imageCache != null) {
						// This disk cache read runs on the calling thread.
						bitmap = imageCache.getBitmapFromDiskCache(requestInfo.getCacheKey());
					}
			        // A recycled bitmap is treated as a cache miss.
			        if (bitmap != null && bitmap.isRecycled()) {
			        	bitmap = null;
			        }
		        }
    	   }
        return bitmap ;
    }
    
    /**
     * Load the image of the request into the view (override
     * {@link #processBitmap(ImageRequestData)} to define the processing logic). The cache set
     * with {@link #initCache(Context)} is used if present. If the image is found in the memory
     * cache, it is set immediately, otherwise a {@link BitmapWorkerTask} is started to load the
     * bitmap asynchronously.
     *
     * @param requestInfo The image request.
     * @param view The target that receives the drawable.
     */
    public void loadImage(ImageRequestData requestInfo, DrawableSource view) {
    	if(requestInfo != null) {
	        if(!requestInfo.isValid()) {
	        	Log.e(TAG, "error: Request data is valid ------------------------------" + "requestInfo = " + requestInfo.toString());
	        } else {
	        	if(LogConfig.DEBUG) Log.d(TAG, "loadImage ******************************    requestInfo = " + requestInfo.toString());
	        	
	        	Bitmap bitmap = null;
	
	            // Only the memory cache is checked on this thread. The disk read is left to the
	            // task.
	            if (imageCache != null) {
	            	bitmap = imageCache.getBitmapFromMemCache(requestInfo.getCacheKey());
	            }
	
	            if (bitmap != null) {
	                // Bitmap found in memory cache
	            	view.setCacheImageDrawable(new ImageRequestDrawable(requestInfo,new BitmapDrawable(resources, bitmap)));
	            } else if (cancelPotentialWork(requestInfo, view)) {
	                	final BitmapWorkerTask task = new BitmapWorkerTask(this, view);
	                	// The view's current bitmap is reused as the placeholder so the image does
	                	// not flash back to the default while reloading.
	                	Drawable drawable = view.getCacheImageDrawable(requestInfo);
	                	if (drawable != null && drawable instanceof BitmapDrawable) {
		                	Bitmap bm = ((BitmapDrawable)drawable).getBitmap();
		                	final AsyncDrawable asyncDrawable = new AsyncDrawable(resources, bm, task);
		                	// The AsyncDrawable is how the view is later linked to its task, so it
		                	// must be set before the task runs.
		                	view.setCacheImageDrawable(new ImageRequestDrawable(requestInfo,asyncDrawable));
	                	} else {
		                	final AsyncDrawable asyncDrawable = new AsyncDrawable(resources, requestInfo.bitmap, task);
		                	view.setCacheImageDrawable(new ImageRequestDrawable(requestInfo,asyncDrawable));
	                	}
	                 // The serial executor is used while the cache cleaner is active or in task
	                 // mode 1. Otherwise the thread pool is used.
	                 if(CacheCleaner.isActive() || AppConfig.taskMode == 1) {
	                	task.executeOnExecutor(AsyncTaskBase.SERIAL_EXECUTOR,new ImageRequestData[]{requestInfo});
	                 } else {
	                        task.executeOnExecutor(AsyncTaskBase.THREAD_POOL_EXECUTOR, new ImageRequestData[]{requestInfo});
	                 }
	            } 
	        }
    	}
    }
    
    /**
     * Sets the shared {@link ImageCache} cache for the context and starts
     * its initialisation in the background.
     *
     * @param context
     */
    public void initCache(Context context) {
        // The cache is assigned before its background initialisation starts.
        setImageCache(ImageCache.getInstance(context));
        new ImageWorkerInitTask(this).execute(ImageWorkerInitTask.INIT_DISK_CACHE);
    }

    /**
     * Sets the {@link ImageCache} object to hold and manage the cache
     * for this {@link ImageWorker} to allow holding the cache
     * over various operations.
     *
     * @param imageCache
     */
    public void setImageCache(ImageCache imageCache) {
        this.imageCache = imageCache;
    }

	/**
     * Returns true if the current download has been canceled or if there was no download in
     * progress on this view.
     * Returns false if the download in progress deals with the same request. The download is not
     * stopped in that case.
     */
    public static boolean cancelPotentialWork(ImageRequestData requestInfo, DrawableSource view) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(requestInfo, view);
        if (bitmapWorkerTask != null) {
        	ImageRequestData info = bitmapWorkerTask.requestData;
            // ImageRequestData does not override equals, so only the same request instance counts
            // as the same work. A task that has not started yet has a null request and is
            // cancelled.
            if (info == null || !info.equals(requestInfo)) {
            	bitmapWorkerTask.cancel(true);
            	if(LogConfig.DEBUG) Log.d(TAG, "cancelPotentialWork - cancelled work for " + requestInfo);
            } else {
                // The same work is already in progress.
                return false;
            }
        }
        // No task working on this view
        return true;
    }

    /**
     * Returns the BitmapWorkerTask associated with the view's drawable for the request, if any.
     */
    static BitmapWorkerTask getBitmapWorkerTask(ImageRequestData requestInfo, DrawableSource view) {
        if (view != null) {
        	Drawable drawable = view.getCacheImageDrawable(requestInfo);
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable downloadedDrawable = (AsyncDrawable)drawable;
                return downloadedDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     * Called when the processing is complete and the final bitmap should be set on the view.
     *
     * @param requestInfo
     * @param view
     * @param bitmap
     */
    final void setImageBitmap(ImageRequestData requestInfo, final DrawableSource view, Bitmap bitmap) {
        // Both the worker-wide flag and the request must allow fading.
        if (fadeEnabled && requestInfo.fadeIn) {
        	// Transition drawable with a transparent drawable and the final bitmap
        	final TransitionDrawable td =
                    new TransitionDrawable(new Drawable[] {
                		new ColorDrawable(Color.TRANSPARENT),
                        new BitmapDrawable(resources, bitmap)
                    });
            view.setCacheImageDrawable(new ImageRequestDrawable(requestInfo, td));
            // Fades over 200 ms from the transparent first layer to the bitmap.
            td.startTransition(200);
        } else {
            view.setCacheImageDrawable(new ImageRequestDrawable(requestInfo, new BitmapDrawable(resources, bitmap)));
        }
    }

    
    /**
     * Calls {@link ImageCache#flushCache()} on the cache, if set.
     */
    protected void flushCache(){
    	if (imageCache != null) {
    		imageCache.flushCache();
        }
    }

    /**
     * Calls {@link ImageCache#closeCache()} on the cache, if set.
     */
    protected void closeCache(){
    	if (imageCache != null) {
    		imageCache.closeCache();
        }
    }

    /**
     * Calls {@link ImageCache#clearCache()} on the cache, if set.
     */
    protected void clearCache() {
        if (imageCache != null) {
        	imageCache.clearCache();
        }
    }

    /**
     * Closes the cache and releases it.
     */
    protected void shutdownCache(){
    	if (imageCache != null) {
    		imageCache.closeCache();
            // Cleared after closing, so later calls skip the cache.
            imageCache = null;
        }
    }

    /**
     * The main processing method. This shouldn't be called on the main thread as it may
     * potentially take some time. It is executed in the background by {@link BitmapWorkerTask}.
     * This method must be implemented in a sub-class.
     *
     * @param data The request to process.
     * @return The processed bitmap.
     */
    protected abstract Bitmap processBitmap(ImageRequestData data);

}
