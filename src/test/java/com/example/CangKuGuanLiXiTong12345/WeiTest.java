/*
 * Pins down the behaviour of the android.Wei helpers through plain calls. It covers number parsing
 * that falls back to zero, null-tolerant equality, intent-extra readers with defaults, and
 * rounding to a pattern such as "#.00". It also covers the TimeOper date and clock helpers.
 * Clock-dependent tests move Robolectric's SystemClock with setClock, which builds a local time in
 * the JVM default zone, so results do not depend on when the tests run.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.*;

import android.Wei.IntOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The rules of the android.Wei library: StringOper, IntOper, and job 22, TimeOper. */
public class WeiTest extends TestSupport {

	// ---- StringOper and IntOper ----

	@Test
	public void toIntAndToDoubleReadNumbersAndDefaultToZero() {
		assertEquals(12, StringOper.ToInt("12"));
		assertEquals(-7, StringOper.ToInt("-7"));
		// Surrounding spaces are trimmed before parsing.
		assertEquals(12, StringOper.ToInt("  12 "));
		assertEquals(0, StringOper.ToInt("abc"));
		// A decimal is not truncated: "1.5" is not an int, so the result is zero.
		assertEquals(0, StringOper.ToInt("1.5"));
		assertEquals(0, StringOper.ToInt(""));
		assertEquals(0, StringOper.ToInt("   "));
		// Blank and null input both give zero instead of throwing.
		assertEquals(0, StringOper.ToInt(null));

		assertEquals(1.5, StringOper.ToDouble("1.5"), 0);
		assertEquals(3.0, StringOper.ToDouble("3"), 0);
		assertEquals(2.25, StringOper.ToDouble(" 2.25 "), 0);
		assertEquals(0, StringOper.ToDouble("abc"), 0);
		assertEquals(0, StringOper.ToDouble(""), 0);
		assertEquals(0, StringOper.ToDouble(null), 0);
	}

	@Test
	public void equalsIsNullSafe() {
		assertTrue(StringOper.equals(null, null));
		assertTrue(StringOper.equals("a", "a"));
		// A separate String object with equal content compares equal, so the check is by content,
		// not identity.
		assertTrue(StringOper.equals(new String("仓库"), "仓库"));
		assertFalse(StringOper.equals(null, "a"));
		assertFalse(StringOper.equals("a", null));
		assertFalse(StringOper.equals("a", "A"));
	}

	@Test
	public void activityExtrasFallBackToDefaults() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("Key", "螺丝");
		intent.putExtra("Number", " 42 ");
		intent.putExtra("Text", "abc");
		intent.putExtra("Empty", "");
		// The screens are built but not set up; the helpers read only the launch intent.
		Activity screen = Robolectric.buildActivity(Activity.class, intent).get();
		ListActivity list = Robolectric.buildActivity(ListActivity.class, intent).get();

		assertEquals("螺丝", StringOper.getActivityString(screen, "Key", "none"));
		// The string form returns an empty extra as it is; the default is used only when the key
		// is missing.
		assertEquals("", StringOper.getActivityString(screen, "Empty", "none"));
		assertEquals("none", StringOper.getActivityString(screen, "Missing", "none"));
		// The int form trims " 42 " to 42. Text, empty and missing extras all give the default 5.
		assertEquals(42, StringOper.getActivityString(screen, "Number", 5));
		assertEquals(5, StringOper.getActivityString(screen, "Text", 5));
		assertEquals(5, StringOper.getActivityString(screen, "Empty", 5));
		assertEquals(5, StringOper.getActivityString(screen, "Missing", 5));

