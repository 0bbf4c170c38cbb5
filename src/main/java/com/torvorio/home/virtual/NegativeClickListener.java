/*
 * Handles the dialog's negative button by doing nothing, so the dialog closes and no download
 * starts.
 */
package com.torvorio.home.virtual;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {

	final VirtualIconClickReceiver receiver;

	NegativeClickListener(VirtualIconClickReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
