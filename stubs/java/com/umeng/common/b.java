// Stand-in for the update SDK's absent class com.umeng.common.b: only the helpers that
// com/umeng/b/k.java, com/umeng/b/l.java and com/umeng/a/a/o.java call.
package com.umeng.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

public class b
{
  /** App key: manifest meta-data "UMENG_APPKEY", or null. */
  public static String k(Context context)
  {
    return metaData(context, "UMENG_APPKEY");
  }

  /** Channel: manifest meta-data "UMENG_CHANNEL", or null. */
  public static String o(Context context)
  {
    return metaData(context, "UMENG_CHANNEL");
  }

  /** Folder that update downloads are written to. */
  public static String q(Context context)
  {
    File base = context.getExternalFilesDir(null);
    if (base == null)
      base = context.getFilesDir();
    return new File(base, "download").getAbsolutePath();
  }

  /** True on a connected Wi-Fi network. */
  public static boolean f(Context context)
  {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
  }

  /** Newest last-known fix of any enabled provider; null without one or without permission. */
  public static Location g(Context context)
  {
    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    if (lm == null)
      return null;
    Location best = null;
    try
    {
      for (String provider : lm.getProviders(true))
      {
        Location location = lm.getLastKnownLocation(provider);
        if (location != null && (best == null || location.getTime() > best.getTime()))
          best = location;
      }
    }
    catch (SecurityException e)
    {
      return null;
    }
    return best;
  }

  private static String metaData(Context context, String name)
  {
    try
    {
      ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Object value = info.metaData == null ? null : info.metaData.get(name);
      return value == null ? null : String.valueOf(value);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      return null;
    }
  }
}
