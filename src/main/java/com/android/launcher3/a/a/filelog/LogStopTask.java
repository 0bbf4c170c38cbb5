package com.android.launcher3.a.a.filelog;

import android.os.Process;

import com.android.launcher3.task.AppInfo;
import com.android.launcher3.task.FileNames;
import com.android.launcher3.task.TimeUtils;

import java.io.PrintWriter;

/**
 * To be run as a runnable for stopping logging
 *
 */
class LogStopTask implements Runnable {

    @Override
    public void run() {
        // flush once more again, and log works go to console only
        try {
            // Drains queued lines before the list is detached. A failure is ignored so the close
            // still happens.
            Logger.flushTask.run();

        } catch (Exception e1) {
        }

        // stop further logging
        Logger.pendingLines = null;

        PrintWriter pw = null;

        try {
            // swap writer independently
            pw = Logger.fileWriter;
            // The field is cleared before the trailer is written, so a flush running concurrently
            // finds no writer and stops.
            Logger.fileWriter = null;

            // final close
            if (pw != null) {
                String packageName = AppInfo.packageName();
                String processName = FileNames.processName();
                int pid = Process.myPid();
                int uid = Process.myUid();

                pw.println("--- LOG stop @ " + TimeUtils.now());
                pw.println("--- packageName: " + packageName);
                pw.println("--- processName: " + processName);
                pw.println("--- processID: " + pid);
                pw.println("--- userID: " + uid);
                pw.println();

                pw.flush();
                pw.close();
            }

        } catch (Exception e) {
            ;
        } finally {
            // cleaner code
            Logger.fileWriter = null;
            // Runs even when writing the trailer throws, so Logger never keeps a closed writer.
            Logger.pendingLines = null;
        }
    }

}
