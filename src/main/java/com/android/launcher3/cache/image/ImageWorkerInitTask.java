package com.android.launcher3.cache.image;

import com.android.launcher3.lib.core.task.AsyncTaskBase;

/**
 * Runs a cache operation of an {@link ImageWorker} off the main thread, chosen by a code:
 * {@link #INIT_DISK_CACHE} opens the disk cache.
 */
class ImageWorkerInitTask extends AsyncTaskBase<Integer, Void, Void> {
    static final int INIT_DISK_CACHE = 1;

    private final ImageWorker imageWorker;

    ImageWorkerInitTask(ImageWorker imageWorker) {
        this.imageWorker = imageWorker;
    }

    @Override
    protected Void doInBackground(Integer... params) {
        if (params[0] == INIT_DISK_CACHE && imageWorker.imageCache != null) {
            imageWorker.imageCache.initDiskCache();
        }
        return null;
    }
}
