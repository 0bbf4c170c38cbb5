package com.torvorio.home.virtual;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {

	final VirtualIconClickReceiver me;

	NegativeClickListener(VirtualIconClickReceiver me) {
		this.me = me;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
