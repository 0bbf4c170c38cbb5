/*
 * Forwards a tap on a theme grid item to the fragment, which opens the detail screen for that
 * position.
 */
package com.android.launcher3.theme.manager;

import android.view.View;
import android.widget.AdapterView;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeListFragment fragment;

    ThemeItemClickListener(ThemeListFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        fragment.openThemeDetail(position);
    }
}
