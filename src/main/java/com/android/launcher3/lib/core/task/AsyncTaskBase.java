package com.android.launcher3.lib.core.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A task run once: {@link #doInBackground} runs on an executor thread, then the result goes to
 * {@link #onPostExecute} on the main thread, or to {@link #onCancelled} if the task was
 * cancelled.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> {

    private static final String TAG = "AsyncTaskBase";

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "AsyncTaskBase #" + count.getAndIncrement());
            // Daemon threads, so idle workers never keep the process alive.
            thread.setDaemon(true);
            return thread;
        }
    };

    /**
     * Runs tasks in parallel on up to four threads.
     */
    public static final Executor THREAD_POOL_EXECUTOR = Executors.newFixedThreadPool(4, THREAD_FACTORY);

    /**
     * Runs tasks one at a time in the order they were given.
     */
    public static final Executor SERIAL_EXECUTOR = Executors.newSingleThreadExecutor(THREAD_FACTORY);

    private final AtomicBoolean executed = new AtomicBoolean();
    private final AtomicBoolean invoked = new AtomicBoolean();
    private volatile boolean cancelled;
    private Params[] params;

    private final FutureTask<Result> future = new FutureTask<Result>(new Callable<Result>() {
        @Override
        public Result call() {
            invoked.set(true);
            Result result = null;
            try {
                result = doInBackground(params);
            } finally {
                postResult(result);
            }
            return result;
        }
    }) {
        @Override
        protected void done() {
            try {
                get();
            } catch (ExecutionException e) {
                Log.e(TAG, "background work failed", e.getCause());
            } catch (CancellationException | InterruptedException e) {
                // A task cancelled before it started never reaches call(), so it is finished here.
                if (!invoked.get()) {
                    postResult(null);
                }
            }
        }
    };

    /**
     * The background work. Runs on an executor thread.
     */
    protected abstract Result doInBackground(Params... params);

    /**
     * Receives the result on the main thread when the task was not cancelled.
     */
    protected void onPostExecute(Result result) {
    }

    /**
     * Receives the result, possibly null, on the main thread instead of onPostExecute when the
     * task was cancelled.
     */
    protected void onCancelled(Result result) {
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /**
     * Marks the task cancelled and, with mayInterruptIfRunning, interrupts its running thread.
     * Returns false if the work could not be cancelled because it had already finished.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        return future.cancel(mayInterruptIfRunning);
    }

    /**
     * Runs the task on {@link #SERIAL_EXECUTOR}.
     */
    @SafeVarargs
    public final void execute(Params... params) {
        executeOnExecutor(SERIAL_EXECUTOR, params);
    }

    /**
     * Runs the task on exec. A task can be executed only once.
     */
    @SafeVarargs
    public final void executeOnExecutor(Executor exec, Params... params) {
        if (!executed.compareAndSet(false, true)) {
            throw new IllegalStateException("Cannot execute task: the task has already been executed");
        }
        this.params = params;
        exec.execute(future);
    }

    private void postResult(final Result result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isCancelled()) {
                    onCancelled(result);
                } else {
                    onPostExecute(result);
                }
            }
        });
    }
}
