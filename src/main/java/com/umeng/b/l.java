/*
 * Drives an update download and its prompt dialog. a(Context, ...) stores the URLs, payloads and
 * listener. c() starts a job tagged delta_update on the delta URL, and d() starts one tagged
 * update_normal on the normal URL, each through a new com.umeng.common.net.d with this object as
 * its callback. The callbacks keep k, which b() reads, and pass progress and results on to the
 * listener; result 3 starts the normal download. The dialog method wires one click listener to
 * four buttons.
 */
package com.umeng.b;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.umeng.common.net.t;

public class l implements t
{
  private Context h = null;
  private com.umeng.common.net.d j = null;
  private boolean k = false;
  private b c = null;
  private String d = null;
  private String e = null;
  private String f = null;
  private String g = null;
  private final String a;
  private final String b;
  private String i = null;

  public l()
  {
    this.a = "delta_update";
    this.b = "update_normal";
  }

  public void a(Context context, String updateUrl, String normalPayload, String deltaUrl, String deltaPayload, b listener)
  {
    this.h = context;
    this.i = com.umeng.common.b.q(context);
    this.d = updateUrl;
    this.e = normalPayload;
    this.f = deltaUrl;
    this.g = deltaPayload;
    this.c = listener;
  }

  public boolean b()
  {
    return this.k;
  }

  public void c()
  {
    // Each call replaces j, so only the most recent job is referenced here.
    this.j = new com.umeng.common.net.d(this.h, this.a, this.i, this.f, this);
    this.j.a(this.g);
    this.j.b(this.e);
    this.j.a();
  }

  public void d()
  {
    this.j = new com.umeng.common.net.d(this.h, this.b, this.i, this.d, this);
    this.j.a(this.e);
    this.j.b(this.e);
    this.j.a();
  }

  @Override
  public void a()
  {
    this.k = true;
    if (this.c != null)
      this.c.a();
  }

  @Override
  public void a(int progress)
  {
    if (this.c != null)
      this.c.a(progress);
  }

  @Override
  public void a(int result, int httpStatus, String message)
  {
    switch (result)
    {
    case 3:
      // k is cleared after d() returns, and it is set again only when a() or b with status 2 is
      // called back.
      d();
      break;
    default:
      break;
    }
    this.k = false;

    if (this.c != null)
      this.c.a(result, message);
  }

  @Override
  public void b(int status)
  {
    switch (status)
    {
    // Status 2 sets k; 0, 1 and any other value leave it unchanged.
    case 2:
      this.k = true;
    case 0:
    case 1:
    }
  }

  public Dialog a(Context context, String content, boolean hideWifiHint, a listener)
  {
    int layoutID = com.umeng.common.c.a(context).c("umeng_update_dialog");
    int updateContent = com.umeng.common.c.a(context).a("umeng_update_content");
    int updateWifi = com.umeng.common.c.a(context).a("umeng_update_wifi_indicator");
    int buttonUpdate = com.umeng.common.c.a(context).a("umeng_update_id_ok");
    int buttonClose = com.umeng.common.c.a(context).a("umeng_update_id_cancel");
    int buttonIgrone = com.umeng.common.c.a(context).a("umeng_update_id_ignore");
    int buttonBackground = com.umeng.common.c.a(context).a("umeng_update_id_close");
    // The same array is passed to both the click listener m and the dismiss listener n, so they
    // share one mutable value that starts at 6.
    int[] state = { 6 };
    Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
    View updateDialog = LayoutInflater.from(context).inflate(layoutID, null);
    m clickListener = new m(this, buttonUpdate, state, buttonIgrone, dialog);
    int wifiIndicator;
    // The indicator is changed only when its id lookup returned a positive id. It is hidden when
    // hideWifiHint is true or when com.umeng.common.b.f returns true.
    if (updateWifi > 0)
    {
      if ((com.umeng.common.b.f(context)) || (hideWifiHint))
        wifiIndicator = View.GONE;
      else
        wifiIndicator = View.VISIBLE;
      updateDialog.findViewById(updateWifi).setVisibility(wifiIndicator);
    }
    dialog.setOnDismissListener(new n(this, listener, state));
    updateDialog.findViewById(buttonUpdate).setOnClickListener(clickListener);
    updateDialog.findViewById(buttonClose).setOnClickListener(clickListener);
    updateDialog.findViewById(buttonIgrone).setOnClickListener(clickListener);
    updateDialog.findViewById(buttonBackground).setOnClickListener(clickListener);
    TextView textView = (TextView)updateDialog.findViewById(updateContent);
    textView.requestFocus();
    textView.setText(content);
    dialog.setContentView(updateDialog);
    return dialog;
  }
}
