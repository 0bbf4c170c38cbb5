/*
 * Checks ApiCompat against the platform: after init its static fields must equal the framework
 * constants and attribute ids they mirror, and setCanvasBitmap must attach a bitmap to a Canvas
 * and take it off again on null. Native graphics mode gives the Canvas real bitmap sizes.
 */
package com.android.launcher3.a.a.compat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The values ApiCompat reads from the platform, and setCanvasBitmap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApiCompatTest {

    @Test
    public void initReadsPlatformValues() {
        // init runs first, so the fields read below hold the values it set.
        ApiCompat.init();
        // The styleable entry at the min-width index must be the framework's minWidth attribute
        // id.
        assertEquals(android.R.attr.minWidth,
                ApiCompat.appWidgetProviderInfoStyleable[ApiCompat.appWidgetMinWidthAttr]);
        assertEquals(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS, ApiCompat.manageAllAppsAction);
        assertEquals("mobile_data", ApiCompat.mobileDataSetting);
        assertEquals(255, ApiCompat.brightnessOn);
        // hotspot states: enabling, enabled, failed
        assertEquals(12, ApiCompat.wifiApStateEnabling);
        assertEquals(13, ApiCompat.wifiApStateEnabled);
        assertEquals(14, ApiCompat.wifiApStateFailed);
        assertEquals(Intent.EXTRA_CHANGED_PACKAGE_LIST, ApiCompat.changedPackageListExtra);
        assertEquals(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE, ApiCompat.externalAppsUnavailableAction);
        assertEquals(MotionEvent.ACTION_POINTER_INDEX_SHIFT, ApiCompat.pointerIndexShift);
        assertEquals(MotionEvent.ACTION_POINTER_INDEX_MASK, ApiCompat.pointerIndexMask);
    }

    @Test
    public void setCanvasBitmapAttachesAndDetaches() {
        Canvas canvas = new Canvas();
        // A 7x5 bitmap gives the canvas width 7; after null it reports 0.
        ApiCompat.setCanvasBitmap(canvas, Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888));
        assertEquals(7, canvas.getWidth());
        ApiCompat.setCanvasBitmap(canvas, null);
        assertEquals(0, canvas.getWidth());
    }
}
