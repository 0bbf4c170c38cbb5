package com.android.launcher3.common.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * One shared background thread for the app's small tasks, and a way back to the UI thread.
 */
public class BackgroundTasks {

    private static final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1,
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "BackgroundTasks");
                    t.setDaemon(true);
                    return t;
                }
            });

    /**
     * Runs the task on the background thread.
     */
    public static void execute(Runnable r) {
        executor.execute(r);
    }

    /**
     * Queues the task on the background thread.
     */
    public static void post(Runnable r) {
        executor.execute(r);
    }

    /**
     * Runs the task on the background thread after the delay in milliseconds.
     */
    public static void postDelayed(Runnable r, long delayMillis) {
        executor.schedule(r, delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the task on the background thread after the initial delay, then again after each
     * period from the end of the previous run.
     */
    public static void schedule(Runnable r, long initialDelay, long period, TimeUnit unit) {
        executor.scheduleWithFixedDelay(r, initialDelay, period, unit);
    }

    /**
     * Runs the task off the main thread.
     */
    public static void runInBackground(Runnable r) {
        executor.execute(r);
    }

    /**
     * Runs the task on the main thread: at once when already there, else posted to it.
     */
    public static void runOnUiThread(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (Looper.myLooper() == main) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }
}
