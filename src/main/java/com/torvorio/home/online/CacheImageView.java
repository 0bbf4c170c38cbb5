/*
 * Adapts an ImageView to the DrawableSource interface, so the image cache can put a loaded
 * drawable into the view and read back whatever drawable the view currently shows.
 */
package com.torvorio.home.online;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.launcher3.cache.image.DrawableSource;
import com.android.launcher3.cache.image.ImageRequestData;
import com.android.launcher3.cache.image.ImageRequestDrawable;

/**
 * Combine ImageView and DrawableSource.
 */
public class CacheImageView extends ImageView implements DrawableSource {

    public CacheImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CacheImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null attributes makes this the same as the two-argument constructor with no XML
     * attributes.
     */
    public CacheImageView(Context context) {
        super(context, null);
    }

    @Override
    public void setCacheImageDrawable(ImageRequestDrawable drawable) {
        // `drawable` must not be null.
        setImageDrawable(drawable.drawable);
    }

    @Override
    public Drawable getCacheImageDrawable(ImageRequestData data) {
        // The request data is ignored: the answer is the view's current drawable, which may be
        // null or one set by other code.
        return getDrawable();
    }

}
