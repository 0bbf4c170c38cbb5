/*
 * Builds a plain Activity, reads the decor view's system UI visibility flags, calls
 * StatusBarHelper.setTransparentStatusBar, and expects the same flags afterwards.
 */
package com.torvorio.home.statusbar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Stock Android has no transparent status bar transaction, so nothing changes. */
@RunWith(RobolectricTestRunner.class)
public class StatusBarHelperTest {

    @Test
    public void leavesStockAndroidAlone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The flags are read after setup, so any change can only come from the helper call.
        int before = activity.getWindow().getDecorView().getSystemUiVisibility();
        StatusBarHelper.setTransparentStatusBar(activity);
        assertEquals(before, activity.getWindow().getDecorView().getSystemUiVisibility());
    }
}
