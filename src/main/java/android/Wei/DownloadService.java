/*
 * Downloads the file whose address is stored under the DownloadApkUrl preference, then hands it to
 * the package installer. onStartCommand reads the address and starts a worker thread that runs
 * Download and then Install, and stops the service however that ends. Callers such as
 * WebViewDownLoadListener and the main menu write the preference before starting the service, and
 * that write has to come first.
 */
package android.Wei;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载服务：下载配置DownloadApkUrl中的文件，完成后交给安装程序
 */
public class DownloadService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * The service is only started, never bound, so onBind returns null.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Read once on the main thread; the worker uses this captured value even if the preference
		// changes later.
		final String Url = PreferencesOper.GetPreferences(this, "DownloadApkUrl", "");
		new Thread(new Runnable() {
			public void run() {
				try {
					Install(Download(Url));
				} catch (Exception e) {

				}
				// Runs after success and after failure alike, so the service never stays alive
				// once its single download is over.
				stopSelf();
			}
		}).start();
		// If the process is killed mid-download, Android does not restart the service with this
		// command.
		return START_NOT_STICKY;
	}

	/**
	 * 下载到应用外部文件的Download目录
	 */
	private File Download(String Url) throws Exception {
		// The file is named after the URL's last path segment, so ".../x/app.apk" saves as
		// app.apk; with no segment it falls back to download.apk.
		String Name = Uri.parse(Url).getLastPathSegment();
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Name == null ? "download.apk" : Name);
		file.getParentFile().mkdirs();
		HttpURLConnection conn = (HttpURLConnection) new URL(Url).openConnection();
		try {
			// A status other than 200 aborts before the output file is opened, so no empty file is
			// created for a failed request.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			// Copy closes both streams itself.
			FileOper.Copy(conn.getInputStream(), new FileOutputStream(file));
		} finally {
			// Runs in finally, so the connection is released even when the status check or the
			// copy throws.
			conn.disconnect();
		}
		return file;
	}

	/**
	 * 交给安装程序
	 */
	private void Install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The install package MIME type makes the system open the file with the package installer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
