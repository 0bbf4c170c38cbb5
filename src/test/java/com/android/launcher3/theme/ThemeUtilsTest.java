/*
 * Exercises applying a theme and the static helpers that list, copy and name themes. Every test
 * starts and ends with TestThemes.reset. Applying a theme does work that completes only after
 * TestSupport.settle, so the checks on the copied file, the stored preference, the broadcast and
 * the wallpaper come after the settle calls. The copy test compares the sorted zip entry names of
 * a placed theme file with those of its private copy. The listing test orders themes by file
 * modification time or package install time.
 */
package com.android.launcher3.theme;

import static com.android.launcher3.theme.TestThemes.ASSET;
import static com.android.launcher3.theme.TestThemes.DIANXIN;
import static com.android.launcher3.theme.TestThemes.GO;
import static com.android.launcher3.theme.TestThemes.PANDA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

import com.android.launcher3.TestSupport;
import com.android.launcher3.common.util.prefs.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

/** Applying a theme, and the theme list and name rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The reset runs both before and after each test, so whatever it clears cannot leak in from an
     * earlier test or out to a later one.
     */
    @Before
    @After
    public void resetThemes() throws Exception {
        TestThemes.reset();
    }

    @Test
    public void applyingAThemeFileCopiesStoresAnnouncesItAndSetsItsWallpaper() throws Exception {
        TestThemes.placeThemeFile(PANDA);
        TestThemes.placeThemeFile(GO);
        ThemeUtils.applyTheme(app, PANDA);
        TestSupport.settle();
        ThemeUtils.applyTheme(app, GO);
        TestSupport.settle();
        assertTrue(new File(ThemeUtils.getCopiedThemePath(GO)).exists());
        // PANDA's copy is gone once GO is applied, so switching themes removes the previous
        // theme's private copy while creating the new one.
        assertFalse(new File(ThemeUtils.getCopiedThemePath(PANDA)).exists());
        assertEquals(GO, ThemeManager.currentTheme);
        assertEquals(GO, Prefs.getString("current_theme", null));
        // The current theme is stored in two places, Prefs and a separate private preferences
        // file, and both must name GO.
        assertEquals(GO, app.getSharedPreferences("open_shared_pre", Context.MODE_PRIVATE).getString("current_theme", null));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the latest broadcast is checked, so the one sent for PANDA earlier does not matter.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.torvorio.home.INTENT_ACTION_APPLY_THEME", last.getAction());
        assertEquals(GO, last.getStringExtra("theme_pkg"));
        // The wallpaper comes from the private copy, which now backs the current theme.
        assertEquals(0xFF1B5E20, shadowOf(WallpaperManager.getInstance(app))
                .getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
    }

    @Test
    public void privateCopyKeepsResourcesManifestAndOnlyAnAssetThemesAssets() throws Exception {
        for (String pkg : new String[] {DIANXIN, ASSET}) {
            List<String> expected = entries(TestThemes.placeThemeFile(pkg));
            ThemeUtils.copyThemeToData(pkg);
            if (pkg.equals(DIANXIN)) {
                // A DIANXIN copy drops assets/theme.zip. remove returning true also proves that
                // the source file had that entry. An ASSET theme's copy keeps every entry.
                assertTrue(expected.remove("assets/theme.zip"));
            }
            assertEquals(expected, entries(new File(ThemeUtils.getCopiedThemePath(pkg))));
        }
    }

    @Test
    public void builtInThemeComesFirstThenThemesNewestFirst() throws Exception {
        long now = System.currentTimeMillis();
        // The ages are GO 30 s, DIANXIN 20 s and PANDA 10 s, so newest first gives PANDA, DIANXIN,
        // GO. File modification times and package install times are ranked on one timeline.
        TestThemes.placeThemeFile(GO).setLastModified(now - 30000);
        TestThemes.placeThemeFile(PANDA).setLastModified(now - 10000);
        // notes.zip lacks the theme file suffix and must not appear in the list.
        new File(ThemeUtils.getExternalThemesDir(), "notes.zip").createNewFile();
        TestThemes.install(DIANXIN);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(DIANXIN).firstInstallTime = now - 20000;
        assertEquals(List.of("com.torvorio.home", PANDA, DIANXIN, GO), ThemeScanner.getThemePackages(false));
    }

    @Test
    public void themeNamesAndPredicates() {
        // Only a trailing .zk is stripped. Any other name, or null, gives null.
        assertEquals("a.b", ThemeUtils.stripZipExtension("a.b.zk"));
        assertNull(ThemeUtils.stripZipExtension("a.b.zip"));
        assertNull(ThemeUtils.stripZipExtension(null));
        assertTrue(ThemeUtils.isDefaultTheme(null));
        assertTrue(ThemeUtils.isDefaultTheme("com.torvorio.home"));
        assertFalse(ThemeUtils.isDefaultTheme(GO));
        // After the reset and before any theme is set, the built-in package counts as current.
        assertTrue(ThemeUtils.isCurrentTheme("com.torvorio.home"));
        assertFalse(ThemeUtils.isCurrentTheme(GO));
        ThemeManager.currentTheme = GO;
        assertTrue(ThemeUtils.isCurrentTheme(GO));
        assertFalse(ThemeUtils.isCurrentTheme(null));
        assertFalse(ThemeManager.isDefaultTheme());
        ThemeResources theme = new GoLauncherTheme(GO);
        theme.themeName = "点心主题-Ocean桌面";
        // For this stored name getThemeName returns Ocean, the text between the dash and the
        // trailing characters.
        assertEquals("Ocean", theme.getThemeName());
        // A theme whose name was never set returns null.
        assertNull(new GoLauncherTheme("com.gau.go.launcherex.theme.gone").getThemeName());
    }

    /**
     * The names are sorted so that comparisons do not depend on the order of entries inside the
     * archive.
     */
    private static List<String> entries(File zip) throws Exception {
        try (ZipFile file = new ZipFile(zip)) {
            List<String> names = new ArrayList<>();
            file.stream().forEach(e -> names.add(e.getName()));
            Collections.sort(names);
            return names;
        }
    }
}
