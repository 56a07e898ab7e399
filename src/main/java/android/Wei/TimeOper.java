/*
 * Static helpers for the Android Time and java.util date classes: they turn second counts and
 * dates into Chinese display text, split the gap between two timestamps into days, hours, minutes
 * and seconds, shift a date forward or back by whole days, and read the current clock as packed
 * digit strings or numbers. Every method is independent and holds no state. They share one
 * convention: each clock part passes through EnsureLength, so month, day, hour, minute and second
 * are always at least two characters. getNowDateTime writes the same "yyyy-MM-dd HH:mm:ss" pattern
 * that GregorianCalendarTimeDifference parses.
 */
package android.Wei;

import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 此类为时间日期处理
 */
public class TimeOper {
	/**
	 * 秒转换为分秒如6秒-6秒，60秒-1分0秒
	 * 
	 * @param Second
	 * @return
	 */
	public static String SecondToMinuteSecond(int Second) {
		String MinuteSecond = "";

		// Zero and every negative count fall into this branch, so negative input still gives the
		// zero text.
		if (Second < 1) {
			MinuteSecond = "0分0秒";
		} else if (Second < 60) {
			MinuteSecond = "0分" + Second + "秒";
		} else if (Second == 60) {
			// The general branch would give the same text for exactly 60, so this branch only
			// short-cuts that case.
			MinuteSecond = "1分0秒";
		} else {
			// Integer division splits off whole minutes and the subtraction keeps the remainder,
			// e.g. 125 gives 2 minutes and 5 seconds, so the text is 2分5秒.
			int Minute = Second / 60;
			Second = Second - Minute * 60;
			MinuteSecond = Minute + "分" + Second + "秒";
		}

		return MinuteSecond;
	}

	/**
	 * 获取时间段
	 * 
	 * @return
	 */
	public static String TimeSlot() {
		// If reading the clock throws, the catch swallows it and the caller gets this empty
		// string.
		String TimeSlot = "";
		try {
			Time t = new Time();
			t.setToNow(); // 取得系统时间。
			int NowHour = t.hour;

			// Time.hour runs 0–23, so the branches cover every hour: 0–5 and 19–23 are 晚上, 6–7 早上,
			// 8–11 上午, 12 中午, and 13–18 下午.
			if (NowHour < 6 || NowHour > 18) {
				TimeSlot = "晚上";
			} else if (NowHour > 5 && NowHour < 8) {
				TimeSlot = "早上";
			} else if (NowHour > 7 && NowHour < 12) {
				TimeSlot = "上午";
			} else if (NowHour == 12) {
				TimeSlot = "中午";
			} else if (NowHour > 12 && NowHour < 19) {
				TimeSlot = "下午";
			}
		} catch (Exception e) {

		}
		return TimeSlot;
	}

