package com.android.launcher3.task;

import android.os.Looper;

import com.android.launcher3.a.a.filelog.Logger;

/**
 * Thread checks and the process-wide handler for uncaught exceptions.
 */
public class ExceptionGuard {

    private static boolean installed;

    /**
     * @return true when called on the main (UI) thread
     */
    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Installs, once, a default handler that logs an exception escaping a thread other than the
     * main one (whose own handler logs it), then hands it to the previous default handler.
     */
    public static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (t != Looper.getMainLooper().getThread()) {
                    Logger.error("!!!!!! Uncaught Exception from thread " + t.getName() + ": "
                            + e.getClass().getName(), e);
                }
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
