/*
 * Negative-button handler for the theme delete confirmation dialog: it only dismisses the dialog,
 * so the theme stays installed and the activity stays open.
 */
package com.android.launcher3.theme.manager;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    CancelDeleteListener(DeleteClickListener p) {
        parent = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
