/*
 * Rounds a number held as text to a DecimalFormat pattern by parsing, formatting and parsing
 * again; "3.14159" with "#.00" gives 3.14. US symbols keep the decimal point a dot so the reparse
 * works.
 */
package android.Wei;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 此类为数字处理
 */
public class IntOper {
	/**
	 * 按格式(如"#.00")保留小数位，不是数字时为0
	 */
	public static double DoubleLengthLimit(String Str, String Pattern) {
		DecimalFormat df = new DecimalFormat(Pattern, DecimalFormatSymbols.getInstance(Locale.US));
		return StringOper.ToDouble(df.format(StringOper.ToDouble(Str)));
	}
}
