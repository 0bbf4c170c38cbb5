// Stand-in for the update SDK's absent class com.umeng.a.n: only the preference store that
// com/umeng/a/a/o.java uses.
package com.umeng.a;

import android.content.Context;
import android.content.SharedPreferences;

public class n
{
  /** The SDK's private state preferences. */
  public static SharedPreferences c(Context context)
  {
    return context.getApplicationContext().getSharedPreferences("umeng_state", Context.MODE_PRIVATE);
  }
}
