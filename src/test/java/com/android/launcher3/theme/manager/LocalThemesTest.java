/*
 * Drives the theme manager screen the way a user reaches it. The Launcher is started, the manager
 * activity is built from the intent the Launcher starts, and pending work is settled before the
 * grid is read. Two theme files of different ages are placed before every test, and themes are
 * reset after. A detail screen is opened by clicking a grid cell and building the activity from
 * the intent the manager sends. A delete is answered through the latest alert dialog. Watching for
 * changes is checked by altering packages and files, settling, and recounting the grid's children.
 */
package com.android.launcher3.theme.manager;

import static com.android.launcher3.theme.TestThemes.ASSET;
import static com.android.launcher3.theme.TestThemes.DIANXIN;
import static com.android.launcher3.theme.TestThemes.GO;
import static com.android.launcher3.theme.TestThemes.PANDA;
import static com.android.launcher3.theme.TestThemes.colourOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.TestSupport;
import com.android.launcher3.common.base.thread.BackgroundTasks;
import com.android.launcher3.common.util.prefs.Prefs;
import com.android.launcher3.theme.TestThemes;
import com.android.launcher3.theme.ThemeManager;
import com.android.launcher3.theme.ThemeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/** The local themes grid, kept current, the local detail, apply and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalThemesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * openManager sets this field, and the detail and apply tests rely on it.
     */
    private ActivityController<ThemeManagerActivity> manager;
    /**
     * The grid is read after the manager settles, and its children are the visible theme cells.
     */
    private GridView grid;

    @After
    public void resetThemes() throws Exception {
        TestThemes.reset();
    }

    @Before
    public void placeTwoThemeFiles() throws Exception {
        // Resetting first means these two files and any later installs are the only themes
        // present.
        TestThemes.reset();
        long now = System.currentTimeMillis();
        // PANDA is 10 s newer than GO, so it is listed before GO.
        TestThemes.placeThemeFile(GO).setLastModified(now - 20000);
        TestThemes.placeThemeFile(PANDA).setLastModified(now - 10000);
    }

    @Test
    public void gridShowsBuiltInThemeThenThemesNewestFirstWithPreviewNameAndMarker() throws Exception {
        TestThemes.install(DIANXIN);
        // Storing PANDA as current, without applying it, is enough for the grid's current marker.
        Prefs.putString("current_theme", PANDA);
        openManager();
        // The built-in theme comes first, then DIANXIN, then PANDA before GO by age.
        String[] names = {"Default theme", "Dianxin Red Theme", "Panda Blue", "Go Green"};
        int[] previews = {colourOf(app.getDrawable(R.drawable.preview_small)), 0xFFE53935, 0xFF1E88E5, 0xFF43A047};
        assertEquals(names.length, grid.getChildCount());
        for (int i = 0; i < names.length; i++) {
            ThemeListItemView cell = (ThemeListItemView) grid.getChildAt(i);
            assertEquals(names[i], cell.titleView.getText().toString());
            // The message argument names the failing theme.
            assertEquals(names[i], previews[i], colourOf(cell.previewView.getDrawable()));
            // Only cell 2, PANDA, shows the current marker.
            assertEquals(names[i], i == 2, cell.getCurrentView().getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void gridFollowsPackagesAndTheThemesFolderAndLetsGoWhenDestroyed() throws Exception {
        openManager();
        // The count is the built-in theme plus the two placed files.
        assertEquals(3, grid.getChildCount());
        TestThemes.install(DIANXIN);
        // Settling lets the package change reach the grid. The folder changes below are settled
        // the same way.
        TestSupport.settle();
        assertEquals(4, grid.getChildCount());
        File zk = TestThemes.placeThemeFile(ASSET);
        TestSupport.settle();
        assertEquals(5, grid.getChildCount());
        // Deleting the .zk file removes its cell, just as uninstalling removes DIANXIN's.
        zk.delete();
        TestSupport.settle();
        assertEquals(4, grid.getChildCount());
        TestThemes.uninstall(DIANXIN);
        TestSupport.settle();
        assertEquals(3, grid.getChildCount());
        ThemeListItemView cell = (ThemeListItemView) grid.getChildAt(1);
        // Destroying the manager clears the cell's preview view and unregisters both receiver
        // types.
        manager.pause().stop().destroy();
        assertNull(cell.previewView);
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(receiver.broadcastReceiver instanceof PackageChangeReceiver
                    || receiver.broadcastReceiver instanceof ThemeAppliedReceiver);
        }
        // Left while its loaded previews wait for the main thread, the manager drops them.
        CountDownLatch opened = new CountDownLatch(1);
        CountDownLatch loaded = new CountDownLatch(1);
        BackgroundTasks.execute(() -> {
            try {
                opened.await();
            } catch (InterruptedException e) {
                // The interrupt flag is restored rather than lost.
                Thread.currentThread().interrupt();
            }
        });
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        manager = Robolectric.buildActivity(ThemeManagerActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup();
        opened.countDown();
        BackgroundTasks.execute(loaded::countDown);
        loaded.await();
        manager.pause().stop().destroy();
        // Settling after destroy runs the waiting preview results against the destroyed manager,
        // and the test passes only if nothing throws.
        TestSupport.settle();
    }

    @Test
    public void detailShowsTheThemeUpClosesItAndItsButtonAppliesTheTheme() throws Exception {
        openManager();
        LocalThemeManagerDetailActivity detail = openDetail(GO);
        // The title and preview come from the chosen theme, GO.
        assertEquals("Go Green", detail.getActionBar().getTitle().toString());
        assertEquals(0xFF43A047, colourOf(detail.previewView.getDrawable()));
        // Home in the action bar finishes the detail.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
        detail = openDetail(GO);
        // After settling, the apply button sets the current theme, shows a toast, and finishes
        // both the detail and the manager.
        detail.findViewById(R.id.local_detail_action_button).performClick();
        TestSupport.settle();
        assertEquals(GO, ThemeManager.currentTheme);
        assertEquals("Theme applied", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertTrue(manager.get().isFinishing());
        // A detail opened without a theme closes at once, without building its screen.
        detail = Robolectric.buildActivity(LocalThemeManagerDetailActivity.class, new Intent()).setup().get();
        assertTrue(detail.isFinishing());
        // The button is missing, so the detail's layout was never set.
        assertNull(detail.findViewById(R.id.local_detail_action_button));
    }

    @Test
    public void deleteAsksFirstThenRemovesTheThemeFileOrOpensTheUninstaller() throws Exception {
        TestThemes.install(DIANXIN);
        // A private copy is made so the test can show that delete removes both the .zk file and
        // the copy.
        ThemeUtils.copyThemeToData(GO);
        File zk = new File(ThemeUtils.getThemeZipPath(GO));
        File copy = new File(ThemeUtils.getCopiedThemePath(GO));
        openManager();
        LocalThemeManagerDetailActivity detail = openDetail(GO);
        // Declining leaves both files in place and the detail open.
        answerDelete(detail, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(zk.exists() && copy.exists());
        assertFalse(detail.isFinishing());
        answerDelete(detail, DialogInterface.BUTTON_POSITIVE);
        assertFalse(zk.exists() || copy.exists());
        assertTrue(detail.isFinishing());
        // For an installed package, confirming opens the system uninstaller for that package.
        answerDelete(openDetail(DIANXIN), DialogInterface.BUTTON_POSITIVE);
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + DIANXIN, uninstall.getDataString());
    }

    /** Starts the app as its launcher intent does; the Launcher opens the theme manager. */
    private void openManager() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Building the manager from the Launcher's started intent gives it the same intent a real
        // launch would.
        manager = Robolectric.buildActivity(ThemeManagerActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup();
        TestSupport.settle();
        grid = manager.get().findViewById(R.id.theme_grid);
    }

    /** Taps the theme's cell and opens the detail it asks for. */
    private LocalThemeManagerDetailActivity openDetail(String pkg) {
        int position = 0;
        // Grid items are package name strings, matched with equals.
        while (!pkg.equals(grid.getItemAtPosition(position))) {
            position++;
        }
        // The position is also passed as the item id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent intent = shadowOf(manager.get()).getNextStartedActivity();
        return Robolectric.buildActivity(LocalThemeManagerDetailActivity.class, intent).setup().get();
    }

    private static void answerDelete(LocalThemeManagerDetailActivity detail, int button) {
        detail.findViewById(R.id.local_detail_delete_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Idling the main looper lets work posted by the button's click run before the caller's
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
