/*
 * Receives download-complete broadcasts while a theme download is pending and passes on only the
 * broadcast whose id matches the download the activity enqueued.
 */
package com.android.launcher3.onlinetheme;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadCompleteReceiver extends BroadcastReceiver {
	
	final OnlineThemeManagerDetailActivity activity;
	
	DownloadCompleteReceiver(OnlineThemeManagerDetailActivity act) {
		activity = act;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// -1 is returned when the extra is absent, and broadcasts for other downloads fail the id
		// test and are ignored.
		long dId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		if(activity.downloadId == dId) {
			activity.onDownloadFinished();
		}
	}

}
