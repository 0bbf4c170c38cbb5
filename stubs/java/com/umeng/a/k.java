// Stand-in for the update SDK's absent class com.umeng.a.k: only the flag that
// com/umeng/a/a/o.java reads.
package com.umeng.a;

public class k
{
  /** Location collection switch; false makes o record and return nothing. */
  public static boolean d = true;
}
