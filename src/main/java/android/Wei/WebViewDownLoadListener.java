/*
 * Sends a web page's download to DownloadService. The URL is saved under DownloadApkUrl before the
 * service starts, because the service reads the address from preferences rather than from the
 * intent.
 */
package android.Wei;

import android.content.Context;
import android.content.Intent;
import android.webkit.DownloadListener;

/**
 * 网页中的下载交给下载服务
 */
public class WebViewDownLoadListener implements DownloadListener {
	private final Context context;

	public WebViewDownLoadListener(Context context) {
		this.context = context;
	}

	public void onDownloadStart(String Url, String UserAgent, String ContentDisposition, String Mimetype, long ContentLength) {
		// SetPreferences commits synchronously, so the stored value is in place before
		// startService runs.
		PreferencesOper.SetPreferences(context, "DownloadApkUrl", Url);
		Intent intent = new Intent();
		intent.setClass(context, DownloadService.class);
		context.startService(intent);
	}
}
