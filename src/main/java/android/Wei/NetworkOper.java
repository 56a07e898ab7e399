/*
 * Shows a toast asking the user to connect when there is no active, connected network. It uses
 * MessageOper's positioned toast with n as the duration, and a missing ConnectivityManager counts
 * as no network.
 */
package android.Wei;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 此类为网络处理
 */
public class NetworkOper {
	/**
	 * 没有连接网络时提示用户连接
	 */
	public static void GuideTheUser(Context context, int n, int x, int y) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			MessageOper.LocatableMessage(context, "\n\n网络未连接，请先连接网络！\n\n", x, y, n);
		}
	}
}
