package com.android.launcher3.cache.image;

import android.graphics.Bitmap;
import android.util.Log;

import com.android.launcher3.lib.core.task.AsyncTaskBase;

import java.lang.ref.WeakReference;

/**
 * Loads one request in the background: from the disk cache first, then from processBitmap. It
 * delivers the bitmap only if the view still belongs to this task.
 */
class BitmapWorkerTask extends AsyncTaskBase<ImageRequestData, Void, Bitmap> {
    /**
     * The actual AsyncTask that will asynchronously process the image.
     */
	final ImageWorker imageWorker;
    ImageRequestData requestData;
    /**
     * A weak reference, so a pending task does not keep the view alive.
     */
    private WeakReference<DrawableSource> imageViewReference;

    public BitmapWorkerTask(ImageWorker imageWorker, DrawableSource loadingView) {
		super();
		this.imageWorker = imageWorker;
		if(loadingView != null) {
			imageViewReference = new WeakReference<DrawableSource>(loadingView);
		} else {
			imageViewReference = null;
		}
	}
    
    /**
     * Background processing.
     */
    @Override
    protected Bitmap doInBackground(ImageRequestData... params) {
    	// The request is known only once the background work starts. Until then,
    	// cancelPotentialWork sees null.
    	requestData = params[0];
        final String dataString = requestData.getCacheKey();
        Bitmap bitmap = null;
        if(LogConfig.DEBUG) Log.d(ImageWorker.TAG, "doInBackground - starting work   request info = " + requestData.toString());

        // Wait here if work is paused and the task is not cancelled
        synchronized (imageWorker.pauseWorkLock) {
            // The loop re-checks after every wake-up. Cancelling ends the wait only once the lock
            // is notified.
            while (imageWorker.pauseWork && !isCancelled()) {
                try {
                	imageWorker.pauseWorkLock.wait();
                } catch (InterruptedException e) {}
            }
        }

        // If the image cache is available and this task has not been cancelled by another
        // thread and the view that was originally bound to this task is still bound back
        // to this task and our "exit early" flag is not set then try and fetch the bitmap from
        // the cache
        if (imageWorker.imageCache != null && !isCancelled()
                && (imageViewReference == null || getAttachedImageView() != null)
                && !imageWorker.exitTasksEarly) {
            bitmap = imageWorker.imageCache.getBitmapFromDiskCache(dataString);    //默认异步，从文件中读取；
        }
       
        // If the bitmap was not found in the cache and this task has not been cancelled by
        // another thread and the view that was originally bound to this task is still
        // bound back to this task and our "exit early" flag is not set, then call the main
        // process method (as implemented by a subclass)
        if (bitmap == null && !isCancelled()
                && (imageViewReference == null || getAttachedImageView() != null)
                && !imageWorker.exitTasksEarly) {
        	bitmap = imageWorker.processBitmap(requestData);
        }
       

        // If the bitmap was processed and the image cache is available, then add the processed
        // bitmap to the cache for future use. Note we don't check if the task was cancelled
        // here, if it was, and the thread is still running, we may as well add the processed
        // bitmap to our cache as it might be used again in the future
        if (bitmap != null && imageWorker.imageCache != null) {
        	 // Cached even if cancelled, because the bitmap may be requested again.
        	 imageWorker.imageCache.addBitmapToCache(true,dataString,bitmap,false);
        }
        if(LogConfig.DEBUG) Log.d(ImageWorker.TAG, "doInBackground - finished work");
        return bitmap;
    }

    /**
     * Once the image is processed, associates it to the view
     */
    @Override
    protected void onPostExecute(Bitmap bitmap) {
    	if(LogConfig.DEBUG) {
    		if(bitmap != null)
    			Log.d(ImageWorker.TAG, "onPostExecute ******************************" + "    bitmap = [" +  bitmap.getWidth() + "," + bitmap.getHeight() + "]");
    		else
    			Log.d(ImageWorker.TAG, "onPostExecute ******************************" + "    bitmap = " + bitmap);
    	}
        // The result is already cached but is not shown.
        if (isCancelled() || imageWorker.exitTasksEarly) {
            bitmap = null;
        }

        // A reused view that now shows another request yields null here, so it does not receive a
        // stale bitmap.
        final DrawableSource imageView = getAttachedImageView();
        
        if(LogConfig.DEBUG) Log.d(ImageWorker.TAG, "onPostExecute ******************************" + "    imageView = " + imageView);
        if (bitmap != null && imageView != null) {
            if(LogConfig.DEBUG) Log.d(ImageWorker.TAG, "onPostExecute - setting bitmap");
            imageWorker.setImageBitmap(requestData, imageView, bitmap);
        }
    }

	/**
	 * Wakes up tasks waiting on the pause lock.
	 */
	@Override
	protected void onCancelled(Bitmap result) {
		super.onCancelled(result);
		synchronized (imageWorker.pauseWorkLock) {
			// Wakes tasks waiting on the pause lock when a task ends cancelled.
			imageWorker.pauseWorkLock.notifyAll();
		}
	}

	/**
     * Returns the view associated with this task as long as the view's task still
     * points to this task as well. Returns null otherwise.
     */
    private DrawableSource getAttachedImageView() {
    	final DrawableSource imageView = imageViewReference == null ? null : imageViewReference.get();

        // The view's drawable for this request must still be this task's AsyncDrawable.
        if (this == ImageWorker.getBitmapWorkerTask(requestData, imageView)) {
        	return imageView;
        }
        return null;
    }
}
