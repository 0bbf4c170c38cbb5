/*
 * Checks how ThemeManager's static state, loaded when the Launcher activity starts, drives themed
 * icon drawing and resource lookups that try the theme first. A test stores a theme with
 * ThemeManager.setTheme, clears currentTheme and starts the Launcher so the theme is reloaded from
 * storage. It then reads sizes, switches, the mask and the back and front icons from ThemeManager.
 * Themed bitmaps are built from a solid red icon at the theme's icon size and checked pixel by
 * pixel against known colours. Other tests cover component keys, the default wallpaper, the status
 * bar height, and grayscale and mask blending called directly.
 */
package com.android.launcher3.theme;

import static com.android.launcher3.theme.TestThemes.GO;
import static com.android.launcher3.theme.TestThemes.PANDA;
import static com.android.launcher3.theme.TestThemes.colourOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * Theme state loaded at the start, themed icons, theme-first drawables, indicators, component
 * keys, default wallpaper, status bar height. The Panda stand-in theme carries an icon mask (top
 * half opaque), a blue back icon, front icons with a coloured top strip (orange base, purple _1,
 * green _3), indicators, blackAndWhiteSwitch 1 and a 40x36 dp icon size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemedIconsTest {

    /**
     * These colours are compared with exact pixel reads, alpha included, so they must match the
     * theme images exactly.
     */
    private static final int BACK = 0xFF1E88E5;
    private static final int FRONT = 0xFFFB8C00;
    private static final int FRONT_1 = 0xFF8E24AA;
    private static final int FRONT_3 = 0xFF43A047;

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The reset runs first so each test begins from the built-in theme.
        TestThemes.reset();
    }

    /** Starts the app from its launcher activity, which runs ThemeManager.init. */
    private static void start() {
        Robolectric.buildActivity(Launcher.class).setup();
    }

    /** Applies the installed Panda theme, then starts the app. */
    private void startWithPanda() throws Exception {
        TestThemes.install(PANDA);
        applyAndStart(PANDA);
    }

    /** Stores the theme as the current one and starts the app, which loads it from there. */
    private void applyAndStart(String pkg) {
        ThemeManager.setTheme(context, pkg);
        // Clearing currentTheme makes start load the theme from what setTheme stored, rather than
        // keep a value that setTheme may have set directly.
        ThemeManager.currentTheme = null;
        start();
    }

    /** A solid red icon of the theme's icon size, themed for the package. */
    private Bitmap themed(String pkg) {
        // Call this only after start, since iconWidth and iconHeight come from the loaded theme.
        Bitmap icon = Bitmap.createBitmap(ThemeManager.iconWidth, ThemeManager.iconHeight,
                Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        return ThemeUtils.createThemedBitmap(new BitmapDrawable(context.getResources(), icon),
                false, false, pkg);
    }

    /**
     * All four values go into one string, so a single failed assertion shows every one of them.
     */
    private static String sizesAndSwitches() {
        return "cell " + ThemeManager.cellWidth + "x" + ThemeManager.cellHeight + " icon "
                + ThemeManager.iconWidth + "x" + ThemeManager.iconHeight + " grey "
                + ThemeManager.blackAndWhiteSwitch + " default " + ThemeManager.applyDefaultSwitch;
    }

    /** The colour of a front icon's top strip. */
    private static int strip(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // The read is at mid-width on row 1, inside the strip, whatever the bitmap's size.
        return bitmap.getPixel(bitmap.getWidth() / 2, 1);
    }

    private int appColour(int resId) {
        // This is the app's own drawable colour, used to check lookups that fall back to the app.
        return colourOf(context.getResources().getDrawable(resId));
    }

    @Test
    public void builtInThemeStateAndThemedIcon() {
        start();
        assertTrue(ThemeManager.isDefaultTheme());
        assertNull(ThemeManager.iconMask);
        assertFalse(ThemeManager.hasBackIcons() || ThemeManager.hasFrontIcons());
        // The built-in defaults are an 80x96 cell, a 48x48 icon, grayscale off and the default
        // switch on.
        assertEquals("cell 80x96 icon 48x48 grey 0 default 1", sizesAndSwitches());

        Bitmap cell = themed("com.example.a");
        assertEquals(80, cell.getWidth());
        assertEquals(96, cell.getHeight());
        // The icon is centred, covering x 16 to 63 and y 24 to 71. The centre (40,48) is red,
        // while (2,2) lies outside the icon and stays transparent because there is no back icon.
        assertEquals(Color.RED, cell.getPixel(40, 48));
        assertEquals(Color.TRANSPARENT, cell.getPixel(2, 2));

        assertEquals(appColour(R.drawable.preview_small),
                colourOf(ThemeUtils.getDrawableFromThemeFirst(context, "preview_small")));
        // A name found in neither the theme nor the app gives null.
        assertNull(ThemeUtils.getDrawableFromThemeFirst(context, "no_such_drawable"));
        // With no theme, the indicators fall back to the app's own drawables.
        ThemeDrawables.loadIndicators(context);
        assertEquals(appColour(R.drawable.screen_indicator_current), colourOf(ThemeDrawables.indicatorCurrent));
        assertEquals(appColour(R.drawable.screen_indicator_other), colourOf(ThemeDrawables.indicatorOther));
    }

    @Test
    public void appliedPandaThemeStateAndThemedIcon() throws Exception {
        startWithPanda();
        assertEquals(PANDA, ThemeManager.currentTheme);
        // Four back icons are loaded, and index 0 is BACK.
        assertEquals(4, ThemeManager.backIcons.size());
        assertEquals(BACK, colourOf(ThemeManager.backIcons.get(0)));
        // The theme's 40x36 icon size, grayscale 1 and default switch 0 replace the built-in
        // values, while the cell stays 80x96.
        assertEquals("cell 80x96 icon 40x36 grey 1 default 0", sizesAndSwitches());

        // Cell 80x96, icon at (20,30)-(60,66): back icon everywhere, grey icon in the mask's top
        // half, the back icon through its bottom half, the orange front strip on top.
        Bitmap cell = themed("com.example.a");
        assertEquals(96, cell.getHeight());
        // (2,90) lies outside the icon area (20,30)-(60,66), so only the back icon shows there.
        assertEquals(BACK, cell.getPixel(2, 90));
        // The icon covers rows 30 to 65, and the mask's top half is rows 30 to 47. So (40,35)
        // shows the red icon greyed: equal, non-zero and opaque RGB.
        int grey = cell.getPixel(40, 35);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey)
                && Color.red(grey) > 0 && Color.alpha(grey) == 255);
        // Row 60 is in the mask's bottom half, where the icon is cut away.
        assertEquals(BACK, cell.getPixel(40, 60));
        // Row 4 is above the icon yet shows the front strip, so the front icon is drawn from the
        // cell's top.
        assertEquals(FRONT, cell.getPixel(40, 4));

        // A drawable the theme has wins over the app's. A name the theme lacks falls back to the
        // app's drawable.
        assertEquals(BACK, colourOf(ThemeUtils.getDrawableFromThemeFirst(context, "dx_theme_icon_back")));
        assertEquals(appColour(R.drawable.default_screenshot),
                colourOf(ThemeUtils.getDrawableFromThemeFirst(context, "default_screenshot")));
        ThemeDrawables.loadIndicators(context);
        // The theme's own indicator colours replace the app's.
        assertEquals(0xFF00ACC1, colourOf(ThemeDrawables.indicatorCurrent));
        assertEquals(0xFF6D4C41, colourOf(ThemeDrawables.indicatorOther));
    }

    @Test
    public void appliedGoThemeFileSetsItsIconSizeLast() throws Exception {
        // GO is only a placed file, not an installed package, so it is loaded from that file.
        TestThemes.placeThemeFile(GO);
        applyAndStart(GO);
        assertEquals(GO, ThemeManager.currentTheme);
        assertNull(ThemeManager.iconMask);
        // The file's 56x56 size replaces the 48x48 default, with no mask and both switches at 0.
        assertEquals("cell 80x96 icon 56x56 grey 0 default 0", sizesAndSwitches());
    }

    @Test
    public void componentKeysDefaultWallpaperAndStatusBar() throws Exception {
        ComponentThemeMap map = ComponentThemeMap.getInstance();
        // Known activities map to fixed keys. An unknown component's key is its package with the
        // dots turned to underscores, so org.example.app gives org_example_app.
        assertEquals("com_android_contacts2", map.resolveThemeKey(new ComponentName(
                "com.android.contacts", "com.android.contacts.DialtactsActivity")));
        assertEquals("com_android_music", map.resolveThemeKey(new ComponentName(
                "com.android.music", "com.android.music.MusicBrowserActivity")));
        assertEquals("org_example_app", map.resolveThemeKey(new ComponentName(
                "org.example.app", "org.example.app.Main")));

        ThemeHelper.applyDefaultWallpaper(context);
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(context));
        // The wallpaper is set asynchronously, so the test waits until a system bitmap exists.
        TestSupport.settleUntil(() -> wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        Bitmap wallpaper = wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(96, wallpaper.getWidth());
        assertEquals(appColour(R.drawable.default_wallpaper), wallpaper.getPixel(48, 80));

        assertEquals(24, ThemeHelper.getStatusBarHeight(context));
    }

    @Test
    public void themeSeriesIsNameThen2To4AndLocalSeries1To5() throws Exception {
        startWithPanda();
        List<Integer> theme = new ArrayList<>();
        // The theme series tries the plain name and then the _2 to _4 suffixes. With images for
        // the base, _1 and _3, it finds the base and _3 and skips _1.
        for (Drawable d : ThemeUtils.getDrawableSeries(context, "dx_theme_icon_front")) {
            theme.add(strip(d));
        }
        assertEquals(List.of(FRONT, FRONT_3), theme);
        // A package context reads the installed theme's resources directly.
        Context pandaContext = context.createPackageContext(PANDA, 0);
        List<Integer> local = new ArrayList<>();
        // The local series tries _1 to _5 without the plain name, so it yields _1 and _3.
        for (Drawable d : ThemeUtils.getLocalDrawableSeries(pandaContext, "dx_theme_icon_front")) {
            local.add(strip(d));
        }
        assertEquals(List.of(FRONT_1, FRONT_3), local);
    }

    @Test
    public void frontAndBackIconFollowThePackage() throws Exception {
        startWithPanda();
        // "com.example.a" and "com.example.c" hash to front index 0, "com.example.b" to 1.
        assertEquals(FRONT, themed("com.example.a").getPixel(40, 4));
        // The same package always gets the same front icon, so the choice depends only on the
        // package.
        assertEquals(FRONT, themed("com.example.a").getPixel(40, 4));
        assertEquals(FRONT, themed("com.example.c").getPixel(40, 4));
        // Index 1 of the loaded front series is _3, the second image that was found.
        assertEquals(FRONT_3, themed("com.example.b").getPixel(40, 4));
    }

    @Test
    public void grayscaleAndMaskBlendOfTheCurrentTheme() throws Exception {
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The grayscale result is a new bitmap of the same size with equal channels. The source
        // stays red.
        Bitmap grey = ThemeUtils.toGrayscale(red, new ArrayList<Bitmap>());
        assertEquals(10, grey.getHeight());
        assertEquals(Color.red(grey.getPixel(5, 5)), Color.blue(grey.getPixel(5, 5)));
        assertEquals(Color.RED, red.getPixel(5, 5));

        ThemeManager.iconMask = null;
        // With no mask, applyOverlay returns the very same bitmap object.
        assertSame(red, ThemeUtils.applyOverlay(context, red, new ArrayList<Bitmap>()));
        Bitmap mask = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.TRANSPARENT);
        // The mask is opaque white in rows 0 to 4 and transparent in rows 5 to 9.
        for (int y = 0; y < 5; y++) {
            for (int x = 0; x < 10; x++) {
                mask.setPixel(x, y, Color.WHITE);
            }
        }
        ThemeManager.iconMask = new BitmapDrawable(context.getResources(), mask);
        // The built-in theme cuts the mask's shape out of the icon (SRC_OUT) ...
        Bitmap cut = ThemeUtils.applyOverlay(context, red, new ArrayList<Bitmap>());
        assertEquals(Color.TRANSPARENT, cut.getPixel(5, 2));
        assertEquals(Color.RED, cut.getPixel(5, 7));
        // ... a Panda theme keeps the icon inside it (SRC_IN).
        TestThemes.install(PANDA);
        // The blend mode follows ThemeManager.currentTheme, so setting that field is enough, with
        // no restart.
        ThemeManager.currentTheme = PANDA;
        Bitmap kept = ThemeUtils.applyOverlay(context, red, new ArrayList<Bitmap>());
        // (5,2) is in the opaque half and (5,7) in the transparent half, so the results are the
        // reverse of the built-in case.
        assertEquals(Color.RED, kept.getPixel(5, 2));
        assertEquals(Color.TRANSPARENT, kept.getPixel(5, 7));
    }
}
