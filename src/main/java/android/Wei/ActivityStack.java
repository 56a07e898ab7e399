/*
 * Keeps strong references to opened screens in a static list that lives as long as the process, so
 * a screen can later be finished and dropped by reference.
 */
package android.Wei;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类保存打开的界面，便于关闭
 */
public class ActivityStack {
	private static final List<Activity> Activities = new ArrayList<Activity>();

	/**
	 * 加入界面
	 */
	public static void Add(Activity activity) {
		Activities.add(activity);
	}

	/**
	 * 关闭并移除一个界面
	 */
	public static void DelSingle(Activity activity) {
		// remove matches by equals, so a screen that was never added is still finished and the
		// list is left unchanged.
		Activities.remove(activity);
		activity.finish();
	}
}
