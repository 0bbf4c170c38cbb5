/*
 * Captures a device Location as longitude, latitude and fix time, saves it in SharedPreferences
 * and writes it to or reads it from JSON. The check a(Location, SharedPreferences) accepts only
 * fixes newer than the stored last_gps_change_time and records that time. So whichever of
 * a(Context) or a(Context, SharedPreferences) runs first with a given fix uses it up, and the
 * other then rejects it. b(Context) reads the saved fix back once and removes gps_time, so later
 * calls return null until a new fix is saved.
 */
package com.umeng.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Location snapshot: `a` holds longitude, `b` latitude and `c` the fix time taken from the
 * Location.
 */
public final class o
  implements g
{
  public double b;
  public double a;
  public long c;

  public o(){
	  super();
  }
  public o(Location location)
  {
    if (location != null)
    {
      this.a = location.getLongitude();
      this.b = location.getLatitude();
      this.c = location.getTime();
    }
  }

  public static o a(Context context)
  {
    o locationData = null;
    // Unless com.umeng.a.k.d is true, this method and the two that follow return null without
    // touching preferences.
    if (com.umeng.a.k.d)
    {
      SharedPreferences prefs = com.umeng.a.n.c(context);
      Location location = com.umeng.common.b.g(context);
      if (a(location, prefs))
      {
        locationData = new o(location);
      }
    }

    return locationData;
  }

  public static o b(Context context)
  {
    o locationData = null;
    if (com.umeng.a.k.d)
    {
      SharedPreferences prefs = com.umeng.a.n.c(context);
      o stored = new o();
      if (prefs.contains("gps_time"))
      {
        // The values were stored as floats, so about seven significant digits survive: a longitude
        // of 116.397128 comes back within about 0.000004 of it.
        stored.b = prefs.getFloat("lat", 0.0F);
        stored.a = prefs.getFloat("lng", 0.0F);
        stored.c = prefs.getLong("gps_time", 0L);
        prefs.edit().remove("gps_time").commit();
        locationData = stored;
      }
    }

    return locationData;
  }

  public static SharedPreferences.Editor a(Context context, SharedPreferences prefs)
  {
    SharedPreferences.Editor editor = null;
    if (com.umeng.a.k.d)
    {
      Location location = com.umeng.common.b.g(context);
      if (a(location, prefs))
      {
        editor = prefs.edit();
        editor.putFloat("lng", (float)location.getLongitude());
        editor.putFloat("lat", (float)location.getLatitude());
        editor.putLong("gps_time", location.getTime());
        editor.commit();
      }
    }

    return editor;
  }

  // Accepts a location only when it is newer than the last recorded fix, and records its time.
  static boolean a(Location location, SharedPreferences prefs)
  {
    boolean accepted = false;
    // Example: with a stored time of 1000, a fix time of 1500 is accepted and 1500 is stored. The
    // same fix checked again fails, because 1500 is not greater than 1500.
    if ((location != null) && (location.getTime() > prefs.getLong("last_gps_change_time", 0L)))
    {
      prefs.edit().putLong("last_gps_change_time", location.getTime()).commit();
      accepted = true;
    }

    return accepted;
  }

  @Override
  public void b(JSONObject object) throws JSONException
  {
    object.put("lng", this.a);
    object.put("lat", this.b);
    object.put("gps_time", this.c);
  }

  public void a(JSONObject object) throws JSONException
  {
    if (object != null)
    {
      if (object.has("lng"))
      {
        this.a = object.getDouble("lng");
      }

      if (object.has("lat"))
      {
        this.b = object.getDouble("lat");
      }

      if (object.has("gps_time"))
      {
        this.c = object.getLong("gps_time");
      }
    }
  }

  @Override
  public boolean a()
  {
    // A record counts as present when any field is non-zero, so an object left at its defaults
    // reports false.
    return (this.a != 0.0D) || (this.b != 0.0D) || (this.c != 0L);
  }
}
