/*
 * Tests of ThemeLoader.getTheme over the four theme formats, both for a .zk file placed in the
 * themes folder and for the same package installed in the shadow package manager. Static theme
 * state is cleared before and after each test. Results are checked by class, by name and by the
 * centre colour of the preview, wallpaper and mapped drawables. Further packages are built here
 * with aapt for three cases: a package that matches two formats, a file whose name differs from
 * its package, and a Dianxin theme that has no name.
 */
package com.android.launcher3.theme;

import static com.android.launcher3.theme.TestThemes.ASSET;
import static com.android.launcher3.theme.TestThemes.DIANXIN;
import static com.android.launcher3.theme.TestThemes.GO;
import static com.android.launcher3.theme.TestThemes.PANDA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Theme resources per format, for installed packages and for theme files. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after each test, because the tests install packages and fill theme
     * statics that a later test would otherwise see.
     */
    @Before
    @After
    public void resetThemes() throws Exception {
        TestThemes.reset();
    }

    @Test
    public void eachFormatResolvesToItsOwnResourcesFromFileAndInstalled() throws Exception {
        // package, type, name, preview, wallpaper, launcher key and the colour of what it maps to
        Object[][] formats = {
            {GO, GoLauncherTheme.class, "Go Green", 0xFF43A047, 0xFF1B5E20, "com_android_browser", 0xFFA5D6A7},
            {PANDA, PandaThemeResources.class, "Panda Blue", 0xFF1E88E5, 0xFF0D47A1, "com.android.vending", 0xFF90CAF9},
            {DIANXIN, DianxinTheme.class, "Dianxin Red", 0xFFE53935, 0xFFB71C1C, "dx_theme_icon_mask", 0xFFEF9A9A},
            {ASSET, AssetThemeResources.class, "Asset Orange", 0xFFFB8C00, 0xFFE65100, "dx_theme_icon_back", 0xFFFFCC80},
        };
        // Every format is checked as a file first, then each one is installed; the placed files
        // stay in the themes folder during the installed pass.
        for (boolean installed : new boolean[] {false, true}) {
            for (Object[] f : formats) {
                String pkg = (String) f[0];
                String what = pkg + (installed ? " installed" : " file");
                if (installed) {
                    TestThemes.install(pkg);
                } else {
                    TestThemes.placeThemeFile(pkg);
                }
                ThemeResources theme = ThemeLoader.getTheme(context, pkg);
                assertEquals(what, f[1], theme.getClass());
                // An installed Dianxin theme is named by the info.json in its assets/theme.zip.
                assertEquals(what, installed && pkg.equals(DIANXIN) ? "Dianxin Red Theme" : f[2],
                        theme.getThemeName());
                // loadPreview is checked for both argument values; only the Dianxin file gives no
                // result for false.
                assertColour(what, (int) f[3], theme.loadPreview(true));
                if (installed || !pkg.equals(DIANXIN)) {
                    assertColour(what, (int) f[3], theme.loadPreview(false));
                } else {
                    // A Dianxin file's small preview is in its theme.zip, opened only when installed.
                    assertNull(theme.loadPreview(false));
                }
                assertColour(what, (int) f[4], theme.getResources().getDrawable(theme.getWallpaperId()));
                // f[5] is a launcher key that the format maps to one of its own drawables, and
                // f[6] is the colour that drawable should show.
                assertColour(what, (int) f[6], theme.loadDrawable((String) f[5]));
            }
        }
    }

    @Test
    public void installedPackageTakesTheFirstFormatCheckedAndAFileItsLastFilter() throws Exception {
        String pkg = "com.gau.go.launcherex.theme.mixed";
        // The package carries a Go activity filter and, after it, an asset-theme receiver filter.
        File apk = buildGoAndAssetTheme(pkg);
        TestThemes.placeThemeFile(apk, pkg);
        // As a file it loads as AssetThemeResources, its last filter; once installed,
        // GoLauncherTheme wins because that format is checked first.
        assertEquals(AssetThemeResources.class, ThemeLoader.getTheme(context, pkg).getClass());
        TestThemes.install(apk);
        assertEquals(GoLauncherTheme.class, ThemeLoader.getTheme(context, pkg).getClass());
    }

    @Test
    public void themeFileOfAnotherPackageIsRefused() throws Exception {
        String fake = "com.gau.go.launcherex.theme.fake";
        // The GO package's APK is placed under another package name, so getTheme refuses it.
        TestThemes.placeThemeFile(TestThemes.apk(GO), fake);
        assertNull(ThemeLoader.getTheme(context, fake));
        // With true only the app's own package is listed, while false still lists the misnamed
        // file by its name.
        assertEquals(List.of("com.torvorio.home"), ThemeScanner.getThemePackages(true));
        assertTrue(ThemeScanner.getThemePackages(false).contains(fake));
    }

    @Test
    public void dianxinThemeWithoutAppShowNameOrInfoJsonHasNoName() throws Exception {
        File dir = Files.createTempDirectory("nameless-theme").toFile();
        File themeZip = new File(dir, "assets/theme.zip");
        themeZip.getParentFile().mkdirs();
        // The zip holds only an empty readme, so it has no info.json for a name.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(themeZip))) {
            zip.putNextEntry(new ZipEntry("readme.txt"));
        }
        // The manifest declares only the UNZIP_ASSETS receiver and no label; that is enough for
        // DianxinTheme to be chosen.
        String pkg = TestThemes.install(buildTheme("com.dianxinos.app.theme.dx_theme.nameless",
                "<application android:hasCode=\"false\"><receiver android:name=\".Theme\" "
                + "android:exported=\"true\"><intent-filter><action android:name="
                + "\"com.dianxinos.theme.action.UNZIP_ASSETS\"/></intent-filter></receiver></application>", dir));
        ThemeResources theme = ThemeLoader.getTheme(context, pkg);
        assertEquals(DianxinTheme.class, theme.getClass());
        assertNull(theme.getThemeName());
    }

    /** A package with a Go activity and, after it, an asset-theme receiver. */
    private static File buildGoAndAssetTheme(String pkg) throws Exception {
        // With hasCode false, aapt builds the package without any classes.
        return buildTheme(pkg, "<application android:label=\"Mixed\" android:hasCode=\"false\">"
                + "<activity android:name=\".Go\"><intent-filter>"
                + "<action android:name=\"com.gau.go.launcherex.theme\"/></intent-filter></activity>"
                + "<receiver android:name=\".Asset\"><intent-filter><action android:name="
                + "\"com.android.launcher.theme.action.launcher_started\"/></intent-filter></receiver>"
                + "</application>", Files.createTempDirectory("mixed-theme").toFile());
    }

    /** Builds a package with aapt from its application element and the assets/ in dir. */
    private static File buildTheme(String pkg, String application, File dir) throws Exception {
        File manifest = new File(dir, "AndroidManifest.xml");
        Files.writeString(manifest.toPath(), "<manifest xmlns:android="
                + "\"http://schemas.android.com/apk/res/android\" package=\"" + pkg + "\">"
                + application + "</manifest>");
        File apk = new File(dir, pkg + ".zk");
        // aapt links against the framework resources at this fixed path and writes the package to
        // the .zk file in dir.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()));
        // Assets are added only when dir has an assets folder, as in the nameless Dianxin test.
        if (new File(dir, "assets").isDirectory()) {
            cmd.addAll(List.of("-A", new File(dir, "assets").getPath()));
        }
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero aapt exit fails the test here rather than later, at install.
        assertEquals(0, aapt.waitFor());
        return apk;
    }

    /** Colours match within a few steps per channel (the asset theme's previews are JPEGs). */
    private static void assertColour(String what, int expected, Drawable drawable) {
        int actual = TestThemes.colourOf(drawable);
        // Each colour channel may differ by at most 3; for example, an expected channel of 0x43
        // accepts values from 0x40 to 0x46. Alpha is not compared.
        assertTrue(what + ": #" + Integer.toHexString(actual),
                Math.abs(Color.red(actual) - Color.red(expected)) < 4
                        && Math.abs(Color.green(actual) - Color.green(expected)) < 4
                        && Math.abs(Color.blue(actual) - Color.blue(expected)) < 4);
    }
}
