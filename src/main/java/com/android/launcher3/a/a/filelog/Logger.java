package com.android.launcher3.a.a.filelog;

import android.os.Environment;
import android.util.Log;

import com.android.launcher3.common.base.AppConfig;
import com.android.launcher3.cache.storage.AppDirs;
import com.android.launcher3.common.base.thread.BackgroundTasks;
import com.android.launcher3.task.AppInfo;
import com.android.launcher3.task.ExceptionGuard;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

/**
 * Main logging actions<br>
 * Log levels: -1 all, 0 info, 1 debug, 2 error
 */
public class Logger {
    /**
     * Current log level
     */
    public static int logLevel = AppConfig.DEBUG ? -1 : 2;

    /**
     * To identifying one message from another
     */
    private static int logCount = 0;

    /**
     * File writer to this object for writing logs -- null if disabled
     */
    static PrintWriter fileWriter = null;

    /**
     * Store all pending formatted lines here to be flushed later
     */
    static LinkedList<String> pendingLines = null;

    /**
     * Task used for flushing all logs to disk
     */
    static Runnable flushTask = new LogFlusher();

    /**
     * One reusable string buffer per thread for formatting messages
     */
    static ThreadLocal<StringBuffer> buffers = new ThreadLocal<StringBuffer>();

    /**
     * Clean up files for enabled/disabled -- turned off once there's nothing left to clean up
     */
    @SuppressWarnings("WeakerAccess")
    static boolean cleanupEnabled = true;

    /**
     * String of build info for including in crash log
     */
    static String buildInfo = "unknown";

    /**
     * Do real logging work -- route 'accurate' class/method according to calling sequence
     *
     * @param level
     * @param msg
     */
    private static void logInternal(int level, String msg) {
        // fetch caller detail info -- only in debug
        Throwable t = AppConfig.DEBUG ? new Throwable() : null;
        // A Throwable is built only in debug, because capturing stack frames is costly. Release
        // lines use "N/A" for class and method.
        StackTraceElement[] stacks = (t != null) ? t.getStackTrace() : null;

        // fetch right class and method, which is a caller for Logger caller :)
        String className = (t != null) ? stacks[2].getClassName() : "N/A";
        // Index 2 skips logInternal and the public level method, landing on the code that called
        // Logger. Any added wrapper frame would shift this.
        String methodName = (t != null) ? stacks[2].getMethodName() : "N/A";

        // Strips the package, so "a.b.Foo" becomes "Foo". A name without a dot stays whole.
        if (AppConfig.DEBUG) { // only shorter class name in debug
            int i = className.lastIndexOf('.');
            if (i >= 0) {
                className = className.substring(i + 1);
            }
        }

        // fetch string buffer for current thread
        StringBuffer sb = buffers.get();
        // The buffer is created lazily once per thread and reused, so a message does not allocate
        // a new buffer.
        if (sb == null) {
            sb = new StringBuffer();
            buffers.set(sb);
        }
        // do reseting, appending, toString and counting within one lock shared by all threads, so no count repeats
        synchronized (Logger.class) {
            sb.setLength(0); // reset
            // Produces "[count][method] msg", e.g. "[7][run] started".
            sb.append("[").append(logCount).append("][").append(methodName).append("] ").append(msg);
            msg = sb.toString(); // fetch

            // add log count
            logCount++;
        }

        // Any level other than 0, 1 or 2 skips logcat but is still queued for the file.
        switch (level) {
        case 2:
            Log.e(className, msg);
            break;

        case 1:
            Log.d(className, msg);
            break;

        case 0:
            Log.i(className, msg);
            break;
        }

        // queue line for the file writer
        LinkedList<String> lines = pendingLines;
        // A local copy is used because LogStopTask can set pendingLines to null at any time. A
        // line added to a list that has already been detached is dropped.
        if (lines != null) {
            try {
                // MUST synchronize on sb - or it would overwrite by another thread
                String fullLine = null;
                synchronized (sb) {
                    sb.setLength(0);
                    // The file line puts the class in front, e.g. "[Foo][7][run] started".
                    sb.append("[").append(className).append("]").append(msg);
                    fullLine = sb.toString();
                }

                // This is the same lock LogFlusher holds while draining, so an add never
                // interleaves with a drain.
                synchronized (lines) {
                    lines.addLast(fullLine);
                }
            } catch (Exception e) {
                ; // do nothing yet
            }
        }
    }

    /**
     * Print info message for internal use
     *
     * @param s
     */
    public static void info(String s) {
        // info passes at levels -1 and 0, debug at -1 to 1, and error at -1 to 2. Any other
        // logLevel value suppresses all of them.
        switch (logLevel) {
        case -1:
        case 0:
            logInternal(0, s);
            break;

        default:
            // do nothing
        }
    }

    /**
     * Print debug message for internal use
     *
     * @param s
     */
    public static void debug(String s) {
        switch (logLevel) {
        case -1:
        case 0:
        case 1:
            logInternal(1, s);
            break;

        default:
            // do nothing
        }

    }

    /**
     * Print error message for internal use
     *
     * @param s
     */
    public static void error(String s) {
        // error passes at every defined level, including 2, the release default.
        switch (logLevel) {
        case -1:
        case 0:
        case 1:
        case 2:
            logInternal(2, s);
            break;

        default:
            // do nothing
        }
    }

