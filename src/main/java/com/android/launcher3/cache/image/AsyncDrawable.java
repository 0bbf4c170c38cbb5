package com.android.launcher3.cache.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * The placeholder shown while a {@link BitmapWorkerTask} loads the view's image. It links the
 * view to its task and holds the task weakly, so a finished task can be collected.
 */
class AsyncDrawable extends BitmapDrawable {
    private final WeakReference<BitmapWorkerTask> taskReference;

    /**
     * @param bitmap the placeholder bitmap; may be null, which draws nothing
     */
    public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask task) {
        super(res, bitmap);
        taskReference = new WeakReference<BitmapWorkerTask>(task);
    }

    /**
     * Returns the task, or null once it has been collected.
     */
    public BitmapWorkerTask getBitmapWorkerTask() {
        return taskReference.get();
    }
}
