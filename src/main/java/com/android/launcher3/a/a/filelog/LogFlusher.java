package com.android.launcher3.a.a.filelog;

import android.util.Log;

import com.android.launcher3.common.base.thread.BackgroundTasks;

import java.io.PrintWriter;
import java.util.LinkedList;

/**
 * Task used for flushing log file to disk
 */
class LogFlusher implements Runnable {

    @Override
    public void run() {
        // check null firstly
        boolean success = false;
        // With no writer nothing is reposted, so the periodic flush chain ends here.
        PrintWriter writer = Logger.fileWriter;
        if (writer != null) {
            try {
                LinkedList<String> list = Logger.pendingLines;
                if (list != null) {
                    // Draining under the list lock briefly blocks loggers instead of letting them
                    // add lines mid-drain.
                    synchronized (list) {
                        while (list.isEmpty() == false) {
                            String s = list.getFirst();
                            list.removeFirst();
                            writer.println(s);
                        }
                    }
                }
                writer.flush();

                // PrintWriter keeps its write errors to itself: ask for them
                success = !writer.checkError();

            } catch (Exception e) {
                ;
            }

            if (success) {
                // Each successful flush reposts itself 15 s later, which keeps the periodic cycle
                // going.
                BackgroundTasks.postDelayed(Logger.flushTask, 15000);
            } else { // log fail on flush - disable file log
                Log.e("LOG", "Unable to flush file log to disk, now disable it");
                // Disabling asynchronously posts LogStopTask rather than closing the writer on
                // this thread.
                Logger.setFileLogEnabled(false, false);
            }

        }
    }

}
