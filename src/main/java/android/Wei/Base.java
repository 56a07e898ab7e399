/*
 * Encodes text as UTF-8 bytes into Base64 on one line; NO_WRAP keeps out the line breaks that the
 * default flags would insert.
 */
package android.Wei;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 此类为Base64编码
 */
public class Base {
	/**
	 * 文本按UTF-8编码为Base64
	 */
	public static String encode(String Str) {
		return Base64.encodeToString(Str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
