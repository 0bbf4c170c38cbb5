package com.android.launcher3.theme.manager;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final LocalThemeManagerDetailActivity activity;

    DeleteClickListener(LocalThemeManagerDetailActivity a) {
        activity = a;
    }

    /**
     * Only asks for confirmation; nothing is uninstalled until the positive button is pressed.
     * Each click builds a fresh dialog.
     */
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确认删除该主题吗？");
        builder.setTitle("提示");
        builder.setPositiveButton(2131427442, new ConfirmDeleteListener(this));
        builder.setNegativeButton(2131427443, new CancelDeleteListener(this));
        builder.create().show();
    }
}
