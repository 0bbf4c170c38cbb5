/*
 * Opens the per-process log file and sets up Logger's shared file state. The name joins the
 * current time, uid, pid and sanitized process name, e.g. <now>_u-10057_p-1234_<proc>.log, under
 * the app's log directory. On success it sets Logger.fileWriter and a new pendingLines queue,
 * writes a header, and schedules the first flush 15 seconds later, after which the flusher reposts
 * itself. On any exception it clears both fields and switches file logging back off.
 */
package com.android.launcher3.a.a.filelog;

import android.os.Process;
import android.util.Log;

import com.android.launcher3.cache.storage.AppDirs;
import com.android.launcher3.common.base.thread.BackgroundTasks;
import com.android.launcher3.task.AppInfo;
import com.android.launcher3.task.CacheCleaner;
import com.android.launcher3.task.FileNames;
import com.android.launcher3.task.TimeUtils;

import java.io.File;
import java.io.PrintWriter;
import java.util.LinkedList;

/**
 * File opener for running as asynchronous task
 *
 */
class LogFileOpener implements Runnable {

    @Override
    public void run() {
        String shortName = AppInfo.packageName();
        String processName = FileNames.sanitizedProcessName();
        String originalProcessName = FileNames.processName();
        int pid = Process.myPid();
        int uid = Process.myUid();

        String now = TimeUtils.now();
        String buildNumber = AppInfo.compileTime();

        String fileName = now + "_u-" + uid + "_p-" + pid + "_" + processName + ".log";
        File logFilePath = new File(AppDirs.getLogDir(), fileName);

        try {
            Logger.fileWriter = new PrintWriter(logFilePath);
            // Logger only queues lines for the file once this list exists; the header lines below
            // go straight to the writer.
            Logger.pendingLines = new LinkedList<String>();

            Logger.fileWriter.println("+++ LOG start @ " + now);
            Logger.fileWriter.println("+++ packageName: " + shortName);
            Logger.fileWriter.println("+++ processName: " + originalProcessName);
            Logger.fileWriter.println("+++ processID: " + pid);
            Logger.fileWriter.println("+++ userID: " + uid);
            Logger.fileWriter.println("+++ logFileName: " + logFilePath.getPath());
            Logger.fileWriter.println("+++ compile at: " + buildNumber);
            Logger.fileWriter.println();

            Logger.fileWriter.println(CacheCleaner.deviceInfo());
            Logger.fileWriter.println();

            // Let flusher start background
            BackgroundTasks.postDelayed(Logger.flushTask, 15000);
            Log.e("LOG", "enable file log success @ " + logFilePath.getCanonicalPath());
            Log.e("LOG", " ");

        } catch (Exception e) {
            // file log open fail, drop writer state
            Logger.fileWriter = null;
            Logger.pendingLines = null;

            // make internal state and UI setting the same :)
            Logger.setFileLogEnabled(false);
            Log.e("LOG", "Unable to create file log @ " + fileName, e);
        }
    }
}
