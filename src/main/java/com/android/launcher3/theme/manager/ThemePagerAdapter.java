package com.android.launcher3.theme.manager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.m;
import android.support.v4.app.s;

public class ThemePagerAdapter extends s {
    private Context context;

    public ThemePagerAdapter(Context context, m fm) {
        super(fm);
        this.context = context;
    }

    // Fragment for the given page
    @Override
    public Fragment a(int pos) {
        Fragment fragment = null;
        // Two different ThemeListFragment classes are used: this package's at 0 and the
        // onlinetheme one at 1. Other positions return null.
        switch (pos) {
            case 0:
                fragment = new ThemeListFragment();
                break;
            case 1:
                fragment = new com.android.launcher3.onlinetheme.ThemeListFragment();
                break;
        }
        return fragment;
    }

    // Number of pages
    @Override
    public int b() {
        // Must match the positions handled in a and c.
        return 2;
    }

    // Title of the given page
    @Override
    public CharSequence c(int position) {
        String title = "";
        // Unknown positions get an empty title.
        switch (position) {
            case 0:
                title = context.getResources().getString(2131427450);
                break;
            case 1:
                title = context.getResources().getString(2131427451);
                break;
        }
        return title;
    }
}
