/*
 * Starts the app through its launch intent and checks what follows: the Launcher becomes the
 * instance LauncherAppState reports, its first started activity is the theme manager, theme
 * defaults are set, and the manager's two action bar tabs and its ViewPager follow each other both
 * ways. startThemeManager does the launch and returns a set-up manager for both tests.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.robolectric.RuntimeEnvironment;

import com.android.launcher3.theme.ThemeManager;
import com.android.launcher3.theme.manager.ThemeManagerActivity;

import com.android.launcher3.theme.TestThemes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start, and the theme manager tabs over the pager. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void resetThemeState() throws Exception {
        // Runs before each test so theme state left by an earlier test in the same process does
        // not change what the launch finds.
        TestThemes.reset();
    }

    static ThemeManagerActivity startThemeManager() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.torvorio.home");
        Launcher launcher = Robolectric.buildActivity(Launcher.class, launch).setup().get();
        // Identity, not equality: the state object must hold the very launcher just built.
        assertSame(launcher, LauncherAppState.getInstance().getLauncher());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ThemeManagerActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ThemeManagerActivity.class, next).setup().get();
    }

    @Test
    public void launcherInitialisesThemesAndOpensTheManager() {
        ThemeManagerActivity manager = startThemeManager();
        assertTrue(ThemeManager.isDefaultTheme());
        assertTrue(ThemeManager.cellWidth > 0);
        ActionBar bar = manager.getActionBar();
        assertEquals(2, bar.getTabCount());
        assertEquals("Local", bar.getTabAt(0).getText().toString());
        assertEquals("Online", bar.getTabAt(1).getText().toString());
    }

    @Test
    public void tabsAndPagerStayInStep() {
        ThemeManagerActivity manager = startThemeManager();
        ActionBar bar = manager.getActionBar();
        ViewPager pager = manager.findViewById(R.id.pager);
        // Each side must drive the other: a tab change moves the pager, and a page change moves
        // the tab selection.
        bar.selectTab(bar.getTabAt(1));
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, bar.getSelectedNavigationIndex());
    }
}
