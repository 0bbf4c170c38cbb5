// Stand-in for the update SDK's absent class com.umeng.common.c: resource ids looked up by name,
// only the members that com/umeng/b/l.java calls.
package com.umeng.common;

import android.content.Context;

public class c
{
  private final Context context;

  private c(Context context)
  {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  public static c a(Context context)
  {
    return new c(context);
  }

  /** View id by name; 0 when the app has none. */
  public int a(String name)
  {
    return id(name, "id");
  }

  /** Layout id by name; 0 when the app has none. */
  public int c(String name)
  {
    return id(name, "layout");
  }

  private int id(String name, String type)
  {
    return context.getResources().getIdentifier(name, type, context.getPackageName());
  }
}
