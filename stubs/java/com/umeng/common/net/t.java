// Stand-in for the update SDK's absent interface com.umeng.common.net.t: the download callbacks
// that com/umeng/b/l.java implements.
package com.umeng.common.net;

public interface t
{
  /** The download has started. */
  void a();

  /** Progress in percent. */
  void a(int progress);

  /** Finished: result (see d), HTTP status (0 without a reply), file path or error message. */
  void a(int result, int httpStatus, String message);

  /** Downloader status; 2 while running. */
  void b(int status);
}
