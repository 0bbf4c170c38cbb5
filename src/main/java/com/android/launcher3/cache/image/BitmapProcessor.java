package com.android.launcher3.cache.image;

import android.graphics.Bitmap;

/**
 * When a request has a processor, it replaces the type-based loaders in ImageFetcher.
 */
public interface BitmapProcessor {
    /**
     * Implementations process and return a bitmap for the request.
     *
     * @return may be null
     */
    Bitmap processBitmap(ImageRequestData data);
}
