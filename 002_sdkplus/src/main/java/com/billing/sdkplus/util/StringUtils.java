/*
 * Static string helpers. matchesRegex and swapCaseAtEvenPositions follow the same matching and
 * case-swap rules that ExchangeCodeVerifier uses for redemption codes.
 */
package com.billing.sdkplus.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {

	/**
	 * @Title 取出错位字符
	 * @param str
	 * @return
	 */
	public static String oddChars(String str) {
		String result = null;
		try {
			result = new String();
			int i = 0, j = 1;
			int length = str.length();
			if (length % 2 == 0) {
				while (j <= length - 1) {
					result = result + str.charAt(j);
					i += 2;
					j = i + 1;
				}
			} else {
				while (j <= length - 2) {
					result = result + str.charAt(j);
					i += 2;
					j = i + 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	/**
	 * Requires the whole string to match, because it uses matches() and not find(), and it
	 * compiles the pattern on each call. A null source throws, and the exception is rethrown to
	 * the caller.
	 */
	public static boolean matchesRegex(String source, String regex) {
		Pattern p = Pattern.compile(regex);
		boolean ret = false;
		try {
			Matcher m = p.matcher(source);

			ret = m.matches();
		} catch (Throwable t) {
			throw t;
		}

		return ret;
	}

	/**
	 * @Title 字符反转
	 * @param str
	 * @return
	 */
	public static String reverse(String str) {
		// Builds the reversed string one character at a time, so "abc" gives "cba"; a null input
		// returns null.
		String result = null;
		try {
			result = new String();
			int length = str.length();
			for (int i = 0; i < length; i++) {
				result = result + str.charAt(length - i - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 对偶数位置的字母进行大小写反转
	 * 
	 * @param srcString
	 * @return
	 */
	public static String swapCaseAtEvenPositions(String srcString) {
		// A null input returns an empty string rather than null.
		StringBuffer retString = new StringBuffer();
		if (srcString != null) {
			for (int index = 0; index < srcString.length(); index++) {
				char ch = srcString.charAt(index);
				if (((index + 1) % 2) == 0) { // 偶数位置
					if (Character.isUpperCase(ch)) {
						retString.append(Character.toLowerCase(ch));
					} else if (Character.isLowerCase(ch)) {
						retString.append(Character.toUpperCase(ch));
					} else {
						retString.append(ch);
					}
				} else {
					retString.append(ch);
				}
			}
		}
		return retString.toString();
	}
}
