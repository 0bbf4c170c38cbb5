package com.android.launcher3.a.a.filelog;

/**
 * Task used for clearing old logs on background -- scheduled
 *
 */
class LogCleanupTask implements Runnable {

    /**
     * Scheduled by Logger.setFileLogEnabled each time file logging is enabled.
     */
    @Override
    public void run() {
        // run cleanup task
        Logger.clearOldLogs();
    }

}
