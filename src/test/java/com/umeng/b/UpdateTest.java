/*
 * Tests k, l and the listener b. k.a stores an ignored version that k.c reads back. l runs the
 * patch or full download and reports through b, and it also builds the update dialog, whose
 * buttons report a choice through a. The download test serves both files from a local HttpServer
 * and waits by idling the main looper. The dialog tests set the active network through the
 * ConnectivityManager shadow before each dialog is built.
 */
package com.umeng.b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/** Update settings (k), the delta / full download and the update dialog (l). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

  @Test
  public void ignoredVersionIsStoredAndEmptyReadsAsNull() {
    Context context = RuntimeEnvironment.getApplication();
    assertNull(k.c(context));
    k.a(context, "2.1");
    assertEquals("2.1", k.c(context));
    // Storing an empty string makes k.c report null again, the same as never storing a version.
    k.a(context, "");
    assertNull(k.c(context));
  }

  private static String md5(byte[] data) throws Exception {
    // Gives the hex MD5 padded to 32 digits with leading zeros. A BigInteger with signum 1 keeps a
    // digest whose top bit is set positive.
    return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
  }

  @Test
  public void patchResultFallsBackToTheFullDownload() throws Exception {
    byte[] patch = "a patch".getBytes();
    byte[] apk = "the whole apk".getBytes();
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      // Any path ending in patch gets the patch bytes and every other path gets the APK bytes, and
      // both match the MD5 sums passed to l.a.
      byte[] body = exchange.getRequestURI().getPath().endsWith("patch") ? patch : apk;
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    List<String> events = new ArrayList<>();
    l update = new l();
    // Only 100 percent progress is recorded, so the event list does not depend on how many
    // intermediate updates arrive. Finished results are recorded with the file name only.
    update.a(RuntimeEnvironment.getApplication(), base + "app.apk", md5(apk), base + "app.patch", md5(patch), new b() {
      public void a() { events.add("start"); }
      public void a(int progress) { if (progress == 100) events.add("100%"); }
      public void a(int result, String message) { events.add(result + " " + new File(message).getName()); }
    });
    try {
      update.c();
      // Polls for about two seconds, 200 rounds of idling the main looper and sleeping 10 ms,
      // until the full download's result appears.
      for (int i = 0; i < 200 && !events.contains("1 update_normal.apk"); i++) {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
      }
    } finally {
      server.stop(0);
    }
    // The patch download ends with result 3 for delta_update.apk. A second download of the full
    // APK follows and ends with result 1 for update_normal.apk.
    assertEquals(List.of("start", "100%", "3 delta_update.apk", "start", "100%", "1 update_normal.apk"), events);
    // update_normal.apk, in the directory that com.umeng.common.b.q returns, holds exactly the
    // served APK bytes.
    assertArrayEquals(apk, Files.readAllBytes(new File(com.umeng.common.b.q(RuntimeEnvironment.getApplication()), "update_normal.apk").toPath()));
    // Once the fallback has finished, update.b() reports false.
    assertFalse(update.b());
  }

  @Test
  public void onlyStatusTwoMarksTheDownloadRunning() {
    l update = new l();
    // Statuses 0 and 1 leave b() false, and only 2 turns it true.
    update.b(0);
    update.b(1);
    assertFalse(update.b());
    update.b(2);
    assertTrue(update.b());
  }

  private final List<Integer> choices = new ArrayList<>();

  private View show(Activity activity, boolean onWifi, boolean hideWifiHint) {
    ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    // The active network is set to Wi-Fi or mobile before the dialog is built, and the Wi-Fi
    // indicator's visibility follows it.
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        onWifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    // choices::add receives each reported choice, and one list is shared by every dialog in a
    // test.
    Dialog dialog = new l().a(activity, "Version 2.1", hideWifiHint, choices::add);
    dialog.show();
    // Taking the root view of the content view lets the lookups in click search the whole dialog.
    return dialog.findViewById(R.id.umeng_update_content).getRootView();
  }

  private void click(View dialog, int id) {
    dialog.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void dialogShowsTheTextAndReportsTheChoice() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    View dialog = show(activity, false, false);
    assertEquals("Version 2.1", ((TextView) dialog.findViewById(R.id.umeng_update_content)).getText().toString());
    assertEquals(View.VISIBLE, dialog.findViewById(R.id.umeng_update_wifi_indicator).getVisibility());
    click(dialog, R.id.umeng_update_id_ok);
    click(show(activity, false, false), R.id.umeng_update_id_ignore);
    click(show(activity, false, false), R.id.umeng_update_id_cancel);
    click(show(activity, false, false), R.id.umeng_update_id_close);
    // OK reports 5 and ignore reports 7, while cancel and close both leave 6, the choices that m
    // writes.
    assertEquals(List.of(5, 7, 6, 6), choices);
  }

  @Test
  public void wifiIndicatorHiddenOnWifiOrWhenAsked() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    assertEquals(View.GONE, show(activity, true, false).findViewById(R.id.umeng_update_wifi_indicator).getVisibility());
    assertEquals(View.GONE, show(activity, false, true).findViewById(R.id.umeng_update_wifi_indicator).getVisibility());
  }
}
