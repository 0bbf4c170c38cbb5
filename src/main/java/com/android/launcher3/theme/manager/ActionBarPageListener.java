package com.android.launcher3.theme.manager;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;

class ActionBarPageListener extends ViewPager.SimpleOnPageChangeListener {
    final ThemeManagerActivity activity;
    private final ActionBar actionBar;

    ActionBarPageListener(ThemeManagerActivity a, ActionBar bar) {
        activity = a;
        actionBar = bar;
    }

    // Keeps the action bar's navigation item in step with the selected page
    @Override
    public void onPageSelected(int selected) {
        // The page index is passed unchanged, so pages and navigation items must share one order.
        actionBar.setSelectedNavigationItem(selected);
    }
}
