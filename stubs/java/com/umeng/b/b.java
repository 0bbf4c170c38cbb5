// Stand-in for the update SDK's absent interface com.umeng.b.b: the download listener that
// com/umeng/b/l.java reports to.
package com.umeng.b;

public interface b
{
  /** The download has started. */
  void a();

  /** Progress in percent. */
  void a(int progress);

  /** Finished with the downloader's result and the file path or error message. */
  void a(int result, String message);
}
