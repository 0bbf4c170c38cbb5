package com.android.launcher3;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** Shared by the tests and the start: waits for the app's background work to reach the UI. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Lets background work finish and its results reach the main thread. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
