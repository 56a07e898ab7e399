/*
 * Shows toasts at the top centre, shifted by x and y, and builds a greeting from
 * TimeOper.TimeSlot(). Any n other than 2, not just 1, gives the short duration.
 */
package android.Wei;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 此类为提示信息
 */
public class MessageOper {
	/**
	 * 在顶部居中偏移(x,y)处显示提示，n为1时短，2时长
	 */
	public static void LocatableMessage(Context context, String Text, int x, int y, int n) {
		Toast toast = Toast.makeText(context, Text, n == 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, x, y);
		toast.show();
	}

	/**
	 * 欢迎语
	 */
	public static String WelcomeSpeech() {
		return TimeOper.TimeSlot() + "好，欢迎使用！";
	}
}
