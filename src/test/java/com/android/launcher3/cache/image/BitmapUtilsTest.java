/*
 * Checks BitmapUtils on a 400x300 green PNG made with ImageFetcherTest's helpers: sampled decodes
 * under FIT_XY, FIT_CENTER and CENTER_CROP, a resource decode, an unsized density-scaled decode, a
 * drawable drawn at a request's placeholder size, and calculateInSampleSize.
 */
package com.android.launcher3.cache.image;

import static com.android.launcher3.cache.image.ImageFetcherTest.png;
import static com.android.launcher3.cache.image.ImageFetcherTest.solid;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.android.launcher3.R;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The BitmapUtils decoders give the size asked for. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

    @Test
    public void decodersSizeAsAsked() {
        Context c = RuntimeEnvironment.getApplication();
        byte[] png = png(solid(400, 300, Color.GREEN));
        // A stream that cannot go back is read for the bounds and then for the pixels.
        InputStream once = new FilterInputStream(new ByteArrayInputStream(png)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
        // FIT_XY stretches to exactly 100x50, so the centre (50, 25) is green.
        Bitmap sampled = BitmapUtils.decodeSampledStream(c, once, 100, 50,
                ImageRequestData.SCALE_TYPE_FIT_XY);
        assertEquals(100, sampled.getWidth());
        assertEquals(50, sampled.getHeight());
        assertEquals(Color.GREEN, sampled.getPixel(50, 25));

        Bitmap centred = BitmapUtils.decodeSampledStream(c, new ByteArrayInputStream(png), 100, 100,
                ImageRequestData.SCALE_TYPE_FIT_CENTER);
        // In a 100x100 box the 4:3 image fits as 100x75, leaving transparent rows above and below,
        // so (50, 5) is clear and the centre green.
        assertEquals(100, centred.getHeight());
        assertEquals(Color.TRANSPARENT, centred.getPixel(50, 5));
        assertEquals(Color.GREEN, centred.getPixel(50, 50));

        Bitmap res = BitmapUtils.decodeResource(c, c.getResources(), R.drawable.preview, 45, 80,
                ImageRequestData.SCALE_TYPE_FIT_XY);
        assertEquals(45, res.getWidth());
        assertEquals(80, res.getHeight());

        // Unsized, a stream is taken as 240 dpi content and scaled to the screen's 160 dpi.
        Bitmap scaled = BitmapUtils.decodeStream(c, new ByteArrayInputStream(png), -1, -1, 0);
        // 400 * 160 / 240 = 266.7, rounded to 267; 300 * 160 / 240 = 200.
        assertEquals(267, scaled.getWidth());
        assertEquals(200, scaled.getHeight());

        // The 8x6 placeholder sets the size; the ColorDrawable fills it, so (4, 3) is blue.
        ImageRequestData request = new ImageRequestData("x", solid(8, 6, Color.GRAY));
        Bitmap drawn = BitmapUtils.decodeDrawable(c, new ColorDrawable(Color.BLUE), request);
        assertEquals(8, drawn.getWidth());
        assertEquals(6, drawn.getHeight());
        assertEquals(Color.BLUE, drawn.getPixel(4, 3));
    }

    @Test
    public void fitCenterAndCenterCropFollowTheBoxShape() {
        Context c = RuntimeEnvironment.getApplication();
        byte[] png = png(solid(400, 300, Color.GREEN));
        // A 4:3 image in a 2:1 box: fitted, it is 133 px wide with bars at the sides.
        Bitmap fitted = BitmapUtils.decodeSampledStream(c, new ByteArrayInputStream(png), 200, 100,
                ImageRequestData.SCALE_TYPE_FIT_CENTER);
        // 133 = 100 * 400 / 300, centred in 200 with about 33 px at each side, so x = 10 is in a
        // bar and (100, 2) inside the image.
        assertEquals(Color.TRANSPARENT, fitted.getPixel(10, 50));
        assertEquals(Color.GREEN, fitted.getPixel(100, 2));
        // In a 4:1 box, cropped, it fills the whole box.
        Bitmap cropped = BitmapUtils.decodeSampledStream(c, new ByteArrayInputStream(png), 200, 50,
                ImageRequestData.SCALE_TYPE_CENTER_CROP);
        // Scaled by max(200 / 400, 50 / 300) = 0.5 to 200x150 and cropped to the middle 50 rows,
        // so both ends are green.
        assertEquals(Color.GREEN, cropped.getPixel(2, 25));
        assertEquals(Color.GREEN, cropped.getPixel(197, 25));
    }

    @Test
    public void sampleSizeIsTheSmallerRatioAndAtLeastOne() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 400;
        options.outHeight = 300;
        // 400 / 100 = 4 and 300 / 100 = 3 give 3; for 200x100 the ratios 2 and 3 give 2; for
        // 500x500 both ratios are below one and the result is held at 1.
        assertEquals(3, BitmapUtils.calculateInSampleSize(options, 100, 100));
        assertEquals(2, BitmapUtils.calculateInSampleSize(options, 200, 100));
        assertEquals(1, BitmapUtils.calculateInSampleSize(options, 500, 500));
    }
}
