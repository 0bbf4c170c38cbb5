/*
 * Checks that enableStrictMode leaves the thread policy lax unless AppConfig.DEBUG is on, then
 * sets stricter thread and VM policies, and that clearPreloadedDrawables runs without throwing.
 */
package com.android.launcher3.a.a.filelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.StrictMode;

import com.android.launcher3.common.base.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Strict mode in debug builds only; the preloaded-drawable clear runs quietly. */
@RunWith(RobolectricTestRunner.class)
public class WorkaroundsTest {

    @Test
    public void strictModeOnlyInDebugBuilds() {
        // Policies are compared through their string forms.
        String lax = StrictMode.ThreadPolicy.LAX.toString();
        try {
            Workarounds.enableStrictMode();
            assertEquals(lax, StrictMode.getThreadPolicy().toString());
            AppConfig.DEBUG = true;
            Workarounds.enableStrictMode();
            assertNotEquals(lax, StrictMode.getThreadPolicy().toString());
            assertNotEquals(StrictMode.VmPolicy.LAX.toString(), StrictMode.getVmPolicy().toString());
            Workarounds.clearPreloadedDrawables();
        } finally {
            // DEBUG and both policies are process-wide, so they are put back even when an
            // assertion fails.
            AppConfig.DEBUG = false;
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
    }
}
