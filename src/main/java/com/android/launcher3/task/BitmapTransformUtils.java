package com.android.launcher3.task;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Bitmap scaling helpers.
 */
public class BitmapTransformUtils {

    /**
     * Draws the source scaled into a new bitmap of the given size and config.
     *
     * @param config config of the new bitmap; ARGB_8888 when null
     * @param recycleSource true to recycle the source once it has been drawn (the caller replaces
     *            its reference with the result)
     * @return the scaled bitmap, or the source when the size is not positive
     */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height, Bitmap.Config config,
            boolean recycleSource) {
        if (src == null || width <= 0 || height <= 0) {
            return src;
        }
        Bitmap result = Bitmap.createBitmap(width, height,
                config != null ? config : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()),
                new Rect(0, 0, width, height), paint);
        canvas.setBitmap(null);
        if (recycleSource) {
            src.recycle();
        }
        return result;
    }

    /**
     * Scales the source to the given size; the source is left as it is.
     */
    public static Bitmap scale(Bitmap src, int width, int height) {
        if (src == null || width <= 0 || height <= 0) {
            return src;
        }
        return Bitmap.createScaledBitmap(src, width, height, true);
    }
}
