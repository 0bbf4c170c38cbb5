/*
 * Handles the dialog's positive button using the launcher and package name captured when the
 * dialog was built. It hands both to the shared VirtualIconClickReceiver, which enqueues the
 * download and starts listening for its completion.
 */
package com.torvorio.home.virtual;

import android.content.DialogInterface;

import com.android.launcher3.Launcher;

class PositiveClickListener implements DialogInterface.OnClickListener {

	final VirtualIconClickReceiver receiver;
	private final Launcher launcher;
	private final String pkgName;

	PositiveClickListener(VirtualIconClickReceiver receiver, Launcher launcher,
			String pkgName) {
		this.receiver = receiver;
		this.launcher = launcher;
		this.pkgName = pkgName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		receiver.startDownload(launcher, pkgName);
	}

}
