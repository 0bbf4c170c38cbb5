/*
 * Click handler on the theme detail screen that asks for confirmation before deleting a theme, in
 * an alert dialog built on the detail activity. Its OK button goes to ConfirmDeleteListener, which
 * uninstalls the theme and closes the activity. Its Cancel button goes to CancelDeleteListener,
 * which only dismisses the dialog.
 */
package com.android.launcher3.theme.manager;

import android.app.AlertDialog;
import android.view.View;

import com.android.launcher3.R;

class DeleteClickListener implements View.OnClickListener {
    final LocalThemeManagerDetailActivity activity;

    DeleteClickListener(LocalThemeManagerDetailActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确认删除该主题吗？");
        builder.setTitle("提示");
        builder.setPositiveButton(R.string.ok, new ConfirmDeleteListener(this));
        builder.setNegativeButton(R.string.cancel, new CancelDeleteListener(this));
        builder.create().show();
    }
}
