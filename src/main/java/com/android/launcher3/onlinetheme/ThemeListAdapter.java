/*
 * Grid adapter that reads directly from the fragment's themes list and lets the fragment inflate
 * and bind each cell, so the list must be set before the adapter is attached.
 */
package com.android.launcher3.onlinetheme;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.launcher3.theme.manager.ThemeListItemView;

public class ThemeListAdapter extends BaseAdapter {
	
	final ThemeListFragment fragment;

	public ThemeListAdapter(final ThemeListFragment frag) {
		fragment = frag;
	}
	
	@Override
	public int getCount() {
		return fragment.themes.size();
	}
	
	@Override
	public Object getItem(int i) {
		return fragment.themes.get(i);
	}
	
	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return i;
	}
	
	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		View convertView;
		// Recycled views are rebound in place; only a null view causes a new cell to be inflated.
		if(view == null) {
			convertView = fragment.createItemView(viewgroup);
		}else {
			convertView = view;
		}
		OnLineTheme theme = fragment.themes.get(i);
		fragment.bindItem(theme, (ThemeListItemView) convertView);
		return convertView;
	}
}
