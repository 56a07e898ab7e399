/*
 * Two helpers. CreateShortcut asks the launcher, by broadcast, to add a home-screen icon that
 * starts a given screen. Copy moves all bytes from one stream to another and then closes both;
 * DownloadService and SqliteOper use it to write downloads and seed the database file.
 */
package android.Wei;

import android.app.Activity;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 此类为文件和快捷方式处理
 */
public class FileOper {
	/**
	 * 请桌面创建启动该界面的快捷方式
	 */
	public static void CreateShortcut(Activity activity, int NameRes, int IconRes, Class<?> cls) {
		Intent launch = new Intent(activity, cls);
		launch.setAction(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);

		// This is the launcher's install-shortcut broadcast; whether an icon appears depends on
		// the launcher that receives it.
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(NameRes));
		shortcut.putExtra("duplicate", false);// 不重复创建
		// The icon carries the launch intent built above, so tapping it starts cls as a launcher
		// entry.
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, IconRes));
		activity.sendBroadcast(shortcut);
	}

	/**
	 * 复制输入流到输出流，完成后关闭两者
	 */
	public static void Copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int n;
			// The loop stops at -1 for end of stream; read returns 0 only for an empty buffer,
			// which this 8192-byte buffer never is.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			// Both streams close even when a read or write throws, so callers must not reuse
			// either stream afterwards.
			out.close();
			in.close();
		}
	}
}
