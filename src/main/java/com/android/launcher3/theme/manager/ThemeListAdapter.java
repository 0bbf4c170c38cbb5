/*
 * Backs the theme grid with the fragment's themeList. Views are created and bound by the fragment
 * itself, and a recycled view is reused when one is given.
 */
package com.android.launcher3.theme.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class ThemeListAdapter extends BaseAdapter {
    final ThemeListFragment fragment;

    public ThemeListAdapter(ThemeListFragment themeListFragment) {
        this.fragment = themeListFragment;
    }

    @Override
    public int getCount() {
        // The count tracks themeList directly, so notifyDataSetChanged must follow each change to
        // the list.
        return this.fragment.themeList.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.fragment.themeList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids are not stable across reloads.
        return pos;
    }

    @Override
    public View getView(int pos, View current, ViewGroup parent) {
        if (current == null) {
            current = this.fragment.createItemView(parent);
        }
        // The cast assumes that createItemView and any recycled view are ThemeListItemView
        // instances.
        ThemeListItemView itemView = (ThemeListItemView) current;
        this.fragment.bindItem(this.fragment.themeList.get(pos), itemView);
        return current;
    }
}
