// Stand-in for the update SDK's absent class com.umeng.b.m: the click listener of the update
// dialog built by com/umeng/b/l.java.
package com.umeng.b;

import android.app.Dialog;
import android.view.View;

/**
 * Writes the choice into state[0] (5 update, 7 ignore this version, anything else leaves 6:
 * not now) and dismisses the dialog.
 */
class m implements View.OnClickListener
{
  private final int okId;
  private final int[] state;
  private final int ignoreId;
  private final Dialog dialog;

  m(l owner, int okId, int[] state, int ignoreId, Dialog dialog)
  {
    this.okId = okId;
    this.state = state;
    this.ignoreId = ignoreId;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    if (view.getId() == okId)
      state[0] = 5;
    else if (view.getId() == ignoreId)
      state[0] = 7;
    dialog.dismiss();
  }
}
