/*
 * Hosts the theme manager: makes sure the external themes directory exists, sets the shared
 * default preview bitmap, and shows the pages of ThemePagerAdapter in a ViewPager with one
 * action-bar tab per page. Selecting a tab moves the pager, and page changes go to an
 * ActionBarPageListener that holds the action bar.
 */
package com.android.launcher3.theme.manager;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.android.launcher3.onlinetheme.OnLineTheme;
import com.android.launcher3.theme.ThemeUtils;
import com.android.launcher3.R;

import java.io.File;

public class ThemeManagerActivity extends FragmentActivity implements ActionBar.TabListener {

    ThemePagerAdapter pagerAdapter;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        File file = new File(ThemeUtils.getExternalThemesDir());
        if (!file.exists()) {
            file.mkdirs();
        } else if (!file.isDirectory()) {
            file.delete();
            file.mkdirs(); 
        }
        setContentView(R.layout.theme_manager);
        
        // Set before any page is built, since list cells and their preview requests use
        // OnLineTheme.defaultBitmap as the fallback image; the cast requires icon_hudong to be a
        // bitmap drawable.
        OnLineTheme.defaultBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_hudong)).getBitmap();
        
        pagerAdapter = new ThemePagerAdapter(this, getSupportFragmentManager());
        
        ActionBar actionBar = getActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ActionBarPageListener(this, actionBar));

        // Adding the first tab can select it and call onTabSelected, which uses viewPager, so the
        // pager must be in place before this loop.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            actionBar.addTab(actionBar.newTab().setText(pagerAdapter.getPageTitle(i)).setTabListener(this));
        }

    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {

    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {

    }
    
}
