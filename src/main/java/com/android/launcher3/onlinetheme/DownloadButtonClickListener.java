/*
 * Routes taps on the detail screen's single action button using the activity's installed flag: an
 * installed theme is applied and any other theme is downloaded.
 */
package com.android.launcher3.onlinetheme;

import android.view.View;

class DownloadButtonClickListener implements View.OnClickListener {
	
	final OnlineThemeManagerDetailActivity activity;
	
	DownloadButtonClickListener(final OnlineThemeManagerDetailActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		if(activity.installed) {
			activity.applyTheme();
		}else {
			activity.startDownload();
		}
	}

}
