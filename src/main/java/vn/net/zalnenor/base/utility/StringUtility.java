/*
 * Static string helpers for id rewriting, emptiness checks, one-decimal rounding and clamping,
 * minute/second labels, splitting formatted numbers into display parts, and stripping Vietnamese
 * diacritics.
 */
package vn.net.zalnenor.base.utility;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtility {
	public static String getId(String id) {
		// Null or empty input gives null; otherwise each "vac" is removed, then every letter o
		// becomes the digit 0.
		return !isEmpty(id) ? id.replace("vac", "").replace("o", "0") : null;
	}

	public static boolean isEmpty(String str) {
		return (str == null || "".equals(str)) ? true : false;
	}

	public static String formatValue2DigitAfterDot(float val) {
		return String.format(Locale.US, "%.1f", val);
	}

	public static float normalizeValue(float oldValue, float maxValue) {
		// Rounds to one decimal first; e.g. 9.96 with maxValue 9.9 gives 10.0, too big, so the
		// loop trims "9.96" to "9.9" and returns 9.9.
		float newValue = Float.parseFloat(formatValue2DigitAfterDot(oldValue));
		String data = String.valueOf(oldValue);
		while (newValue > maxValue) {
			data = data.substring(0, data.length() - 1);
			newValue = Float.parseFloat(data);
		}
		return newValue;
	}

	public static String getMinuteSecondString(int remainingSecond) {
		if (remainingSecond < 60)
			return String.format("%d sec%s", remainingSecond, remainingSecond <= 1 ? "" : "s");

		// Plural s is dropped only for counts of 0 or 1; e.g. 125 gives "2 mins 5 secs" and 120
		// gives "2 mins".
		int rSecond = remainingSecond % 60;
		if (rSecond == 0) {
			int minutes = remainingSecond / 60;
			return String.format("%d min%s", minutes, minutes <= 1 ? "" : "s");
		}
		else {
			int minutes = remainingSecond / 60;
			return String.format("%d min%s %d sec%s", minutes, minutes <= 1 ? "" : "s", rSecond, rSecond <= 1 ? "" : "s");
		}
	}

	@SuppressLint("DefaultLocale")
	public static String[] splitNumberToThreePart(double value) {
		String[] result = new String[3];

		// Default-locale formatting may use a comma, so the dot split yields one part, a[1]
		// throws, and the catch splits on the comma instead; e.g. 3.456 gives {"3", ".4", "6"}.
		String strValue = String.format("%.2f", value);
		try {
			String a[] = strValue.split("\\.");
			result[0] = a[0];
			result[1] = "." + a[1].charAt(0);
			result[2] = "" + a[1].charAt(1);
		}
		catch (Exception e) {
			String a[] = strValue.split("\\,");
			result[0] = a[0];
			result[1] = "." + a[1].charAt(0);
			result[2] = "" + a[1].charAt(1);
		}

		return result;
	}

	public static String getKey(Context context) {
		return MySharedPreferences.getInstance(context).getMyID();
	}

	@SuppressLint("DefaultLocale")
	public static String[] splitNumberToTwoPart(double dvalue) {
		// Uses the same comma fallback; e.g. 12.34 gives {"12", ".3"}.
		String strValue = String.format("%.1f", dvalue);

		String a[] = null;
		try {
			a = strValue.split("\\.");
			a[1] = "." + a[1];
		}
		catch (Exception e) {
			a = strValue.split("\\,");
			a[1] = "." + a[1];
		}

		return a;
	}

	/**
	 * Convert date to database type: 20160527
	 * 
	 * @param date
	 * @return String
	 */
	public static String convertDateStringToDbType(String date) {
		// date: 2016/05/27
		return (date.substring(0, 4) + date.substring(5, 7) + date
				.substring(8, 10));
	}

	public static String unAccent(String s) {
		String temp = Normalizer.normalize(s, Normalizer.Form.NFD);
		// NFD splits accented letters into a base letter plus combining marks, which this pattern
		// removes; Đ and đ have no decomposition, so they are replaced explicitly.
		Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
		return pattern.matcher(temp).replaceAll("").replaceAll("Đ", "D")
				.replace("đ", "d");
	}
}
