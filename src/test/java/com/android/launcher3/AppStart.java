/*
 * Drives one scripted pass through the app and records it: the launcher starts the theme manager,
 * a local theme's detail is opened and applied, the online tab is shown, an online theme is
 * downloaded and applied, and the local tab is shown once more. Each activity is built from the
 * intent the previous one recorded on its shadow, and background work is settled before every
 * capture, which show draws and outlines.
 */
package com.android.launcher3;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.launcher3.onlinetheme.OnLineTheme;
import com.android.launcher3.onlinetheme.OnlineThemeManagerDetailActivity;
import com.android.launcher3.onlinetheme.ThemeStoreHost;
import com.android.launcher3.theme.TestThemes;
import com.android.launcher3.theme.ThemeManager;
import com.android.launcher3.theme.manager.LocalThemeManagerDetailActivity;
import com.android.launcher3.theme.manager.ThemeManagerActivity;
import com.torvorio.themestore.ThemeStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start under Robolectric, its host: launches the Launcher through its launcher intent,
 * follows the activities it starts, writes a PNG of each screen to target/screens/ and prints
 * what each screen shows. Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Bumped by each show call before use, so the first capture is numbered 01.
     */
    private int screenCount;

    @Test
    public void start() throws Exception {
        // The theme store stand-in, two .zk theme files in the themes folder, one installed theme.
        ThemeStore store = ThemeStoreHost.startStore();
        TestThemes.reset();
        TestThemes.placeThemeFile(TestThemes.GO);
        TestThemes.placeThemeFile(TestThemes.PANDA);
        TestThemes.install(TestThemes.DIANXIN);

        // Taken from the package manager rather than built by hand, so the activity the manifest
        // marks for launch is the one started.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torvorio.home");
        // setup() takes the Launcher through create, start, resume and visible, and during that it
        // starts the activity read from its shadow next.
        Activity launcher = Robolectric.buildActivity(Launcher.class, launch).setup().get();
        show(launcher, "launcher");
        // Kept and reused for every later manager, since the shadow hands out each started intent
        // only once.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        ThemeManagerActivity manager = Robolectric.buildActivity(ThemeManagerActivity.class, next)
                .setup().get();
        TestSupport.settle();
        show(manager, "theme-manager-local");

        // A local theme's detail, tapped in the local grid; Apply sets its wallpaper.
        GridView grid = manager.findViewById(R.id.theme_grid);
        // Cells carry TestThemes.GO as a tag; the position comes from the found view, so the click
        // hits that cell wherever it sits.
        int cell = grid.getPositionForView(grid.findViewWithTag(TestThemes.GO));
        // getChildAt with the position as child index holds only while the grid shows its first
        // item at the top, where index and position agree; the click runs the grid's item
        // listener, which starts the detail built next.
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        Activity detail = Robolectric.buildActivity(LocalThemeManagerDetailActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        show(detail, "local-theme-detail");
        // Settling after the click lets the apply finish, wallpaper included, before the wallpaper
        // is read.
        detail.findViewById(R.id.local_detail_action_button).performClick();
        TestSupport.settle();
        // The shadow keeps the bitmap last set for the system wallpaper; null means none was set.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        System.out.println("== Applied " + ThemeManager.currentTheme + ", manager closed: "
                + manager.isFinishing() + ", wallpaper " + (wallpaper == null ? "not set" : "set: "
                + wallpaper.getWidth() + "x" + wallpaper.getHeight() + " #"
                + Integer.toHexString(wallpaper.getPixel(0, 0))));

        // The online tab, filled from the store stand-in.
        manager = Robolectric.buildActivity(ThemeManagerActivity.class, next).setup().get();
        ActionBar bar = manager.getActionBar();
        // Tab 1 is the online tab; idleFor moves the main looper's clock on a second so delayed
        // posts from the tab change run.
        bar.selectTab(bar.getTabAt(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid = manager.findViewById(R.id.theme_list);
        ThemeStoreHost.awaitImages(grid);
        show(manager, "theme-manager-online");

        // An online theme that is not here yet: its detail, download, then apply.
        for (cell = 0; !TestThemes.ASSET.equals(((OnLineTheme) grid.getChildAt(cell).getTag()).packageName); cell++) {
        }
        // The empty loop above walks the visible children to the one whose OnLineTheme tag has the
        // ASSET package name; getChildAt gives null past the last child, so a missing theme ends
        // in a NullPointerException.
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        OnlineThemeManagerDetailActivity online = Robolectric.buildActivity(
                OnlineThemeManagerDetailActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        ThemeStoreHost.awaitImages(online.findViewById(R.id.detail_preview));
        show(online, "online-theme-detail");
        // This first click is the download; after the downloads are completed and settled, the
        // same button's second click applies.
        online.findViewById(R.id.action_btn).performClick();
        ThemeStoreHost.completeDownloads(online);
        TestSupport.settle();
        show(online, "online-theme-downloaded");
        online.findViewById(R.id.action_btn).performClick();
        TestSupport.settle();
        System.out.println("== Applied " + ThemeManager.currentTheme + ", manager closed: " + manager.isFinishing());

        manager = Robolectric.buildActivity(ThemeManagerActivity.class, next).setup().get();
        TestSupport.settle();
        show(manager, "theme-manager-local");
        store.stop();
    }

    /**
     * Writes one numbered PNG of the window's decor view and prints an outline of it. With a
     * zero-size decor view no PNG is written, yet the line still prints the path it would have
     * used.
     */
    private void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        File dir = new File("target/screens");
        dir.mkdirs();
        // With screenCount at 0 and the name launcher this gives 01-launcher.png; %02d pads to two
        // digits only, so a hundredth screen gets three.
        File png = new File(dir, String.format("%02d-%s.png", ++screenCount, name));
        // createBitmap throws on a zero width or height, hence the guard.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Fading images (TransitionDrawable) start their fade at their first draw.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Drawn again over the same bitmap after the idle, so the saved image shows fades half
            // a second in.
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("== Screen " + screenCount + ": " + activity.getClass().getSimpleName()
                + " (" + png + ")");
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            if (bar.getTitle() != null && bar.isShowing()) {
                System.out.println("  title: " + bar.getTitle());
            }
            for (int i = 0; i < bar.getTabCount(); i++) {
                System.out.println("  tab: " + bar.getTabAt(i).getText()
                        + (bar.getSelectedNavigationIndex() == i ? " (selected)" : ""));
            }
        }
        describe(root, "  ");
    }

    /**
     * Prints the visible part of the tree depth first: text views with text print their class and
     * text, adapter views their item count, and an adapter view's children print one step further
     * in.
     */
    private static void describe(View view, String indent) {
        // False when no part of the view is on screen, which skips its whole subtree too.
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof AdapterView) {
            System.out.println(indent + "grid: " + ((AdapterView<?>) view).getCount() + " items");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), view instanceof AdapterView ? indent + "  " : indent);
            }
        }
    }
}
