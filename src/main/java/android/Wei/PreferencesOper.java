/*
 * Reads and writes string settings in one private SharedPreferences file shared by the whole app,
 * such as DownloadApkUrl, the saved login fields and the registration codes.
 */
package android.Wei;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 此类为偏好设置操作，全部保存在应用的一个私有配置文件中
 */
public class PreferencesOper {
	private static final String FileName = "Preferences";// 配置文件名

	/**
	 * 读取配置，没有时返回默认值
	 */
	public static String GetPreferences(Context context, String Key, String Default) {
		// A missing key returns Default; a key stored with a non-string value would make getString
		// throw.
		return context.getSharedPreferences(FileName, Context.MODE_PRIVATE).getString(Key, Default);
	}

	/**
	 * 保存配置
	 */
	public static void SetPreferences(Context context, String Key, String Value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FileName, Context.MODE_PRIVATE).edit();
		editor.putString(Key, Value);
		// commit writes synchronously, so a reader started right after, such as DownloadService,
		// sees the new value.
		editor.commit();
	}
}
