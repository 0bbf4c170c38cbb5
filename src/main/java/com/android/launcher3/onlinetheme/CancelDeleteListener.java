/*
 * Handles the Cancel button of the delete confirmation dialog: it only dismisses the dialog and
 * leaves the theme installed.
 */
package com.android.launcher3.onlinetheme;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	
	final DeleteClickListener clickListener;

	CancelDeleteListener(DeleteClickListener cl) {
		clickListener = cl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
