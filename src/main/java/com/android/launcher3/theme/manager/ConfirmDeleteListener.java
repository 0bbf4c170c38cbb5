/*
 * Positive-button handler for the theme delete confirmation dialog: it uninstalls the detail
 * activity's theme package through ThemeUtils, then finishes that activity so it no longer shows
 * the removed theme.
 */
package com.android.launcher3.theme.manager;

import android.content.DialogInterface;
import com.android.launcher3.theme.ThemeUtils;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    ConfirmDeleteListener(DeleteClickListener p) {
        parent = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ThemeUtils.uninstallTheme(parent.activity.themePackage);
        parent.activity.finish();
    }
}
