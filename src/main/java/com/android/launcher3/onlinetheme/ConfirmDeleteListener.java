/*
 * Handles the OK button of the delete confirmation dialog. It uninstalls the package of the theme
 * shown by the owning detail activity, then closes that activity.
 */
package com.android.launcher3.onlinetheme;

import android.content.DialogInterface;

import com.android.launcher3.theme.ThemeUtils;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	
	final DeleteClickListener clickListener;
	
	ConfirmDeleteListener(DeleteClickListener cl) {
		clickListener = cl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final String packageName = clickListener.activity.theme.packageName;
		ThemeUtils.uninstallTheme(packageName);
		clickListener.activity.finish();
	}
}
