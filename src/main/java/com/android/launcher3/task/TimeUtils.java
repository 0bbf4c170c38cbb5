package com.android.launcher3.task;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers.
 */
public class TimeUtils {

    /**
     * @return the current local time as "yyyyMMdd-HHmmss-SSS", usable in a file name
     */
    public static String now() {
        return new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date());
    }
}
