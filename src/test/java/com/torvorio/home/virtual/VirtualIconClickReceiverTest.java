/*
 * Follows the path from a broadcast to VirtualIconClickReceiver through to the package installer.
 * The receiver uses the title and URL stored with VirtualPrefs for a package to show a Yes/No
 * dialog on the running Launcher. Choosing Yes enqueues a DownloadManager request into the public
 * Downloads directory. A local HttpServer serves the file, and completeDownload acts as the
 * system: it fetches the file, records its type and broadcasts completion. A successful download
 * should then open the installer, and a failed one should open nothing. HostDownloadManager lets
 * the shadowed DownloadManager report a finished download's MIME type.
 */
package com.torvorio.home.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;

import com.android.launcher3.Launcher;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The virtual icon's dialog, the APK download and the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VirtualIconClickReceiverTest.HostDownloadManager.class)
public class VirtualIconClickReceiverTest {

	private static final String PKG = "com.example.virtualapp";
	private static final String APK_TYPE = "application/vnd.android.package-archive";
	private static final byte[] APK = "not really an apk".getBytes();

	/** The host's download service answers the type it recorded from the server's reply. */
	@Implements(DownloadManager.class)
	public static class HostDownloadManager extends ShadowDownloadManager {
		@Implementation
		protected String getMimeTypeForDownloadedFile(long id) {
			// Returns the MIME type that completeDownload set on the request, or null when none
			// was set.
			CharSequence type = shadowOf(getRequest(id)).getMimeType();
			return type == null ? null : type.toString();
		}
	}

	private HttpServer server;
	private Context app;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every request to /app.apk is answered with the APK type header and the fixed bytes.
		server.createContext("/app.apk", exchange -> {
			exchange.getResponseHeaders().add("Content-Type", APK_TYPE);
			exchange.sendResponseHeaders(200, APK.length);
			exchange.getResponseBody().write(APK);
			exchange.close();
		});
		server.start();
		app = RuntimeEnvironment.getApplication();
		// The receiver looks up the dialog text and the download address by package name, so both
		// are stored before each test.
		VirtualPrefs.putTitle(app, PKG, "Virtual App");
		VirtualPrefs.putUrl(app, PKG, "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private AlertDialog click(Launcher launcher) {
		// The pkgName extra selects the entries stored in setUp. Idling the main looper lets the
		// receiver run and show its dialog.
		app.sendBroadcast(new Intent(app, VirtualIconClickReceiver.class).putExtra("pkgName", PKG));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog's context wraps the launcher, so the receiver is expected to build it on the
		// launcher and not on the application context.
		assertEquals(launcher, ((ContextWrapper) dialog.getContext()).getBaseContext());
		return dialog;
	}

	/** The host's part: fetch the request into its destination, then report it complete. */
	private void completeDownload(DownloadManager dm, long id) throws Exception {
		DownloadManager.Request request = shadowOf(dm).getRequest(id);
		// Fetches the request's URI over HTTP and copies the body to the destination path the
		// receiver chose, replacing any earlier file.
		HttpURLConnection conn = (HttpURLConnection) new URL(shadowOf(request).getUri().toString()).openConnection();
		try (InputStream in = conn.getInputStream()) {
			Files.copy(in, new File(shadowOf(request).getDestination().getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// The content type from the server's reply is stored on the request, and
		// HostDownloadManager then returns it as the downloaded file's type.
		request.setMimeType(conn.getContentType());
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// The completion broadcast carries the download id. Idling the looper delivers it to the
		// receiver before the caller checks for the installer.
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void yesDownloadsTheApkAndItsCompletionOpensTheInstaller() throws Exception {
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		// Starting the launcher starts one activity first. Taking it here means later checks see
		// only what the receiver starts.
		shadowOf(launcher).getNextStartedActivity(); // the theme manager
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);

		AlertDialog dialog = click(launcher);
		assertTrue(shadowOf(dialog).getMessage().toString().contains("Virtual App"));
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// No closes the dialog, and the request count below confirms that no download was
		// enqueued.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(dm).getRequestCount());

		click(launcher).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(dm).getRequestCount());
		Cursor cursor = dm.query(new DownloadManager.Query());
		assertTrue(cursor.moveToFirst());
		long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
		// The destination is the public Downloads directory, in a file named after the package
		// with an .apk suffix.
		File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), PKG + ".apk");
		assertEquals(apk.getAbsolutePath(), shadowOf(shadowOf(dm).getRequest(id)).getDestination().getPath());

		completeDownload(dm, id);
		assertTrue(apk.isFile());
		Intent installer = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(APK_TYPE, installer.getType());
		// The installer is opened with the download's content URI and the recorded APK type, and
		// the next check confirms nothing else was started.
		assertEquals("content://downloads/all_downloads/" + id, String.valueOf(installer.getData()));
		assertNull(shadowOf(launcher).getNextStartedActivity());
	}

	@Test
	public void aFailedDownloadOpensNothing() {
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		shadowOf(launcher).getNextStartedActivity(); // the theme manager
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		click(launcher).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// In the shadowed manager the first request has id 0. Marking it failed and broadcasting
		// completion should start nothing.
		shadowOf(shadowOf(dm).getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(launcher).getNextStartedActivity());
	}
}
