/*
 * Supplies the two pages of the theme manager's pager, local themes at position 0 and online
 * themes at position 1, with titles read from string resources.
 */
package com.android.launcher3.theme.manager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.launcher3.R;

public class ThemePagerAdapter extends FragmentPagerAdapter {
    private Context context;

    public ThemePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    // Fragment for the given page
    @Override
    public Fragment getItem(int pos) {
        // Positions other than 0 and 1 give null.
        Fragment fragment = null;
        switch (pos) {
            case 0:
                fragment = new ThemeListFragment();
                break;
            case 1:
                // The online page uses a fragment class with the same simple name from another
                // package, so the name must be fully qualified here.
                fragment = new com.android.launcher3.onlinetheme.ThemeListFragment();
                break;
        }
        return fragment;
    }

    // Number of pages
    @Override
    public int getCount() {
        // Must match the positions handled in getItem and getPageTitle.
        return 2;
    }

    // Title of the given page
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions other than 0 and 1 get an empty title.
        String title = "";
        switch (position) {
            case 0:
                title = context.getResources().getString(R.string.local_theme_title);
                break;
            case 1:
                title = context.getResources().getString(R.string.online_theme_title);
                break;
        }
        return title;
    }
}
