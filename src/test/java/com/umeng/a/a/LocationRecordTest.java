/*
 * Checks what o makes of the last known GPS location. The fix helper grants the location
 * permission, enables the GPS provider and sets a Location with the given latitude, longitude and
 * time. The tests then call the static o.a and o.b with the application and, in some calls, the
 * preferences from n.c. The assertions cover which fixes are taken, that a stored result reads
 * back only once, and that b(JSONObject) followed by a(JSONObject) reproduces all three fields.
 */
package com.umeng.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.umeng.a.n;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The location fix record (o). */
@RunWith(RobolectricTestRunner.class)
public class LocationRecordTest {

  private final Application app = RuntimeEnvironment.getApplication();

  private void fix(double lat, double lng, long time) {
    // The permission is granted and the provider enabled on every call, so each later fix only
    // replaces the planted location.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(lat);
    location.setLongitude(lng);
    location.setTime(time);
    shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
  }

  @Test
  public void newerFixIsRecordedAndReadBackOnce() throws Exception {
    fix(31.25, 121.5, 1000L);
    assertNotNull(o.a(app, n.c(app)));
    o stored = o.b(app);
    // The asserts expect the latitude in field b, the longitude in a and the time in c.
    assertEquals(31.25, stored.b, 0);
    assertEquals(121.5, stored.a, 0);
    assertEquals(1000L, stored.c);
    // A second o.b returns null, so reading the stored result also consumes it.
    assertNull(o.b(app));

    JSONObject json = new JSONObject();
    stored.b(json);
    o copy = new o();
    // A new o reports false from a() until a JSON object has been read into it.
    assertFalse(copy.a());
    copy.a(new JSONObject(json.toString()));
    assertTrue(copy.a());
    assertEquals(stored.b, copy.b, 0);
    assertEquals(stored.a, copy.a, 0);
    assertEquals(stored.c, copy.c);
  }

  @Test
  public void onlyAStrictlyNewerFixIsTaken() {
    fix(1, 2, 1000L);
    // The same fix taken twice gives a result only the first time.
    assertNotNull(o.a(app));
    assertNull(o.a(app));
    // A fix at 999, older than the 1000 already taken, yields nothing and stores nothing, while
    // 1001 below is accepted.
    fix(1, 2, 999L);
    assertNull(o.a(app, n.c(app)));
    assertNull(o.b(app));
    fix(3, 4, 1001L);
    o later = o.a(app);
    assertEquals(3, later.b, 0);
    assertEquals(1001L, later.c);
  }
}
