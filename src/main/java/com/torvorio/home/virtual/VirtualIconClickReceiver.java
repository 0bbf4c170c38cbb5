/*
 * Reacts to a broadcast carrying a package name by asking, in a dialog on the launcher, whether to
 * download that app. Confirming calls startDownload, which reads the app's URL from VirtualPrefs,
 * queues the download with DownloadManager and registers the completion receiver. That receiver
 * compares finished downloads against the stored downloadId.
 */
package com.torvorio.home.virtual;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.LauncherAppState;

public class VirtualIconClickReceiver extends BroadcastReceiver{
	
	
	/**
	 * Read by DownloadCompleteReceiver to recognise its download; each startDownload overwrites
	 * it, so only the latest download is matched.
	 */
	long downloadId;
	
	BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(
			this);
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		// The package name keys both the title shown here and the URL fetched later in
		// VirtualPrefs.
		String pkgName = intent.getStringExtra("pkgName");
		
		final Launcher launcher = LauncherAppState.getInstance().getLauncher();
		
		new AlertDialog.Builder(launcher)
		.setTitle("下载应用")
		.setMessage("您尚未安装“"+VirtualPrefs.getTitle(context, pkgName)+"”，点击确定免费下载安装")
		.setPositiveButton(R.string.yes, new PositiveClickListener(this, launcher, pkgName))
		.setNegativeButton(R.string.no, new NegativeClickListener(this))
		.create().show();
		
		
	}
	
	final void startDownload(Context context, String pkgName){//下载应用
		DownloadManager manager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
		
		
		
		Uri uri = Uri.parse(VirtualPrefs.getUrl(context, pkgName));
		DownloadManager.Request request = new DownloadManager.Request(uri);
		// The file lands in the public Downloads directory named after the package, for example a
		// package demo.app gives demo.app.apk.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, pkgName + ".apk");
		downloadId = manager.enqueue(request);
		
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// Registered only after enqueue so downloadId already holds the new id when a completion
		// broadcast arrives.
		context.registerReceiver(downloadReceiver, filter);
	}
	
}
