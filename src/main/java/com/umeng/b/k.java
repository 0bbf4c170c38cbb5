package com.umeng.b;

import android.content.Context;

public class k
{
  private static String a = null;
  private static boolean c = true;
  private static String b_3 = null;
  private static boolean d = true;
  private static boolean e = false;
  private static boolean f = true;

  /**
   * Cached after the first call; later calls ignore the context.
   */
  public static String a(Context paramContext)
  {
    if (a == null)
    {
      a = com.umeng.common.b.k(paramContext);
    }
    return a;
  }

  /**
   * Same caching as the first accessor; the first lookup wins for the process lifetime.
   */
  public static String b(Context paramContext)
  {
    if (b_3 == null)
    {
      b_3 = com.umeng.common.b.o(paramContext);
    }
    return b_3;
  }

  public static void a(Context paramContext, String version)
  {
    paramContext.getApplicationContext().getSharedPreferences("umeng_update", 0).edit().putString("ignore", version).commit();
  }

  /**
   * An empty stored value and a missing value both come back as null.
   */
  public static String c(Context paramContext)
  {
    String version = paramContext.getApplicationContext().getSharedPreferences("umeng_update", 0).getString("ignore", "");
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
