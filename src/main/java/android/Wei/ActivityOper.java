/*
 * Builds an intent for the target screen, puts two string extras on it and starts it from any
 * Context, so a service or other non-screen context can open screens too.
 */
package android.Wei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 此类为界面跳转
 */
public class ActivityOper {
	/**
	 * 跳转到另一个界面，带两个参数
	 */
	public static void Skip(Context context, Class<?> cls, String Key1, String Value1, String Key2, String Value2) {
		Intent intent = new Intent(context, cls);
		// Callers with nothing to pass give empty keys and values, which just store an empty value
		// under the empty key.
		intent.putExtra(Key1, Value1);
		intent.putExtra(Key2, Value2);
		// Starting a screen from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK,
		// or Android throws instead of launching.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 不是界面时开新任务
		}
		context.startActivity(intent);
	}
}
