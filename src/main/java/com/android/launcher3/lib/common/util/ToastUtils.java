package com.android.launcher3.lib.common.util;

import android.content.Context;
import android.widget.Toast;

import com.android.launcher3.common.base.thread.BackgroundTasks;
import com.android.launcher3.task.IoUtils;

/**
 * Toast helpers; the toast is shown on the UI thread.
 */
public class ToastUtils {

    /**
     * Shows a string resource with the app context.
     */
    public static void showToast(int resId, int duration) {
        showToast(IoUtils.getContext(), resId, duration);
    }

    /**
     * Shows a string resource for Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showToast(final Context context, final int resId, final int duration) {
        BackgroundTasks.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, resId, duration).show();
            }
        });
    }
}
