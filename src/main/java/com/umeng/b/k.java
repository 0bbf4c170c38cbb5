/*
 * Static holder for update settings: two lazily cached strings from com.umeng.common.b, the
 * ignored version kept in the umeng_update preferences, and boolean flags with getters and, for
 * two of them, setters.
 */
package com.umeng.b;

import android.content.Context;

public class k
{
  private static String a = null;
  private static boolean c = true;
  private static String b = null;
  private static boolean d = true;
  private static boolean e = false;
  private static boolean f = true;

  public static String a(Context context)
  {
    // The value is cached after the first non-null result; a null result is fetched again on the
    // next call.
    if (a == null)
    {
      a = com.umeng.common.b.k(context);
    }
    return a;
  }

  public static String b(Context context)
  {
    if (b == null)
    {
      b = com.umeng.common.b.o(context);
    }
    return b;
  }

  public static void a(Context context, String version)
  {
    context.getApplicationContext().getSharedPreferences("umeng_update", Context.MODE_PRIVATE).edit().putString("ignore", version).commit();
  }

  public static String c(Context context)
  {
    String version = context.getApplicationContext().getSharedPreferences("umeng_update", Context.MODE_PRIVATE).getString("ignore", "");
    // An empty stored value is reported as null, and so is the default returned when nothing was
    // saved.
    if ("".equals(version))
      return null;
    return version;
  }

  public static boolean a()
  {
    return c;
  }

  public static boolean b()
  {
    return d;
  }

  public static void a(boolean enabled)
  {
    d = enabled;
  }

  public static boolean c()
  {
    return e;
  }

  public static void b(boolean forceUpdate)
  {
    k.e = forceUpdate;
  }

  public static boolean d()
  {
    return f;
  }
}
