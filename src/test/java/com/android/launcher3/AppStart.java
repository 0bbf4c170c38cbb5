package com.android.launcher3;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.launcher3.theme.manager.ThemeManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host: launches the Launcher through its launcher intent,
 * follows the activities it starts, writes a PNG of each screen to target/screens/ and prints
 * what each screen shows. Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private int screenCount;

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torvorio.home");
        Activity launcher = Robolectric.buildActivity(Launcher.class, launch).setup().get();
        show(launcher, "launcher");
        Intent next = shadowOf(launcher).getNextStartedActivity();
        ThemeManagerActivity manager = Robolectric.buildActivity(ThemeManagerActivity.class, next)
                .setup().get();
        TestSupport.settle();
        show(manager, "theme-manager-local");
        ActionBar bar = manager.getActionBar();
        bar.selectTab(bar.getTabAt(1));
        TestSupport.settle();
        show(manager, "theme-manager-online");
    }

    private void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++screenCount, name));
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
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

    private static void describe(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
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
