/*
 * Null-safe helpers for comparing strings, parsing numbers leniently with 0 or a default as
 * fallback, and reading string extras from a screen's starting intent. The int readers parse a
 * string extra, so an extra stored as an int reads as null and yields the default.
 */
package android.Wei;

import android.app.Activity;
import android.app.ListActivity;

/**
 * 此类为字符串处理
 */
public class StringOper {
	/**
	 * 比较两个字符串，可为null
	 */
	public static boolean equals(String a, String b) {
		// Two nulls are equal; null and a non-null string are not.
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * 转为整数，不是数字时为0
	 */
	public static int ToInt(String Str) {
		try {
			// trim allows spaces, so " 12 " gives 12; null, "", "1.5" and values beyond the int
			// range all end in the catch and give 0.
			return Integer.parseInt(Str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 转为小数，不是数字时为0
	 */
	public static double ToDouble(String Str) {
		try {
			// Accepts whatever Double.parseDouble accepts, so "1e3" gives 1000.0.
			return Double.parseDouble(Str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 获取传过来的值，没有时返回默认值
	 */
	public static String getActivityString(Activity activity, String Key, String Default) {
		String Value = activity.getIntent().getStringExtra(Key);
		return Value == null ? Default : Value;
	}

	/**
	 * 获取传过来的整数，没有或不是数字时返回默认值
	 */
	public static int getActivityString(Activity activity, String Key, int Default) {
		try {
			// A missing extra makes trim throw a NullPointerException, which the catch turns into
			// Default, just as with non-numeric text.
			return Integer.parseInt(activity.getIntent().getStringExtra(Key).trim());
		} catch (Exception e) {
			return Default;
		}
	}

	/**
	 * 列表界面获取传过来的值
	 */
	public static String getListActivityString(ListActivity activity, String Key, String Default) {
		// A ListActivity is an Activity, so both list variants just delegate.
		return getActivityString(activity, Key, Default);
	}

	/**
	 * 列表界面获取传过来的整数
	 */
	public static int getListActivityString(ListActivity activity, String Key, int Default) {
		return getActivityString(activity, Key, Default);
	}
}
