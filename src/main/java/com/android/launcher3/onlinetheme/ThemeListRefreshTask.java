/*
 * Runnable posted to the UI thread after the themes arrive; it builds the grid adapter and
 * attaches it.
 */
package com.android.launcher3.onlinetheme;

class ThemeListRefreshTask implements Runnable {
	
	final ThemeDataCallback callback;
	
	ThemeListRefreshTask(ThemeDataCallback cb) {
		callback = cb;
	}

	@Override
	public void run() {
		callback.fragment.setupAdapter();
	}

}
