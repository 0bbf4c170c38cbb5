/*
 * Builds themed launcher icons and finds theme resources, theme archive files and theme package
 * details. Icon work runs from createThemedBitmap through mergeIcon, which draws an optional back
 * decoration, the app drawable (optionally gray-scaled by toGrayscale and masked by applyOverlay),
 * and an optional front decoration onto one cell-sized bitmap. All of these read static state kept
 * in ThemeManager: cell and icon sizes, decoration lists, the mask, and the current theme package.
 * Archive themes (".zk" files) sit in an external directory. applyTheme copies an archive into the
 * app's files directory through copyThemeToData if no copy exists yet, then sets the theme,
 * broadcasts it and applies its wallpaper.
 */
package com.android.launcher3.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.android.launcher3.common.base.AppConfig;
import com.android.launcher3.common.base.thread.BackgroundTasks;
import com.android.launcher3.a.a.compat.ApiCompat;
import com.android.launcher3.a.a.filelog.Logger;
import com.android.launcher3.a.a.filelog.TimerArray;
import com.android.launcher3.cache.image.BitmapUtils;
import com.android.launcher3.task.AppInfo;
import com.android.launcher3.task.CacheCleaner;
import com.android.launcher3.task.DensityUtils;
import com.android.launcher3.task.IoUtils;
import com.android.launcher3.theme.info.PluginPackage;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ThemeUtils {

    /**
     * Scratch rectangle that holds the foreground drawable's own bounds while mergeIcon draws it
     * at the centred icon position, so they can be put back afterwards. It is one static object
     * shared by every mergeIcon call.
     */
    private static final Rect tmpBounds = new Rect();
    private static final boolean debug = AppConfig.DEBUG;
    /**
     * One timing slot, index 0, used only when debug is set, to log the average mergeIcon
     * duration.
     */
    private static TimerArray timer = new TimerArray(1);
    /**
     * Monitor that serialises mergeIcon calls, but only while createThemedBitmap takes its locked
     * branch.
     */
    private static final Object lock = new Object();
    
    /**
     * Picks a decoration index for icons that have no package name, so such icons do not get a
     * fixed back or front layer.
     */
    private static Random random = new Random();
    
    /**
     * Same as the five-argument form, with shouldReturnBitmapDrawable passed as false.
     */
    public static Bitmap createThemedBitmap(Drawable drawable, boolean safeMode, boolean skipTheme, String packageName) {
    	return createThemedBitmap(drawable, safeMode, skipTheme, packageName, false);
    }
    
    public static Bitmap createThemedBitmap(Drawable drawable, boolean safeMode, boolean skipTheme, String packageName, boolean shouldReturnBitmapDrawable){
        Bitmap bitmap = null;
        // The lock is taken only while CacheCleaner reports itself active or taskMode is 1. In
        // every other case mergeIcon runs without synchronisation.
        if(CacheCleaner.isActive() || AppConfig.taskMode == 1){
            synchronized(lock){
                bitmap = mergeIcon(drawable, safeMode, skipTheme, packageName, shouldReturnBitmapDrawable);
            }
        }else{
            bitmap = mergeIcon(drawable, safeMode, skipTheme, packageName, shouldReturnBitmapDrawable);
        }
        return bitmap;
    }
    
    /**
     * Pixel sizes worked out once, when the class is first loaded, from the density that
     * DensityUtils reports at that moment.
     */
    public final static int PREVIEW_SMALL_DP = DensityUtils.dpToPx(72);
    public final static int PREVIEW_MEDIUM_DP = DensityUtils.dpToPx(130);
    public final static int PREVIEW_LARGE_DP = DensityUtils.dpToPx(204);
    public final static int PREVIEW_XLARGE_DP = DensityUtils.dpToPx(350);
    public final static int ICON_DP = DensityUtils.dpToPx(56);
    public final static int LABEL_DP = DensityUtils.dpToPx(56);
	public final static int MARGIN_DP = DensityUtils.dpToPx(18);
	    
    /**
     * Returns a new ARGB_8888 bitmap of ThemeManager.cellWidth by cellHeight, which the caller
     * owns, or null for a null drawable. Nothing is allocated in the null case. Layers go down in
     * a fixed order: back decoration, then the centred foreground, then the front decoration.
     */
    private static Bitmap mergeIcon(Drawable drawable, boolean safeMode, boolean skipTheme, String packageName, boolean shouldReturnBitmapDrawable){
        if(debug){
            timer.start(0);
        }
        if(drawable == null) return null;
        // Every bitmap created here or by toGrayscale and applyOverlay is recorded, so the cleanup
        // loop at the end can free all intermediates in one place.
        ArrayList<Bitmap> recyler = new ArrayList<Bitmap>();
        Context context = IoUtils.getContext();
        int iconWidth  = ThemeManager.iconWidth;
        int iconHeight = ThemeManager.iconHeight;
        // The PaintDrawable is given the icon slot's size as its intrinsic size before it is
        // turned into a bitmap below.
        if(drawable instanceof PaintDrawable){
            PaintDrawable painter = (PaintDrawable)drawable;
            painter.setIntrinsicWidth(iconWidth);
            painter.setIntrinsicHeight(iconHeight);
        }else if(drawable instanceof BitmapDrawable){
            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Only bitmaps with no density of their own get the display density as their target.
            // Bitmaps that carry a density keep it.
            if(bitmap!=null && bitmap.getDensity() == Bitmap.DENSITY_NONE){
            	bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(ThemeManager.cellWidth, ThemeManager.cellHeight, Bitmap.Config.ARGB_8888);
        recyler.add(bitmap);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        // Decorations are skipped when skipTheme is set or no back icons exist. In safe mode they
        // are also skipped while the default theme is active.
        if(!skipTheme && ThemeManager.hasBackIcons() && (!safeMode || !ThemeManager.isDefaultTheme())){
            int index;
            if(packageName == null){
                index = random.nextInt(ThemeManager.backIcons.size());
            }else{
                // A package-name hash gives each app the same decoration on every call. For
                // example, a hash of 10 with 3 back icons selects index 1.
                index = Math.abs(packageName.hashCode()) % ThemeManager.backIcons.size();
            }
            Drawable backIcon = ThemeManager.backIcons.get(index);
            backIcon.setBounds(0, 0, ThemeManager.cellWidth, ThemeManager.cellHeight);
            backIcon.draw(canvas);
        }
        Bitmap overlay = BitmapUtils.drawableToBitmap(drawable);
        // Gray-scaling happens before the mask, so applyOverlay blends the gray image, not the
        // coloured one.
        if(ThemeManager.blackAndWhiteSwitch == 1){
            overlay = toGrayscale(overlay,recyler);
        }
        Drawable foreground = drawable;
        // With skipTheme set, the caller's drawable is drawn directly and no mask is applied.
        if(!skipTheme){
            overlay = applyOverlay(context, overlay, recyler);
            foreground = new BitmapDrawable(context.getResources(), overlay);
        }
        // The icon is centred in the cell. A cell 80 px wide with a 56 px icon gives offsetX = 12,
        // so the icon spans 12 to 68.
        int offsetX = (ThemeManager.cellWidth - iconWidth) / 2;
        int offsetY = (ThemeManager.cellHeight - iconHeight) / 2;
        // The foreground may be the caller's own drawable, so its bounds are saved here and
        // restored right after drawing.
        tmpBounds.set(foreground.getBounds());
        foreground.setBounds(offsetX, offsetY, offsetX + iconWidth, offsetY + iconHeight);
        foreground.draw(canvas);
        foreground.setBounds(tmpBounds);
        if(!skipTheme && ThemeManager.hasFrontIcons() && (!safeMode || !ThemeManager.isDefaultTheme())){
            int index;
            if(packageName == null){
                index = random.nextInt(ThemeManager.frontIcons.size());
            }else{
                index = Math.abs(packageName.hashCode()) % ThemeManager.frontIcons.size();
            }
            Drawable frontIcon = ThemeManager.frontIcons.get(index);
            frontIcon.setBounds(0, 0, ThemeManager.cellWidth, ThemeManager.cellHeight);
            frontIcon.draw(canvas);
        }
        // The bitmap backing the foreground is spared, as is the result bitmap. Every other
        // recorded bitmap is recycled. Without a mask, the grayscale bitmap becomes the foreground
        // and so survives. With a mask, the grayscale copy is recycled and the mask survives.
        Bitmap icon = (foreground instanceof BitmapDrawable) ? ((BitmapDrawable)foreground).getBitmap() : null;
        for(Bitmap bmp : recyler){
            if(bmp != bitmap && bmp!=icon && !bmp.isRecycled())
                bmp.recycle();
        }
        if(debug){
            timer.elapsed(0);
            Logger.info("mergeIcon " + packageName + " takes: " + timer.average(0) + "ms");
        }
        // Detaches the canvas from the result bitmap before it is handed out.
        ApiCompat.setCanvasBitmap(canvas, null);
        return bitmap;
    }
    
    /**
     * Looks up an integer resource by name in the current theme package's own Resources. It
     * returns null when the name is null, the default theme is active, the theme package is not
     * installed, the name is not defined there, or either lookup exception is thrown.
     */
    public static Integer getThemeInteger(Context context, String name) {
		Integer value = null;
		if (name != null && !ThemeManager.isDefaultTheme()) {
			if(AppInfo.isInstalled(context, ThemeManager.currentTheme)){
				try {
					PackageManager pm = context.getPackageManager();
					Resources res = pm.getResourcesForApplication(ThemeManager.currentTheme);
					int id = res.getIdentifier(name, "integer", ThemeManager.currentTheme);
					if (id != 0)
						value = res.getInteger(id);
				} catch (PackageManager.NameNotFoundException e) {
					if (AppConfig.DEBUG)
						e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					if (AppConfig.DEBUG)
						e.printStackTrace();
				}
			}
		}
		return value;
	}
    
    
    /**
     * Works like getThemeInteger but for "dimen" resources. The value comes from getDimension, so
     * it is already in pixels for the theme package's display metrics. getScaledDimension uses
     * this.
     */
    public static Float getThemeDimension(Context context, String name) {
		Float value = null;
		if (name != null && !ThemeManager.isDefaultTheme()) {
			if(AppInfo.isInstalled(context, ThemeManager.currentTheme)){
				try {
					PackageManager pm = context.getPackageManager();
					Resources res = pm.getResourcesForApplication(ThemeManager.currentTheme);
					int id = res.getIdentifier(name, "dimen", ThemeManager.currentTheme);
					if (id != 0)
						value = res.getDimension(id);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
				}
			}
		}
		return value;
	}
    
    /**
     * Resolves a drawable name against the launcher's own Resources under the fixed home package
     * name. A missing name gives a resource id of 0 and so a null result, and any exception also
     * gives null.
     */
    public static Drawable getLocalDrawable(Context context, String drawableName){
		Drawable drawable = null;
		try {
			if (drawableName != null) {
				Resources res = context.getResources();
				int drawableId = res.getIdentifier(drawableName, "drawable", "com.torvorio.home");
				if(drawableId != 0)
					drawable = res.getDrawable(drawableId);
			}
		} catch (Exception e) {
			if(AppConfig.DEBUG)
				e.printStackTrace();
		}
		return drawable;
	}
    
    /**
     * While the default theme is active, the name is looked up in the launcher's own resources.
     * Otherwise the current theme from ThemeScanner loads it, and any exception thrown there gives
     * null.
     */
    public static Drawable getDrawableFromTheme(Context context, String drawableName) {
	Drawable drawable = null;
	if (drawableName != null) {
	    if(ThemeManager.isDefaultTheme()){
		int icon = context.getResources().getIdentifier(drawableName, "drawable", "com.torvorio.home");
		if(icon != 0){
		    drawable = context.getResources().getDrawable(icon);
		}
	    }else{
		try {
		    drawable = ThemeScanner.getCurrentTheme().loadDrawable(drawableName);
		} catch (Exception e) {
		    if(AppConfig.DEBUG)
		            e.printStackTrace();
		}
	    }
	}
	return drawable;
    }
    
    /**
     * Tries the active theme first, then falls back to the launcher's own drawable of the same
     * name. A null name gives null.
     */
    public static Drawable getDrawableFromThemeFirst(Context context, String drawableName) {
    	if(AppConfig.DEBUG)
    		Log.i("XXLL","================================================ThemeUtils   getDrawableFromThemeFirst  resName="+drawableName);
		Drawable drawable = null;
			if (drawableName != null) {
				drawable = getDrawableFromTheme(context, drawableName);
				if(AppConfig.DEBUG)
		    		Log.i("XXLL","================================================ThemeUtils   getDrawableFromThemeFirst  resName="+drawableName+",d="+drawable);
				if(drawable==null){
					drawable = getLocalDrawable(context, drawableName);
				}
			}
		return drawable;
	}
    
    /**
     * Loads a base drawable and then its variants name_2, name_3 and name_4 from the current
     * theme, skipping any that are missing. If only x and x_3 exist, the result is [x, x_3]. When
     * the base is missing, the list is empty, even if suffixed variants exist.
     */
    public static ArrayList<Drawable> getDrawableSeries(Context context, String drawableName) {
    	ArrayList<Drawable> drawables=new ArrayList<Drawable>();
    	Drawable d = ThemeScanner.getCurrentTheme().loadDrawable(drawableName);
    	if(d!=null){
    		drawables.add(d);
    		for(int i=2;i<=4;i++){
    			String res=drawableName+"_"+i;
    			d = ThemeScanner.getCurrentTheme().loadDrawable(res);
    	    	if(d!=null){
    	    		drawables.add(d);
    	    	}
    		}
    		return drawables;
    	}
		return drawables;
	}
    
    /**
     * Unlike getDrawableSeries, this checks only suffixed names name_1 through name_5 in the
     * context's own package, never the bare name, and keeps the ones found in suffix order.
     */
    public static ArrayList<Drawable> getLocalDrawableSeries(Context context, String drawableName) {
    	ArrayList<Drawable> drawables=new ArrayList<Drawable>();
    	String res=null;
    	for(int i=1;i<=5;i++){
			res=drawableName+"_"+i;
			int icon = context.getResources().getIdentifier(res, "drawable", context.getPackageName());
	    	if(icon!=0){
	    		Drawable d = context.getResources().getDrawable(icon);
	    		if(d!=null){
		    		drawables.add(d);
	    		}
	    	}
		}
		return drawables;
	}
    
    /**
     * Draws the theme mask into a new square bitmap whose side is the input's width. It then
     * paints the icon over it with the current theme's blend mode, so the mask acts as destination
     * and the icon as source. It returns that new bitmap, recorded in recyler, or the input
     * unchanged when the theme has no mask.
     */
    public static Bitmap applyOverlay(Context context, Bitmap bitmap, ArrayList<Bitmap> recyler){
        Drawable icon = ThemeManager.iconMask;
        if(icon != null){
            int width = bitmap.getWidth();
            final Bitmap mask = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            recyler.add(mask);
            Canvas canvas = new Canvas();
            canvas.setBitmap(mask);
            icon.setBounds(0, 0, mask.getWidth(), mask.getHeight());
            icon.draw(canvas);
            Rect dest = new Rect();
            // The same rectangle is used as source and destination, so the icon is copied at full
            // size with no scaling.
            dest.top = 0; dest.left = 0; dest.right = bitmap.getWidth(); dest.bottom = bitmap.getHeight();
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(ThemeScanner.getCurrentTheme().getBlendMode()));
            canvas.drawBitmap(bitmap, dest, dest, paint);
            ApiCompat.setCanvasBitmap(canvas, null);
            return mask;
        }
        return bitmap;
    }
    
    /**
     * Returns a same-sized copy drawn through a colour matrix with saturation 0, which removes all
     * colour. The copy is added to recyler so mergeIcon can free it later.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal,ArrayList<Bitmap> recyler) {        
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();    
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        recyler.add(bmpGrayscale);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        ApiCompat.setCanvasBitmap(c, null);
        return bmpGrayscale;
    }
       
    /**
     * True when the given package declares a broadcast receiver for the unzip-assets action. A
     * null package name always gives false, even though the query still runs.
     */
    public static boolean hasUnzipReceiver(Context context, String packageName){
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent("com.dianxinos.theme.action.UNZIP_ASSETS");
        intent.setPackage(packageName);
        List<ResolveInfo> apps = pm.queryBroadcastReceivers(intent, 0);
        return (apps != null && !apps.isEmpty() && packageName != null);
    }
    
    /**
     * Prefix test against four fixed theme package namespaces. A null name gives false.
     */
    public static boolean isThemePackage(String packageName){
        return (packageName != null && 
               (packageName.startsWith("com.dianxinos.app.theme.dx_theme") || 
                packageName.startsWith("com.nd.android.pandatheme") ||
                packageName.startsWith("net.qihoo.launcher.theme") ||
                packageName.startsWith("com.gau.go.launcherex.theme")));
    }
    
    /**
     * True when the package has at least one activity that answers this theme action.
     */
    public static boolean hasGoLauncherTheme(Context context, String packageName){
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent("com.gau.go.launcherex.theme");
        intent.setPackage(packageName);
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        return (apps != null && !apps.isEmpty());
    }
   
    /**
     * Same check as hasGoLauncherTheme, but for a different theme action string.
     */
    public static boolean hasPandaHomeTheme(Context context, String packageName){
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent("com.nd.android.pandahome.theme");
        intent.setPackage(packageName);
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        return (apps != null && !apps.isEmpty());
    }
    
    /**
     * True when the package has a receiver for the launcher-started action, so that it can be told
     * when the launcher starts.
     */
    public static boolean hasLauncherStartedReceiver(Context context, String packageName){
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent("com.android.launcher.theme.action.launcher_started");
        intent.setPackage(packageName);
        List<ResolveInfo> apps = pm.queryBroadcastReceivers(intent, 0);
        return (apps != null && !apps.isEmpty());
    }
    
    /**
     * A null name counts as the default theme, the same as the launcher's own package name.
     */
    public static boolean isDefaultTheme(String packageName){
        return (packageName == null || packageName.equals("com.torvorio.home"));
    }
    
    /**
     * Returns the label from PackageManager, or null when no application with that name is
     * installed.
     */
    public static String getAppLabel(String packageName){
        PackageManager pm = null;
        ApplicationInfo ai = null;
        try{
            pm = IoUtils.getContext().getPackageManager();
            ai = pm.getApplicationInfo(packageName, 0);
        }catch (PackageManager.NameNotFoundException e){
        }
        
        return ai == null ? null : pm.getApplicationLabel(ai).toString();
    }
    
    
    
    /**
     * Label precedence: the non-localized label, then the labelRes string from the plugin's own
     * resources (trimmed), then applicationInfo.name, and last the package name. A null plugin
     * gives null.
     */
    public static String getPackageLabel(PluginPackage plugin){
        if(plugin == null) return null;
        Resources res = plugin.resources;
        PackageInfo pi = plugin.packageInfo;
        String packageName = pi.packageName;
        String label = pi.applicationInfo.name;
        int labelRes = pi.applicationInfo.labelRes;
        CharSequence nonLocalizedLabel = pi.applicationInfo.nonLocalizedLabel;
        if (nonLocalizedLabel != null) {
            label = nonLocalizedLabel.toString();
            return label;
        }
        if(labelRes != 0){
            CharSequence lb = res.getString(labelRes);
            if (lb != null) {
                label = lb.toString().trim();
                return label;
            }
        }
        if (label == null) {
            label = packageName;
        }
        return label;
    }
    
    /**
     * Returns null when the package's resources define no drawable with that name.
     */
    public static Drawable getDrawableFromPackage(Resources res, String resName, String packageName){
        Drawable drawable = null;
        int icon = res.getIdentifier(resName, "drawable", packageName);
        if(icon != 0){
            drawable = res.getDrawable(icon);
        }
        return drawable;
    }
    
    /**
     * Sorts the list in place, newest install first, by selection sort. Each install time is
     * fetched once into a map keyed by package name. For example, a=5, b=9, c=7 sorts to [b, c,
     * a]. The list must be modifiable, and an empty or single-item list is left unchanged.
     */
    public static void sortByInstallTime(Context context, List<String> pkgs) {

		int size = pkgs.size();
		
		final Map<CharSequence, Long> mTime = new HashMap<CharSequence, Long>();
		for (int i=0;i<size;i++){
			mTime.put(pkgs.get(i),getInstallTime(context, pkgs.get(i).toString()));
		}
		for (int i = 0; i < size - 1; i++) {
			int pos = i;
			for (int j = i + 1; j < size; j++) {
				if (mTime.get(pkgs.get(j)) > mTime.get(pkgs.get(pos))) {
					pos = j;
				}
			}
			if (pos != i) {
				String pack = pkgs.get(i);
				pkgs.set(i, pkgs.get(pos));
				pkgs.set(pos, pack);
			}
		}
	}
    
    /**
     * For an installed package, the time is firstInstallTime, or the data directory's modification
     * time on releases before Gingerbread. For an archive theme, it is the external .zk file's
     * modification time. The result is 0 when none of these can be found.
     */
    private static long getInstallTime(Context context, String pkg) {
        long installtime = 0;
        if(AppInfo.isInstalled(context, pkg)){
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD){
                try {
                    installtime =  getDataDirLastModified(pkg, installtime);
                } catch (Exception e) {
                    installtime = 0;
                }
            }else{
                PackageManager pm = context.getPackageManager();
                try {
                    installtime = pm.getPackageInfo(pkg, PackageManager.GET_META_DATA).firstInstallTime;
                } catch (PackageManager.NameNotFoundException e) {
                    // Covers a package that passed isInstalled but then has no package info, by
                    // falling back to its data directory's timestamp.
                    installtime = getDataDirLastModified(pkg, installtime);
                }catch (Exception e) {
                    installtime = 0;
                }
            }
        }else{
            File zip = new File(ThemeUtils.getThemeZipPath(pkg));
            if(zip.exists()){
                installtime = zip.lastModified();
            }
        }
        return installtime;

    }

    /**
     * Returns the fallback value that was passed in when the data directory does not exist.
     */
    private static long getDataDirLastModified(String pkg, long installtime){
        File dataDir =  new File("/data/data/" + pkg);
        if(dataDir.exists()){
            return dataDir.lastModified();
        }else{
            return installtime;
        }
    }
    
    /**
     * Uses a sample size of 5. BitmapFactory may round this down to a power of two, which gives
     * about a quarter of the size on each side.
     */
    public static Bitmap readPreview(InputStream is){
        return decodePreview(is, 5);
    }
    
    /**
     * Decodes the first non-directory entry whose file name starts with "preview". Returns null
     * when no entry matches. An entry that fails is logged, and the scan moves on to the next
     * entry. The archive is closed in every case.
     */
    public static Bitmap decodePreview(InputStream is, int scale){
        // bitmap is never assigned, so a non-null result can only come from the return inside the
        // loop.
        Bitmap bitmap = null;
        try(ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is))){
            for (ZipEntry e = zis.getNextEntry(); e != null; e = zis.getNextEntry()){
                try {
                    String fileName = ThemeUtils.getFileName(e.getName());
                    // Only the last path segment is tested, so "res/drawable/preview_0.png"
                    // matches. The first match ends the scan, even when decoding it returns null.
                    if(!e.isDirectory() && (fileName != null && fileName.startsWith("preview"))){
                        int size;
                        byte[] bytes = new byte[1024 * 64];
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The whole entry is copied into memory, reading until the end of the
                        // current zip entry, before it is decoded.
                        while ((size = zis.read(bytes)) > 0){
                            baos.write(bytes, 0, size);
                        }
                        baos.flush();
                        baos.close();
                        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inSampleSize = scale;
                        return BitmapFactory.decodeStream(bais, null, opt);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }
    
    /**
     * Returns the text after the last separator. A path with no separator is returned whole,
     * because lastIndexOf gives -1 and the substring then starts at 0.
     */
    public static String getFileName(String path){
        return path.substring(path.lastIndexOf(File.separator) + 1);
    }
    
    public static String getLocaleName(Context context){
        return context.getResources().getConfiguration().locale.toString();
    }
    
    /**
     * External archive location. For example, package "a.b" maps to the themes directory plus
     * "a.b.zk".
     */
    public static String getThemeZipPath(String packageName){
        return getExternalThemesDir() + packageName + ".zk";
    }
    
    /**
     * Location of the internal copy, under the app's files directory in a "themes" folder, with
     * the same ".zk" naming.
     */
    public static String getCopiedThemePath(String packageName){
        return getThemesDir() + packageName + ".zk";
    }
    
    private static String getThemesDir(){
        return IoUtils.getContext().getFilesDir().getAbsolutePath() + File.separator + "themes" + File.separator;
    }
    
    public static String getExternalThemesDir(){	
        return Environment.getExternalStorageDirectory().getPath() + "/Android/data/zuihome/themes/";
    }
    
    /**
     * "a.b.zk" gives "a.b". A name without the suffix, or a null name, gives null rather than the
     * input.
     */
    public static String stripZipExtension(String packageName) {
        if (packageName != null && 
            packageName.endsWith(".zk")) {
            packageName = packageName.substring(0, packageName.length() - 
                                                ".zk".length());
            return packageName;
        }
        return null;
    }
    
    
  /**
   * The broadcast is limited to the launcher's own package. It carries the theme in the
   * "theme_pkg" extra, and a null theme is sent as the home package.
   */
  private static void sendApplyThemeBroadcast(Context context, String pkg){
      String packageName = pkg == null ? "com.torvorio.home" : pkg;
      Intent intent = new Intent();
      intent.setPackage("com.torvorio.home");
      intent.setAction("com.torvorio.home.INTENT_ACTION_APPLY_THEME");
      intent.putExtra("theme_pkg", packageName);
      context.sendBroadcast(intent);
    }
    
    /**
     * Copy apk zis from zip package to application path
     */
    public static void copyThemeToData(String packageName) {
        if(packageName != null){
            if(AppConfig.DEBUG) Logger.error("copyThemeToData begin ---------------  pkgName=" + packageName);
            long start=System.currentTimeMillis();
        	ZipInputStream zis = null;
            ZipOutputStream zos = null;
            try {
                // The themes directory must exist before the output stream can create the copy
                // inside it.
                IoUtils.ensureDir(getThemesDir());
                String inputPath = getThemeZipPath(packageName);
                String outputPath = getCopiedThemePath(packageName);
                zis =  new ZipInputStream(new FileInputStream(inputPath));
                zos = new ZipOutputStream(new FileOutputStream(outputPath));
                ZipEntry zipEntry = null;
                // Entry names are copied unchanged, and each entry's data is streamed in 4 KB
                // chunks. Entries that fail the filter are never read, because getNextEntry skips
                // past their data.
                while ((zipEntry = zis.getNextEntry()) != null) {
                	byte[] buffer = new byte[4096];
					int len;
                	String zeName = zipEntry.getName();
                	// Copy only entries starting with res or AndroidManifest, plus assets for net.qihoo.launcher.theme packages
                    if (zeName.startsWith("res")||zeName.startsWith("AndroidManifest")||(packageName.startsWith("net.qihoo.launcher.theme")&&zeName.startsWith("assets"))) {
                    	zos.putNextEntry(new ZipEntry(zeName));//直接添加，不生成文件了
                    	while ((len = zis.read(buffer)) != -1) {
	                		zos.write(buffer, 0, len);
	                	}
                    }
                }
            } catch (FileNotFoundException e) {
                if(AppConfig.DEBUG) e.printStackTrace();
            } catch (IOException e) {
                if(AppConfig.DEBUG) e.printStackTrace();
                // A partial copy is removed, so the next apply copies the theme again.
                new File(getCopiedThemePath(packageName)).delete();
            } finally {
                // Both streams are closed here on success and on failure. Closing the
                // ZipOutputStream writes the archive's central directory, so the copy is only
                // usable after this step.
                try {
                    if (zis != null) {
                        zis.closeEntry();
                        zis.close();
                    }
                    if (zos != null) {
                        zos.closeEntry();
                        zos.close();
                    }
                } catch (IOException e) {
                    if(AppConfig.DEBUG) e.printStackTrace();
                }
            }
            if(AppConfig.DEBUG) Logger.error("copyThemeToData end --------------- pkgName=" + packageName+",time = "+(System.currentTimeMillis()-start));
        }
    }
    
    /**
     * A null package means the default theme. Archive themes that are not installed are copied
     * into internal storage once, and a cleanup task is given the current contents of the themes
     * directory. The order then matters: the theme is set in ThemeManager first, then broadcast,
     * then its wallpaper is applied.
     */
    public static void applyTheme(final Context context, String packageName) {
        if(packageName == null) packageName = "com.torvorio.home";
        if(!AppInfo.isInstalled(context, packageName)){// Only the theme zip package will copied to data dir
            File copied = new File(getCopiedThemePath(packageName));
            if(!copied.exists()){
                // The copy runs synchronously on the calling thread, so it finishes before
                // ThemeManager.setTheme is called.
                copyThemeToData(packageName);
            }
            File themesDir = new File(getThemesDir());
            File[] themes = themesDir.listFiles();
            if(themes != null && themes.length > 0){
                BackgroundTasks.execute(new CleanupTask(themes, packageName));
            }
        }
        ThemeManager.setTheme(context, packageName);
        sendApplyThemeBroadcast(context, packageName);
        // Reads ThemeManager.currentTheme after setTheme, not the argument, so the wallpaper
        // follows whatever theme ThemeManager actually accepted.
        ThemeHelper.applyThemeWallpaper(context, ThemeManager.currentTheme);
    }
    
    /**
     * Both null and the home package count as default, so either one matches when the current
     * theme is the default.
     */
    public static boolean isCurrentTheme(String packageName){
        if(isDefaultTheme(packageName)){
            return isDefaultTheme(ThemeManager.currentTheme);
        }else{
            return packageName.equals(ThemeManager.currentTheme);
        }
    }
    
    public static int getAppIconHeight(int resId) {
        return getScaledDimension(resId, "appIconHeight");
    }
    
    public static int getAppIconWidth(int resId) {
        return getScaledDimension(resId, "appIconWidth");
    }
    
    /**
     * A dimension named by key in the active theme takes priority over the launcher's own resource
     * resId. Both are cut to int, so 55.7 px becomes 55.
     */
    private static int getScaledDimension(int resId, String key) {
        Float dimen = getThemeDimension(IoUtils.getContext(), key);
        int size;
        if(dimen == null){
            size = (int)IoUtils.getContext().getResources().getDimension(resId);
        }else{
            size = (int)(dimen.floatValue());
        }
        return size;
    }
    
    /**
     * A theme is available if it is the default, is installed as a package, or has an external
     * archive. When isCanUse is set, an internal copy alone also counts.
     */
    public static boolean isThemeAvailable(String packageName, boolean isCanUse) {
        return isDefaultTheme(packageName)
                || AppInfo.isInstalled(IoUtils.getContext(), packageName)
                || new File(ThemeUtils.getThemeZipPath(packageName)).exists()
                || (isCanUse && new File(ThemeUtils.getCopiedThemePath(packageName)).exists());
    }
    
    /**
     * Does nothing for null or the default theme. Installed themes open the system uninstall
     * screen, which needs FLAG_ACTIVITY_NEW_TASK because the context may not be an activity.
     * Archive themes have both their external archive and their internal copy deleted.
     */
    public static void uninstallTheme(String packageName){
        if(packageName == null || isDefaultTheme(packageName)){
            return;
        }
        if(AppInfo.isInstalled(IoUtils.getContext(), packageName)){
            final Intent intent = new Intent(Intent.ACTION_DELETE);
            intent.setData(Uri.parse("package:"+packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IoUtils.getContext().startActivity(intent);
        }else{//clean data
            File zip = new File(ThemeUtils.getThemeZipPath(packageName));
            if(zip.exists()){
                zip.delete();
            }
            File themeDir = new File(ThemeUtils.getCopiedThemePath(packageName));
            if(themeDir.exists()){
                themeDir.delete();
            }
        }
    }

}
