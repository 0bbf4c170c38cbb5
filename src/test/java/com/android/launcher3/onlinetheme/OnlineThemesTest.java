/*
 * Robolectric tests for the online themes tab of the theme manager, run against a local theme
 * store that is started before each test and stopped after it. Each test reaches
 * ThemeManagerActivity through the intent the Launcher starts, selects tab 1 and waits until the
 * grid's preview images have loaded. One test checks the grid against the store's package list,
 * the titles and previews saved in Prefs, and the single cached catalogue row. Another drives the
 * detail activity through a failed download, a download, apply and delete. A third round-trips an
 * OnLineTheme through a Parcel.
 */
package com.android.launcher3.onlinetheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.TestSupport;
import com.android.launcher3.common.util.prefs.Prefs;
import com.android.launcher3.theme.ThemeManager;
import com.android.launcher3.theme.ThemeUtils;
import com.android.launcher3.theme.manager.ThemeManagerActivity;
import com.torvorio.home.online.Config;
import com.torvorio.themestore.ThemeFiles;
import com.torvorio.themestore.ThemeStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The online grid from the store, and the online detail: download, apply, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineThemesTest {

    private Application app;
    private ThemeStore store;
    /**
     * Set by openOnlineTab, so tests can read the started detail intent and the local grid from
     * the same manager activity.
     */
    private ThemeManagerActivity manager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // startStore also sets themestore.url and clears the request singletons, so the app built
        // later in this test talks to this store.
        store = ThemeStoreHost.startStore();
    }

    @After
    public void tearDown() {
        store.stop();
        // Cleared so that the next test reads the URL of its own store, not this stopped one.
        System.clearProperty("themestore.url");
        // openOnlineTab sets this static, so it is reset here to keep one test's current theme out
        // of the next.
        ThemeManager.currentTheme = null;
    }

    /** Starts the app, sets the current theme, opens the online tab and waits for its grid. */
    private GridView openOnlineTab(String current) throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.torvorio.home");
        Launcher launcher = Robolectric.buildActivity(Launcher.class, launch).setup().get();
        ThemeManager.currentTheme = current;
        // The manager is built from the launcher's next started activity intent, not from an
        // intent made in the test.
        manager = Robolectric.buildActivity(ThemeManagerActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        manager.getActionBar().selectTab(manager.getActionBar().getTabAt(1));
        GridView grid = manager.findViewById(R.id.theme_list);
        // Settles until the grid has cells and every CacheImageView in it holds a
        // TransitionDrawable or a plain BitmapDrawable, so callers can read the cells at once.
        ThemeStoreHost.awaitImages(grid);
        return grid;
    }

    private Cursor cachedRows() {
        // Columns come back in this order: 0 url, 1 content, 2 lastmodify.
        return app.getContentResolver().query(Config.cacheUri, new String[] {"url", "content", "lastmodify"},
                null, null, null);
    }

    @Test
    public void onlineTabShowsTheStoreCatalogueAndCachesIt() throws Exception {
        // The first store package is made current, so only the cell for that package should show
        // theme_item_current.
        String current = ThemeFiles.packages().get(0);
        GridView grid = openOnlineTab(current);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            shown.add(((OnLineTheme) grid.getItemAtPosition(i)).packageName);
        }
        assertEquals(ThemeFiles.packages(), shown);
        assertTrue(grid.getChildCount() > 0);
        // Child i is read together with adapter position i, which pairs them only while the grid
        // shows its first cells.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            OnLineTheme theme = (OnLineTheme) grid.getItemAtPosition(i);
            String title = ((TextView) cell.findViewById(R.id.theme_item_title)).getText().toString();
            assertEquals(theme.title, title);
            assertTrue(title.length() > 0);
            // Each title and preview URL is also saved in Prefs under the package name plus _title
            // or _preview.
            assertEquals(title, Prefs.getString(theme.packageName + "_title", null));
            assertEquals(theme.previewUrl, Prefs.getString(theme.packageName + "_preview", null));
            assertTrue(ThemeStoreHost.imagesLoaded(cell.findViewById(R.id.theme_item_preview)));
            assertEquals(theme.packageName.equals(current) ? View.VISIBLE : View.GONE,
                    cell.findViewById(R.id.theme_item_current).getVisibility());
        }

        String content;
        try (Cursor c = cachedRows()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(store.url(), c.getString(0));
            // A positive lastmodify shows that the fetch time was saved with the row.
            assertTrue(c.getLong(2) > 0);
            content = c.getString(1);
        }
        // With the row current the store answers 304, and the tab shows the cached catalogue; a
        // title changed in the row stays, where a 200 would replace it.
        String title = ((OnLineTheme) grid.getItemAtPosition(0)).title;
        ContentValues cached = new ContentValues();
        // Only the first theme's title is rewritten, by exact text match on its JSON title field;
        // lastmodify is left unchanged so the row stays current.
        cached.put("content", content.replace("\"title\":\"" + title + "\"", "\"title\":\"Cached\""));
        app.getContentResolver().update(Config.cacheUri, cached, null, null);
        grid = openOnlineTab(current);
        TestSupport.settle();
        assertEquals(ThemeFiles.packages().size(), grid.getCount());
        assertEquals("Cached", ((TextView) grid.getChildAt(0).findViewById(R.id.theme_item_title)).getText().toString());
        // An older row is updated in place.
        ContentValues stale = new ContentValues();
        // An empty JSON object with lastmodify 1000 makes the row older than the store's copy, so
        // the next open fetches the full catalogue.
        stale.put("content", "{}");
        stale.put("lastmodify", 1000L);
        app.getContentResolver().update(Config.cacheUri, stale, null, null);
        openOnlineTab(current);
        try (Cursor c = cachedRows()) {
            // Still one row: the fresh content replaced the old row for the same URL instead of
            // adding a second one.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(content, c.getString(1));
        }
    }

    @Test
    public void detailDownloadsAppliesAndDeletesTheTheme() throws Exception {
        // No theme is current here; the last position is used because the local grid is later
        // expected to end with this package.
        GridView grid = openOnlineTab(null);
        int position = grid.getCount() - 1;
        OnLineTheme theme = (OnLineTheme) grid.getItemAtPosition(position);
        grid.performItemClick(grid.getChildAt(position), position, position);
        // The same intent is reused to build the detail activity several times below.
        Intent open = shadowOf(manager).getNextStartedActivity();
        // Without its theme the detail closes; left during a download, it stops listening for it.
        assertTrue(Robolectric.buildActivity(OnlineThemeManagerDetailActivity.class).setup().get().isFinishing());
        ActivityController<OnlineThemeManagerDetailActivity> left = Robolectric.buildActivity(
                OnlineThemeManagerDetailActivity.class, open).setup();
        // Starts a download and destroys the activity; the loop below checks that no
        // DownloadCompleteReceiver remains registered with the application.
        left.get().findViewById(R.id.action_btn).performClick();
        left.pause().stop().destroy();
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(receiver.broadcastReceiver instanceof DownloadCompleteReceiver);
        }
        OnlineThemeManagerDetailActivity detail = Robolectric.buildActivity(
                OnlineThemeManagerDetailActivity.class, open).setup().get();
        ThemeStoreHost.awaitImages(detail.findViewById(R.id.detail_preview));
        assertEquals(theme.title, detail.getActionBar().getTitle());
        assertTrue(ThemeStoreHost.imagesLoaded(detail.findViewById(R.id.detail_preview)));
        Button action = detail.findViewById(R.id.action_btn);
        assertEquals(app.getString(R.string.detail_btn_download), action.getText().toString());

        // A failed download leaves the theme to download again.
        action.performClick();
        // downloadId is the request just enqueued; its shadow status is set to failed before the
        // completion broadcast is sent by hand.
        shadowOf(shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(detail.downloadId))
                .setStatus(DownloadManager.STATUS_FAILED);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, detail.downloadId));
        // Idling the main looper delivers the broadcast to the detail's receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.detail_btn_download), action.getText().toString());

        action.performClick();
        // completeDownloads skips only null and successful requests, so the earlier failed request
        // is fetched here as well, then each one is marked successful and broadcast.
        ThemeStoreHost.completeDownloads(app);
        TestSupport.settle();
        File zk = new File(ThemeUtils.getThemeZipPath(theme.packageName));
        assertTrue(zk.isFile());
        assertEquals(app.getString(R.string.detail_btn_apply), action.getText().toString());
        // The manager's local grid now ends with the downloaded package.
        GridView local = manager.findViewById(R.id.theme_grid);
        assertEquals(theme.packageName, local.getItemAtPosition(local.getCount() - 1));

        // The same button now applies the theme: it becomes current, a copy is written to the
        // copied theme path and the detail finishes.
        action.performClick();
        TestSupport.settle();
        assertEquals(theme.packageName, ThemeManager.currentTheme);
        File copy = new File(ThemeUtils.getCopiedThemePath(theme.packageName));
        assertTrue(copy.isFile());
        assertTrue(detail.isFinishing());

        // A fresh detail offers delete; confirming the dialog's positive button removes both the
        // .zk and its copy.
        detail = Robolectric.buildActivity(OnlineThemeManagerDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.btn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertFalse(zk.exists());
        assertFalse(copy.exists());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void themeCrossesAParcel() {
        OnLineTheme theme = new OnLineTheme();
        theme.title = "T";
        theme.packageName = "p";
        theme.previewUrl = "http://h/p.png";
        theme.url = "http://h/p";
        Parcel parcel = Parcel.obtain();
        theme.writeToParcel(parcel, 0);
        // Rewinding is needed, or createFromParcel would start reading at the end of the written
        // data.
        parcel.setDataPosition(0);
        OnLineTheme copy = OnLineTheme.CREATOR.createFromParcel(parcel);
        // downloadUrl was never set and reads back as null between previewUrl and url, which shows
        // each field is read back in the same order it was written.
        assertEquals("T p http://h/p.png null http://h/p",
                copy.title + " " + copy.packageName + " " + copy.previewUrl + " " + copy.downloadUrl + " " + copy.url);
        assertEquals(3, OnLineTheme.CREATOR.newArray(3).length);
    }
}