	/**
	 * 此方法由于获取传入时间的星期
	 * 
	 * @param date
	 *            格式为yyyy-MM-dd
	 */
	public static String GetWeek(String Date) {
		String mWay = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// The Calendar starts at the current moment, so if the parse below fails it is left
		// unchanged and the method returns today's weekday, not an error.
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(Date));// 注意格式要与上面一致不然会出现异常
		} catch (Exception e) {

		}

		// Calendar.DAY_OF_WEEK counts 1 for Sunday up to 7 for Saturday, and each number becomes
		// one weekday character, with 天 for Sunday.
		mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(mWay)) {
			mWay = "天";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}
		return mWay;
	}

	/**
	 * 计算两个时间差，返回的是的什么日，什么时，什么分，什么秒
	 * 
	 * @param NowTime
	 * @param ComingTime
	 * @return
	 */
	public static int[] GregorianCalendarTimeDifference(String NowTime,
			String ComingTime) {
		// The array starts as all zeros, so if either string fails to parse the caller gets four
		// zeros.
		int[] TimeDifference = new int[4];// 第一个下标为日，第二个为时，第三个为分，第四个为秒

		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d1 = df.parse(ComingTime);
			Date d2 = df.parse(NowTime);
			// ComingTime minus NowTime, in milliseconds. If ComingTime is earlier, the division
			// truncates toward zero, so every part comes out zero or negative.
			long diff = d1.getTime() - d2.getTime();// 这样得到的差值是毫秒级别
			// Each step removes the larger units already counted, e.g. 90061000 ms gives 1 day, 1
			// hour, 1 minute and 1 second.
			long days = diff / (1000 * 60 * 60 * 24);
			long hours = (diff - days * (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60))
					/ (1000 * 60);
			long Second = (diff - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60) - minutes * (1000 * 60)) / (1000);

			TimeDifference[0] = (int) days;
			TimeDifference[1] = (int) hours;
			TimeDifference[2] = (int) minutes;
			TimeDifference[3] = (int) Second;
		} catch (Exception e) {

		}

		return TimeDifference;
	}

	/**
	 * 获取几天后的日期
	 * 
	 * @param year
	 * @param monthly
	 * @param Day
	 * @param n
	 *            几天以后
	 * @return
	 */
	public static String[] getAfterDate(int year, int monthly, int Day, int n) {
		String[] strNowTime;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// The deprecated Date(String) constructor parses the "year/month/day" text in local time,
		// with a month number from 1 to 12.
		Date Date = new Date(year + "/" + monthly + "/" + Day);
		// 取时间
		Calendar now = Calendar.getInstance();
		now.setTime(Date);
		// Calendar is lenient by default, so a day past the month end rolls over, e.g. day 30 plus
		// 5 in a 31-day month becomes day 4 of the next month.
		now.set(Calendar.DATE, now.get(Calendar.DATE) + n);
		// The result is always three strings, year, zero-padded month and zero-padded day, taken
		// by splitting the formatted text on dashes.
		strNowTime = formatter.format(now.getTime()).split("-");

		return strNowTime;
	}

	/**
	 * 获取几天前的日期
	 * 
	 * @param year
	 * @param monthly
	 * @param Day
	 * @param n
	 *            几天以前
	 * @return
	 */
	public static String[] getBeforeDate(int year, int monthly, int Day, int n) {
		String[] strNowTime;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date Date = new Date(year + "/" + monthly + "/" + Day);
		// 取时间
		Calendar now = Calendar.getInstance();
		now.setTime(Date);
		// This subtracts with the same lenient rollover as getAfterDate, so day 2 minus 5 lands in
		// the previous month.
		now.set(Calendar.DATE, now.get(Calendar.DATE) - n);
		strNowTime = formatter.format(now.getTime()).split("-");

		return strNowTime;
	}

	/**
	 * 获取当前整形日期，如8月1日转换为20150801
	 * 
	 * @return
	 */
	public static int getNowIntDate() {
		int NowDate = 0;

		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		int year = t.year;
		// Time.month counts from 0, so one is added to give a calendar month from 1 to 12.
		int monthly = t.month + 1;
		int Day = t.monthDay;

		// Four year digits plus two each for month and day make an 8-digit string, which
		// StringOper.ToInt turns into a number.
		NowDate = StringOper.ToInt(EnsureLength(year) + EnsureLength(monthly)
				+ EnsureLength(Day));

		return NowDate;
	}

	/**
	 * 获取当前整形日期时间，如20160609010203，2016-06-09 01:02:03
	 * 
	 * @return
	 */
	public static String getNowIntDateTime() {
		String NowDateTime = "";

		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		int year = t.year;
		int monthly = t.month + 1;
		int Day = t.monthDay;

		int hour = t.hour;
		int minute = t.minute;
		int second = t.second;

		// The result is kept as a String because 14 digits exceed the int range.
		NowDateTime = EnsureLength(year) + EnsureLength(monthly)
				+ EnsureLength(Day) + EnsureLength(hour) + EnsureLength(minute)
				+ EnsureLength(second);

		return NowDateTime;
	}

	/**
	 * 获取当前整形日期加小时，如2016060901
	 * 
	 * @return
	 */
	public static int getNowIntDateHour() {
		int NowDateHour = 0;

		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		int year = t.year;
		int monthly = t.month + 1;
		int Day = t.monthDay;

		int hour = t.hour;

		// Year, month, day and hour make a 10-digit string here, converted through
		// StringOper.ToInt.
		NowDateHour = StringOper.ToInt(EnsureLength(year)
				+ EnsureLength(monthly) + EnsureLength(Day) + EnsureLength(hour));

		return NowDateHour;
	}

	/**
	 * 获取当前日期时间
	 * 
	 * @return
	 */
	public static String getNowDateTime() {
		String NowDateTime = "";

		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		int year = t.year;
		int monthly = t.month + 1;
		int Day = t.monthDay;

		int hour = t.hour;
		int minute = t.minute;
		int second = t.second;

		// This builds the "yyyy-MM-dd HH:mm:ss" text, the same pattern
		// GregorianCalendarTimeDifference parses.
		NowDateTime = EnsureLength(year) + "-" + EnsureLength(monthly) + "-"
				+ EnsureLength(Day) + " " + EnsureLength(hour) + ":"
				+ EnsureLength(minute) + ":" + EnsureLength(second);

		return NowDateTime;
	}

	/**
	 * 确保数字长度，如1转为01，11不变。
	 * 
	 * @param number
	 * @return
	 */
	public static String EnsureLength(int number) {
		// Padding happens only when the decimal text is shorter than two characters: 7 becomes
		// "07", while 12 and 2016 stay as they are.
		if ((number + "").length() < 2) {
			return "0" + number;
		} else {
			return number + "";
		}
	}
}
