// Stand-in for the update SDK's absent interface com.umeng.b.a: told the choice made in the
// update dialog built by com/umeng/b/l.java (see m).
package com.umeng.b;

public interface a
{
  void a(int choice);
}
