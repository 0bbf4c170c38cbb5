package com.torvorio.home.virtual;

import android.content.DialogInterface;

import com.android.launcher3.Launcher;

class PositiveClickListener implements DialogInterface.OnClickListener {

	final VirtualIconClickReceiver me;
	private final Launcher launcher;
	private final String pkgName;

	PositiveClickListener(VirtualIconClickReceiver me, Launcher launcher,
			String pkgName) {
		this.me = me;
		this.launcher = launcher;
		this.pkgName = pkgName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		me.startDownload(launcher, pkgName);
	}

}
