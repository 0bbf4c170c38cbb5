package com.android.launcher3.common.base;

/**
 * App-wide configuration flags.
 */
public class AppConfig {

    /**
     * Debug logging and checks.
     */
    public static boolean DEBUG = false;

    /**
     * Task mode: 1 runs image and icon work one at a time.
     */
    public static int taskMode = 0;
}
