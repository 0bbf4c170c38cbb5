// Stand-in for the update SDK's absent interface com.umeng.a.a.g: the two members that
// com/umeng/a/a/o.java overrides.
package com.umeng.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public interface g
{
  /** Writes this record into the object. */
  void b(JSONObject object) throws JSONException;

  /** True when the record holds data. */
  boolean a();
}
