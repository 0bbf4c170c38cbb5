/*
 * Watches download-complete broadcasts for the one download whose id the owning
 * VirtualIconClickReceiver stored. When that download finishes, it unregisters itself so it fires
 * once. If the file's MIME type is an Android package, it opens the file with an ACTION_VIEW
 * intent started from the launcher activity.
 */
package com.torvorio.home.virtual;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.launcher3.LauncherAppState;

class DownloadCompleteReceiver extends BroadcastReceiver {

	final VirtualIconClickReceiver receiver;

	DownloadCompleteReceiver(VirtualIconClickReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			// Defaults to -1 when the extra is absent, which only matches if the stored id is also
			// -1.
			long completedId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, -1);

			if (completedId == receiver.downloadId) {
				// Unregistered before the type check, so a failed download also ends the
				// listening.
				context.unregisterReceiver(this);
				DownloadManager manager = (DownloadManager) context
						.getSystemService(Context.DOWNLOAD_SERVICE);
				String type = manager.getMimeTypeForDownloadedFile(completedId);

				// a failed or cancelled download has no type
				if ("application/vnd.android.package-archive"
						.equalsIgnoreCase(type)) {
					Intent i = new Intent(Intent.ACTION_VIEW);

					i.setDataAndType(manager.getUriForDownloadedFile(completedId),
							"application/vnd.android.package-archive");
					LauncherAppState.getInstance().getLauncher().startActivity(i);
				}
			}
		}
	}
}
