package com.android.launcher3.cache.image;

import android.graphics.drawable.Drawable;

/**
 * 绘制图片数据源
 *
 */
public interface DrawableSource {
    /**
     * Provides the drawable for the given request.
     */
    Drawable getCacheImageDrawable(ImageRequestData data);

    /**
     * Hands an ImageRequestDrawable to this source.
     */
    void setCacheImageDrawable(ImageRequestDrawable drawable);
}
