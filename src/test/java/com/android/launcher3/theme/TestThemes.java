package com.android.launcher3.theme;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.android.launcher3.theme.info.PluginManager;
import com.torvorio.themestore.ThemeFiles;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

/**
 * Theme packages for the tests and the start (under Robolectric), built once per run by aapt from
 * the stand-in sources in stubs/themes/ ({@link ThemeFiles}). {@link #GO}, {@link #PANDA},
 * {@link #DIANXIN}, {@link #ASSET}: one package per theme format. {@link #placeThemeFile}: a
 * {@code .zk} in the themes folder, as a download leaves it. {@link #install} /
 * {@link #uninstall}: the package in the shadow package manager with its APK as its source (its
 * intent filters answer the theme queries, its Resources and assets load), with the broadcast the
 * system sends. {@link #colourOf}: what a drawable shows (NATIVE graphics). {@link #reset}: clears
 * the app's static theme state; call it in {@code @Before}, and in {@code @After} when the test
 * changes the current theme.
 */
public final class TestThemes {

    public static final String GO = "com.gau.go.launcherex.theme.green";
    public static final String PANDA = "com.nd.android.pandatheme.blue";
    public static final String DIANXIN = "com.dianxinos.app.theme.dx_theme.red";
    public static final String ASSET = "net.qihoo.launcher.theme.orange";

    private static File builds;

    private TestThemes() {
    }

    /** The built APK of the stand-in package. */
    public static synchronized File apk(String pkg) throws Exception {
        if (builds == null) {
            builds = Files.createTempDirectory("theme-builds").toFile();
            builds.deleteOnExit();
        }
        File apk = new File(builds, pkg + ".zk");
        if (!apk.exists()) {
            ThemeFiles.build(pkg, builds).deleteOnExit();
        }
        return apk;
    }

    /** Copies the package's {@code .zk} theme file into the themes folder and returns it. */
    public static File placeThemeFile(String pkg) throws Exception {
        return placeThemeFile(apk(pkg), pkg);
    }

    /** Copies the APK into the themes folder as {@code <name>.zk} and returns the copy. */
    public static File placeThemeFile(File apk, String name) throws Exception {
        File dir = new File(ThemeUtils.getExternalThemesDir());
        dir.mkdirs();
        File zk = new File(dir, name + ".zk");
        Files.copy(apk.toPath(), zk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return zk;
    }

    /** Installs the stand-in package (see {@link #install(File)}). */
    public static void install(String pkg) throws Exception {
        install(apk(pkg));
    }

    /** Installs the APK as a package, installed now, and returns its package name. */
    public static String install(File apk) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageParser.Package parsed = new PackageParser().parsePackage(apk, 0);
        parsed.applicationInfo.sourceDir = apk.getPath();
        parsed.applicationInfo.publicSourceDir = apk.getPath();
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        pm.addPackageInternal(parsed);
        String pkg = parsed.packageName;
        PackageInfo info = pm.getInternalMutablePackageInfo(pkg);
        info.firstInstallTime = info.lastUpdateTime = System.currentTimeMillis();
        ShadowPackageManager.resources.put(pkg,
                context.createPackageContext(pkg, Context.CONTEXT_INCLUDE_CODE
                        | Context.CONTEXT_IGNORE_SECURITY).getResources());
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", pkg, null)));
        return pkg;
    }

    /** Removes the installed package. */
    public static void uninstall(String pkg) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        PackageInfo info = context.getPackageManager().getPackageInfo(pkg,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS);
        for (ActivityInfo activity : info.activities == null ? new ActivityInfo[0] : info.activities) {
            pm.removeActivity(new ComponentName(pkg, activity.name));
        }
        for (ActivityInfo receiver : info.receivers == null ? new ActivityInfo[0] : info.receivers) {
            pm.removeReceiver(new ComponentName(pkg, receiver.name));
        }
        pm.removePackage(pkg);
        ShadowPackageManager.resources.remove(pkg);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", pkg, null)));
    }

    /** The colour at the centre of a bitmap drawable (the stand-in art is one colour each). */
    public static int colourOf(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Clears the theme state that the app keeps in statics between tests. */
    public static void reset() throws Exception {
        ThemeManager.currentTheme = null;
        ThemeManager.initialized = false;
        ((Map<?, ?>) read(ThemeLoader.class, "loadedThemes")).clear();
        ((Map<?, ?>) read(ThemeLoader.class, "installedThemes")).clear();
        write(ThemeLoader.class, "defaultTheme", null);
        write(PluginManager.class, "instance", null);
        write(ThemeScanner.class, "cachedTheme", null);
        ThemeDirObserver observer = (ThemeDirObserver) read(ThemeScanner.class, "themeDirObserver");
        if (observer != null) {
            observer.stopWatching();
            write(ThemeScanner.class, "themeDirObserver", null);
        }
        ThemeScanner.observers.clear();
    }

    private static Object read(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void write(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