		assertEquals("螺丝", StringOper.getListActivityString(list, "Key", "none"));
		assertEquals("none", StringOper.getListActivityString(list, "Missing", "none"));
		assertEquals(42, StringOper.getListActivityString(list, "Number", 5));
		assertEquals(5, StringOper.getListActivityString(list, "Text", 5));
		assertEquals(5, StringOper.getListActivityString(list, "Missing", 5));
	}

	@Test
	public void doubleLengthLimitRoundsToThePatternAndTextIsZero() {
		// Rounds to the pattern: 3.14159 becomes 3.14, and 2.718 becomes 2.72.
		assertEquals(3.14, IntOper.DoubleLengthLimit("3.14159", "#.00"), 0);
		assertEquals(2.72, IntOper.DoubleLengthLimit("2.718", "#.00"), 0);
		// 1.999 rounds up to 2.00, which reads back as 2.0.
		assertEquals(2.0, IntOper.DoubleLengthLimit(" 1.999 ", "#.00"), 0);
		assertEquals(0.12, IntOper.DoubleLengthLimit("0.125", "#.00"), 0); // half-even
		assertEquals(5.0, IntOper.DoubleLengthLimit("5", "#.00"), 0);
		assertEquals(-1.5, IntOper.DoubleLengthLimit("-1.5", "#.00"), 0);
		// Text and null both give zero.
		assertEquals(0, IntOper.DoubleLengthLimit("abc", "#.00"), 0);
		assertEquals(0, IntOper.DoubleLengthLimit(null, "#.00"), 0);
	}

	// ---- job 22: TimeOper ----

	/** Moves the clock to a local time of the JVM default zone; the clock only moves forward. */
	private static void setClock(int year, int month, int day, int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		// clear() resets every field, milliseconds included, so the instant is exact to the
		// second.
		c.clear();
		// Calendar months start at zero, hence month - 1.
		c.set(year, month - 1, day, hour, minute, second);
		// setCurrentTimeMillis returns false for a time earlier than the current clock, and the
		// assert turns that into a failure.
		assertTrue(SystemClock.setCurrentTimeMillis(c.getTimeInMillis()));
	}

	@Test
	public void secondToMinuteSecond() {
		// Negative input is clamped to zero. Minutes never carry into hours, so 3700 seconds gives
		// 61 minutes and 40 seconds.
		assertEquals("0分0秒", TimeOper.SecondToMinuteSecond(-5));
		assertEquals("0分0秒", TimeOper.SecondToMinuteSecond(0));
		assertEquals("0分1秒", TimeOper.SecondToMinuteSecond(1));
		assertEquals("0分59秒", TimeOper.SecondToMinuteSecond(59));
		assertEquals("1分0秒", TimeOper.SecondToMinuteSecond(60));
		assertEquals("1分1秒", TimeOper.SecondToMinuteSecond(61));
		assertEquals("2分5秒", TimeOper.SecondToMinuteSecond(125));
		assertEquals("61分40秒", TimeOper.SecondToMinuteSecond(3700));
	}

	@Test
	public void timeSlotFollowsTheHour() {
		// Indexed by hour of day: the names change at hours 6, 8, 12, 13 and 19.
		String[] slots = { "晚上", "晚上", "晚上", "晚上", "晚上", "晚上", // 0-5
				"早上", "早上", // 6-7
				"上午", "上午", "上午", "上午", // 8-11
				"中午", // 12
				"下午", "下午", "下午", "下午", "下午", "下午", // 13-18
				"晚上", "晚上", "晚上", "晚上", "晚上" }; // 19-23
		for (int hour = 0; hour < 24; hour++) {
			// The hours rise on one day, so the clock only moves forward, and minute 30 shows that
			// only the hour decides the slot.
			setClock(2031, 6, 9, hour, 30, 0);
			assertEquals("hour " + hour, slots[hour], TimeOper.TimeSlot());
		}
	}

	@Test
	public void getWeekNamesTheDay() {
		String[] days = { "一", "二", "三", "四", "五", "六", "天" };
		for (int i = 0; i < 7; i++) {
			// Seven consecutive days give the names in order, with index 6 as the last day of the
			// week.
			assertEquals(days[i], TimeOper.GetWeek("2024-01-0" + (i + 1))); // 2024-01-01 is a Monday
		}
		// A leap day parses as a real date.
		assertEquals("四", TimeOper.GetWeek("2024-02-29"));
		// An unparseable date still gives one of the seven names rather than throwing.
		assertTrue(Arrays.asList(days).contains(TimeOper.GetWeek("not a date")));
	}

	@Test
	public void gregorianCalendarTimeDifference() {
		// The result is days, hours, minutes and seconds. A gap of two days, 4 hours, 5 minutes
		// and 6 seconds gives {2, 4, 5, 6}.
		assertArrayEquals(new int[] { 2, 4, 5, 6 },
				TimeOper.GregorianCalendarTimeDifference("2024-01-01 00:00:00", "2024-01-03 04:05:06"));
		assertArrayEquals(new int[] { 0, 0, 0, 59 },
				TimeOper.GregorianCalendarTimeDifference("2024-01-31 23:59:00", "2024-01-31 23:59:59"));
		// Across a month end, one day and one second apart gives {1, 0, 0, 1}.
		assertArrayEquals(new int[] { 1, 0, 0, 1 },
				TimeOper.GregorianCalendarTimeDifference("2024-01-31 23:59:59", "2024-02-02 00:00:00"));
		assertArrayEquals(new int[] { 0, 0, 0, 0 },
				TimeOper.GregorianCalendarTimeDifference("2024-01-01 10:00:00", "2024-01-01 10:00:00"));
		// A start later than the end gives negative parts: 26 hours back is {-1, -2, 0, 0}.
		assertArrayEquals(new int[] { -1, -2, 0, 0 },
				TimeOper.GregorianCalendarTimeDifference("2024-01-03 12:00:00", "2024-01-02 10:00:00"));
		// Unparseable times give all zeros.
		assertArrayEquals(new int[] { 0, 0, 0, 0 }, TimeOper.GregorianCalendarTimeDifference("now", "later"));
	}

	@Test
	public void afterAndBeforeDatesCrossMonthAndYearEnds() {
		// Months are 1-based in and out, and the parts come back as zero-padded strings. Adding
		// days rolls over month and year ends, and a leap February gains its 29th.
		assertArrayEquals(new String[] { "2023", "02", "02" }, TimeOper.getAfterDate(2023, 1, 30, 3));
		assertArrayEquals(new String[] { "2024", "01", "01" }, TimeOper.getAfterDate(2023, 12, 31, 1));
		assertArrayEquals(new String[] { "2024", "02", "29" }, TimeOper.getAfterDate(2024, 2, 28, 1));
		assertArrayEquals(new String[] { "2024", "06", "09" }, TimeOper.getAfterDate(2024, 6, 9, 0));

		// Going back one day from the first of March gives the 28th or the 29th, depending on the
		// year.
		assertArrayEquals(new String[] { "2023", "02", "28" }, TimeOper.getBeforeDate(2023, 3, 1, 1));
		assertArrayEquals(new String[] { "2024", "02", "29" }, TimeOper.getBeforeDate(2024, 3, 1, 1));
		assertArrayEquals(new String[] { "2023", "12", "31" }, TimeOper.getBeforeDate(2024, 1, 1, 1));
		// Ten days back from the 10th lands on the last day of the previous 30-day month.
		assertArrayEquals(new String[] { "2024", "04", "30" }, TimeOper.getBeforeDate(2024, 5, 10, 10));
	}

	@Test
	public void nowValuesFollowTheClock() {
		setClock(2031, 6, 9, 1, 2, 3);
		// getNowIntDate packs year, month and day into an int, and getNowIntDateHour appends the
		// hour. The date-time forms are strings with two-digit fields.
		assertEquals(20310609, TimeOper.getNowIntDate());
		assertEquals("20310609010203", TimeOper.getNowIntDateTime());
		assertEquals(2031060901, TimeOper.getNowIntDateHour());
		assertEquals("2031-06-09 01:02:03", TimeOper.getNowDateTime());

		// A second instant with hour 23 and large fields checks the 24-hour output and each
		// field's padding.
		setClock(2031, 12, 31, 23, 59, 58);
		assertEquals(20311231, TimeOper.getNowIntDate());
		assertEquals("20311231235958", TimeOper.getNowIntDateTime());
		assertEquals(2031123123, TimeOper.getNowIntDateHour());
		assertEquals("2031-12-31 23:59:58", TimeOper.getNowDateTime());
	}

	@Test
	public void ensureLengthPadsOneDigit() {
		// Values below 10 get a leading zero; larger values and negatives are left as they are.
		assertEquals("00", TimeOper.EnsureLength(0));
		assertEquals("01", TimeOper.EnsureLength(1));
		assertEquals("09", TimeOper.EnsureLength(9));
		assertEquals("10", TimeOper.EnsureLength(10));
		assertEquals("2031", TimeOper.EnsureLength(2031));
		assertEquals("-1", TimeOper.EnsureLength(-1));
	}
}