    /**
     * Print info message with exception for internal use
     *
     * @param s
     */
    public static void info(String s, Throwable e) {
        switch (logLevel) {
        case -1:
        case 0:
            // When the trace is empty (null or UnknownHostException), the message simply ends with
            // a newline.
            logInternal(0, s + "\n" + Logger.stackTraceToString(e));
            break;

        default:
            // do nothing
        }
    }

    /**
     * Print debug message with exception for internal use
     *
     * @param s
     */
    public static void debug(String s, Throwable e) {
        switch (logLevel) {
        case -1:
        case 0:
        case 1:
            logInternal(1, s + "\n" + Logger.stackTraceToString(e));
            break;

        default:
            // do nothing
        }
    }

    /**
     * Print error message with exception for internal use
     *
     * @param s
     */
    public static void error(String s, Throwable e) {
        switch (logLevel) {
        case -1:
        case 0:
        case 1:
        case 2:
            logInternal(2, s + "\n" + Logger.stackTraceToString(e));
            break;

        default:
            // do nothing
        }
    }

    /**
     * Trace detailed stacks
     *
     * @param t
     * @return
     */
    public static String stackTraceToString(Throwable t) {
        String ss = "";

        // quick path: do nothing if not given
        if (t == null) {
            return ss;
        }

        // check root cause chains, for skipping Unknown-host exceptions
        Throwable ct = t;
        // An UnknownHostException anywhere in the cause chain yields an empty string, so host
        // lookup failures never dump a stack.
        while (ct != null) {
            if (ct instanceof UnknownHostException) {
                // just skip record it
                return ss;
            }
            ct = ct.getCause();
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        t.printStackTrace(pw);
        ss = sw.toString();

        return ss;
    }

    /**
     * Enable or disable file log<br>
     * [WARNING] Enable this for high performance cost :(
     *
     * @param enable
     */
    public static void setFileLogEnabled(boolean enable) {
        setFileLogEnabled(enable, false);
    }

    /**
     * Set file log enabled or disabled, in sync call mode or not <br>
     * [WARNING] Enable this for high performance cost :(
     *
     * @param enable True if want to see logs into a file
     * @param syncCall Run on the calling thread if true, otherwise post to background
     */
    public static void setFileLogEnabled(boolean enable, boolean syncCall) {
        Runnable r = null;

        String es = Environment.getExternalStorageState();
        // Only "mounted" counts as usable. Read-only or removed storage turns an enable into a
        // disable, so LogStopTask runs instead.
        if (enable && (!Environment.MEDIA_MOUNTED.equals(es))) {
            // RO or removed, give nothing and just return ;D
            enable = false;
            Log.e("LOG", "ERROR: sdcard not available, could not create log file -- disable it");
        }

        // Each enabling call schedules its own cleanup task, first after 300 s and then every 600
        // s.
        if (enable) {
            // enabling warning - for (a lot of) logger performance cost
            Log.e("LOG", " ");
            Log.e("LOG", "#######################################################################################");
            Log.e("LOG", "#  WARNING! WARNING! enabling file based log - this would degrade app performance!!!  #");
            Log.e("LOG", "#######################################################################################");
            Log.e("LOG", " ");

            // enable
            r = new LogFileOpener();

            // schedule clean up task, first run at 5min and go by timer check
            BackgroundTasks.schedule(new LogCleanupTask(), 300, 600, TimeUnit.SECONDS);

        } else {
            // disable
            r = new LogStopTask();
        }

        // true runs the opener or stopper on the caller's thread; false posts it to
        // BackgroundTasks.
        if (syncCall) {
            r.run();

        } else {
            BackgroundTasks.post(r);
        }
    }

    /**
     * Clear old logs - delete 20 old log files at most for one run <br>
     * This is a synchronous call
     */
    static void clearOldLogs() {
        // Once a scan finds no old files, cleanup stays off. Nothing here sets it back to true.
        if (cleanupEnabled) {
            TimerArray timer = new TimerArray(1);
            timer.start(0);

            // delete at most 20 files at one time
            final File dd = AppDirs.getLogDir();
            // The filter accepts at most 20 files. Each call builds a new filter, so the cap
            // resets every run.
            String files[] = dd.list(new OldLogFilter());

            if (files == null || files.length == 0) {
                cleanupEnabled = false; // mark as disabled
            } else {
                // start deleting
                for (String f : files) {
                    File file = new File(dd, f);
                    if (file.isFile()) {
                        try {
                            // The result of delete is ignored, so a file that cannot be deleted is
                            // picked again on the next run.
                            file.delete();
                        } catch (Exception e1) {
                        }
                    }
                }

                timer.elapsed(0);
                // With one sample the average equals the elapsed time in ms.
                Logger.info("clear: " + timer.average(0));
            }
        }

    }

    /**
     * Install crash handler
     */
    public static void installCrashHandler() {
        // the app's build (install time, version) for the crash log
        buildInfo = AppInfo.compileTime();
        // install workaround handler for default exception behaviors
        ExceptionGuard.install();

        // For catching exceptions from main thread
        Thread th = Thread.currentThread();
        // Only the current thread is covered, so this must be called on the main thread. The
        // previous handler is chained, not replaced.
        Thread.UncaughtExceptionHandler previousHandler = th.getUncaughtExceptionHandler();
        LogCrashHandler handler = new LogCrashHandler(previousHandler);
        th.setUncaughtExceptionHandler(handler);
    }

    /**
     * Flush log to file - run it immediately
     */
    public static void flushFileLog() {
        Logger.info("flush log to file ...");
        // Runs on the calling thread. A successful flush also posts another delayed flush.
        if (flushTask != null) {
            flushTask.run();
        }
    }

}
