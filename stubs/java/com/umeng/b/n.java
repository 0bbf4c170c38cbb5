// Stand-in for the update SDK's absent class com.umeng.b.n: the dismiss listener of the update
// dialog built by com/umeng/b/l.java.
package com.umeng.b;

import android.content.DialogInterface;

/** Reports the choice left in state[0] (see m) to the listener. */
class n implements DialogInterface.OnDismissListener
{
  private final a listener;
  private final int[] state;

  n(l owner, a listener, int[] state)
  {
    this.listener = listener;
    this.state = state;
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    if (listener != null)
      listener.a(state[0]);
  }
}
