/*
 * Wraps the thread's previous uncaught-exception handler. On a crash it writes a delimited error
 * block through Logger with build info, device info and the stack trace. It then runs Logger's
 * flush task directly and finally hands the exception to the previous handler.
 */
package com.android.launcher3.a.a.filelog;

import com.android.launcher3.task.CacheCleaner;

/**
 * Own crash handler, and keep the default one for catching exceptions
 */
class LogCrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * The handler that was installed before this one; it is called last with the same arguments.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler;

    LogCrashHandler(Thread.UncaughtExceptionHandler previousHandler) {
        this.defaultHandler = previousHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // dump the exception as critical error
        Logger.error("############# [BEGIN] ####################################");
        Logger.error(Logger.buildInfo);
        Logger.error("----------------------------------------------------------" + CacheCleaner.deviceInfo());
        Logger.error("----------------------------------------------------------");
        Logger.error("!!!!!! Uncaught Exception from main thread: " + ex.getClass().getName(), ex);
        Logger.error("############# [END] ######################################");

        // Runs on the crashing thread instead of being posted, so queued lines reach the file
        // before the previous handler is called.
        if (Logger.flushTask != null) {
            Logger.flushTask.run();
        }

        // call the default
        this.defaultHandler.uncaughtException(thread, ex);
    }

}
