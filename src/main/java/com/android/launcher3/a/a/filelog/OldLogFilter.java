package com.android.launcher3.a.a.filelog;

import android.text.format.DateUtils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filter to correctly select files which should be cleared
 *
 */
class OldLogFilter implements FilenameFilter {
    /**
     * Max age defined at one day, and keep file still alive if it's less than one day
     */
    final long maxAgeMillis = DateUtils.DAY_IN_MILLIS;

    /**
     * Timestamp for current cycle creating
     */
    final long createdAt = System.currentTimeMillis();

    /**
     * Remaining max files allowed to be deleted
     */
    int remainingFiles = 20;

    /**
     * @param dir
     * @param name
     *
     * @return True if we should delete this file
     */
    @Override
    public boolean accept(File dir, String name) {
        // Nothing is accepted once 20 files have been selected. remainingFiles only counts down.
        boolean ok = false;
        // bypass if we don't have remaining space
        if (this.remainingFiles > 0) {
            // selection rules:
            // 1) ends with '.log'
            // 2) remain unchanged for one day, compared to current cycle created
            // 3) OR the file had been modified more than one second after this cycle was created
            if (name.endsWith(".log")) {
                File ff = new File(dir, name);
                long modi = ff.lastModified();
                // A file is accepted when it is a regular file modified over a second after
                // createdAt, or when it is more than a day older than createdAt. For example,
                // createdAt 100000000 and lastModified 13000000 give 87000000 > 86400000.
                if (ff.isFile() && modi > (createdAt + 1000) || (createdAt - modi) > this.maxAgeMillis) {
                    // ok to go given all rules are met, include MAX check
                    this.remainingFiles--;
                    ok = true;
                } else {
                    // do nothing as it's ok
                }
            }
        }
        return ok;
    }
}
