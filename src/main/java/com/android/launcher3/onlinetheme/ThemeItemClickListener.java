/*
 * Opens the detail screen for a tapped grid cell; the position indexes the fragment's themes list
 * directly.
 */
package com.android.launcher3.onlinetheme;

import android.view.View;
import android.widget.AdapterView;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {
	
	final ThemeListFragment fragment;
	
	ThemeItemClickListener(ThemeListFragment frag) {
		fragment = frag;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.openDetail(position);
	}

}
