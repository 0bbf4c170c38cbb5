/*
 * Handles taps on the detail screen's delete icon by showing a confirmation dialog. The dialog's
 * OK button runs ConfirmDeleteListener and its Cancel button runs CancelDeleteListener; both
 * receive this listener so they can reach the activity.
 */
package com.android.launcher3.onlinetheme;

import android.app.AlertDialog;
import android.view.View;

import com.android.launcher3.R;

class DeleteClickListener implements View.OnClickListener {
	
	final OnlineThemeManagerDetailActivity activity;
	
	DeleteClickListener(final OnlineThemeManagerDetailActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens for a theme that is not installed, which matches the icon being
		// invisible in that state.
		if(activity.installed) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setMessage("确认删除吗？");
			builder.setTitle("提示");
			builder.setPositiveButton(R.string.common_ok, new ConfirmDeleteListener(this));
			builder.setNegativeButton(R.string.common_cancel, new CancelDeleteListener(this));
			builder.create().show();
		}
	}

}
