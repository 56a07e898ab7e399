/*
 * Covers the APK download service end to end against a local HTTP server, and checks that each
 * screen offering a download starts that service. serve() stands up the server and startDownload()
 * stores the address and starts the service. awaitStop() then polls until the service stops itself
 * and collects any activity it launched. The entry-point test drives each screen, and
 * expectDownload() checks the stored address and the single service start before clearing the
 * address for the next screen. The server field is shared between serve() and the @After hook so
 * that every started server is stopped.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Wei.DownloadService;
import android.Wei.PreferencesOper;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;

/** Job 18, the download service and the entry points that start it. */
public class DownloadTest extends TestSupport {
	/**
	 * The served body, compared byte for byte with the saved file; its length is also sent as the
	 * Content-Length and passed to the WebView download listener.
	 */
	private static final byte[] APK = { 'P', 'K', 3, 4, 1, 2, 3, 4, 5 };
	private HttpServer server;

	@After
	public void stopServer() {
		// Null when a test never called serve(), as in the entry-point test, so the hook must
		// tolerate it.
		if (server != null) {
			server.stop(0);
		}
	}

	/** Serves APK at /app.apk on 127.0.0.1; every other path is 404. Returns the base address. */
	private String serve() throws Exception {
		// Port 0 lets the system pick a free port, which is read back on the return line; a
		// backlog of 0 asks for the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		// Only this path has a context, so HttpServer answers any other path, such as
		// /missing.apk, with 404; the failure test relies on that.
		server.createContext("/app.apk", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
			// A fixed length of APK.length (9) means the client reads exactly these bytes; closing
			// the body stream in the try block completes the exchange.
			exchange.sendResponseHeaders(200, APK.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(APK);
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private DownloadService startDownload(String url) {
		// The address goes into the preference before the service is created, under the same key
		// that expectDownload checks the entry points write.
		PreferencesOper.SetPreferences(app, "DownloadApkUrl", url);
		ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class);
		// Flags 0 and start id 1; the download runs off the test thread, so callers must wait with
		// awaitStop rather than assert at once.
		return controller.create().startCommand(0, 1).get();
	}

	/** Waits up to 10 s for the service to stop itself, idling the main looper; returns the started screen, if any. */
	private Intent awaitStop(DownloadService service) throws InterruptedException {
		Intent started = null;
		// 500 rounds with a 20 ms sleep bound the wait at about 10 s.
		for (int i = 0; i < 500; i++) {
			// Idling runs work posted to the main thread, such as launching the installer, which
			// would otherwise never run under Robolectric.
			shadowOf(Looper.getMainLooper()).idle();
			if (started == null) {
				// Only the first started screen is kept; nextStarted consumes it, so it is not
				// asked for again.
				started = nextStarted();
			}
			if (shadowOf(service).isStoppedBySelf()) {
				break;
			}
			Thread.sleep(20);
		}
		assertTrue("the service did not stop itself", shadowOf(service).isStoppedBySelf());
		// A last idle picks up work posted just before stopSelf, and the return asks once more if
		// nothing was caught inside the loop.
		shadowOf(Looper.getMainLooper()).idle();
		return started != null ? started : nextStarted();
	}

	@Test
	public void downloadsTheFileAndHandsItToTheInstaller() throws Exception {
		DownloadService service = startDownload(serve() + "/app.apk");
		Intent install = awaitStop(service);

		assertNotNull("no installer intent", install);
		// The saved name matches the URL's last path segment: app.apk here, and missing.apk in the
		// failure test.
		File file = new File(service.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk");
		assertArrayEquals(APK, Files.readAllBytes(file.toPath()));
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(file), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// FLAG_ACTIVITY_NEW_TASK is needed because the installer is started from a service
		// context, not from an activity.
		assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void failedDownloadJustStops() throws Exception {
		DownloadService service = startDownload(serve() + "/missing.apk");
		assertNull(awaitStop(service));
		// After a 404 no file is left behind under the expected name.
		assertFalse(new File(service.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "missing.apk").exists());
	}

	/** The address was saved and exactly one start of DownloadService was asked for; then clears both. */
	private void expectDownload(String url) {
		assertEquals(url, PreferencesOper.GetPreferences(app, "DownloadApkUrl", ""));
		// getNextStartedService consumes the queue, so the null on the following check proves that
		// exactly one start was requested.
		Intent service = shadowOf(app).getNextStartedService();
		assertNotNull("no service started", service);
		assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedService());
		// Clearing the address stops the next entry point from passing on a value left by the
		// previous one.
		PreferencesOper.SetPreferences(app, "DownloadApkUrl", "");
	}

	@Test
	public void entryPointsSaveTheAddressAndStartTheService() throws Exception {
		String userId = login("wang", "123");

		Type2 type2 = open(Type2.class);
		type2.onOptionsItemSelected(new RoboMenuItem(R.id.Options1));
		expectDownload("https://www.apphost.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");

		Register register = open(Register.class);
		click(register, R.id.Button02);
		expectDownload("https://www.apps.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");

		exec(db(), "insert into tb_Storage(GoodsID,Name,Unit,Quantity,Price,Source,Describe,UpdateTime,UserID)"
				+ " values(1,'螺丝','个',5,2,'','','2024-01-02 10:00:00'," + userId + ")");
		StorageList storage = open(StorageList.class);
		ListView list = storage.getListView();
		int last = list.getAdapter().getCount() - 1;
		// One stock record plus two extra rows; the last row is the shortcut, and its label is
		// compared with its leading spaces.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("                  我的浏览器", row(list.getAdapter(), last, "TextView01"));
		// The position and the id are both the last index.
		list.performItemClick(list.getAdapter().getView(last, null, list), last, last);
		expectDownload("https://www.appsite.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");

		UrlShow page = open(UrlShow.class, "Url", "http://www.site.example/a.html");
		// The listener is taken from the WebView's shadow and called directly, as the WebView
		// would call it when a download link is followed.
		DownloadListener listener = shadowOf((WebView) page.findViewById(R.id.webView1)).getDownloadListener();
		listener.onDownloadStart("http://www.site.example/files/tool.apk", "Mozilla/5.0",
				"attachment; filename=tool.apk", "application/vnd.android.package-archive", APK.length);
		expectDownload("http://www.site.example/files/tool.apk");

		Authorization authorization = open(Authorization.class);
		click(authorization, R.id.Button01);
		expectDownload(UpdateManager.apkUrl);
	}
}
