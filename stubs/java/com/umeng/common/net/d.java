// Stand-in for the update SDK's absent class com.umeng.common.net.d: the downloader that
// com/umeng/b/l.java drives. Only the members l.java calls.
package com.umeng.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Downloads a URL into the given folder on a background thread. The callbacks of t run on the
 * main thread, in order. Results: 0 failed (message), 1 done (file path), 3 the file is a patch,
 * which this stand-in cannot apply, so the caller falls back to the full download.
 */
public class d
{
  private static final int FAILED = 0;
  private static final int DONE = 1;
  private static final int NEED_FULL = 3;
  private static final int RUNNING = 2;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final String tag;
  private final String dir;
  private final String url;
  private final t callback;
  private String fileMd5;
  private String apkMd5;

  public d(Context context, String tag, String dir, String url, t callback)
  {
    this.tag = tag;
    this.dir = dir;
    this.url = url;
    this.callback = callback;
  }

  /** Expected MD5 of the downloaded file; empty skips the check. */
  public void a(String md5)
  {
    this.fileMd5 = md5;
  }

  /** Expected MD5 of the installable APK; a file with another checksum is a patch. */
  public void b(String md5)
  {
    this.apkMd5 = md5;
  }

  /** Starts the download. */
  public void a()
  {
    handler.post(() -> { callback.b(RUNNING); callback.a(); });
    new Thread(this::download, "download-" + tag).start();
  }

  private void download()
  {
    File file = new File(dir, tag + ".apk");
    int status = 0;
    HttpURLConnection conn = null;
    try
    {
      conn = (HttpURLConnection) new URL(url).openConnection();
      conn.setConnectTimeout(20000);
      conn.setReadTimeout(20000);
      status = conn.getResponseCode();
      if (status != HttpURLConnection.HTTP_OK)
        throw new IOException("HTTP " + status + " for " + url);
      if (!file.getParentFile().isDirectory() && !file.getParentFile().mkdirs())
        throw new IOException("cannot create " + dir);
      long total = conn.getContentLength();
      MessageDigest md = MessageDigest.getInstance("MD5");
      try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file))
      {
        byte[] buffer = new byte[8192];
        long done = 0;
        int last = -1;
        int n;
        while ((n = in.read(buffer)) != -1)
        {
          out.write(buffer, 0, n);
          md.update(buffer, 0, n);
          done += n;
          int percent = total > 0 ? (int) (done * 100 / total) : -1;
          if (percent != last && percent >= 0)
          {
            last = percent;
            handler.post(() -> callback.a(percent));
          }
        }
      }
      String md5 = String.format("%032x", new BigInteger(1, md.digest()));
      if (!matches(fileMd5, md5))
        finish(FAILED, status, "checksum mismatch for " + url);
      else if (matches(apkMd5, md5))
        finish(DONE, status, file.getAbsolutePath());
      else
        finish(NEED_FULL, status, file.getAbsolutePath());
    }
    catch (IOException | NoSuchAlgorithmException e)
    {
      file.delete();
      finish(FAILED, status, e.toString());
    }
    finally
    {
      if (conn != null)
        conn.disconnect();
    }
  }

  private static boolean matches(String expected, String actual)
  {
    return TextUtils.isEmpty(expected) || expected.equalsIgnoreCase(actual);
  }

  private void finish(int result, int status, String message)
  {
    handler.post(() -> callback.a(result, status, message));
  }
}
