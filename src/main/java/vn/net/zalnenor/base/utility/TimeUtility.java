/*
 * Converts between yyyy/MM/dd strings, Dates and epoch milliseconds in the default time zone, and
 * builds day arithmetic on top. Parsing is strict, so an invalid string gives null from
 * convertStringToDate and -1 from converStringDataToMilis, which every caller inherits. Each call
 * creates its own formatter, so no formatter state is shared.
 */
package vn.net.zalnenor.base.utility;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import vn.net.zalnenor.base.R;

public class TimeUtility {

	public static final String DATE_FORMAT = "yyyy/MM/dd";

	public static String converDateToString(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.UK);
		sdf.setLenient(false);
		return sdf.format(date);
	}

	public static long converStringDataToMilis(String date) {
		Date myDate = convertStringToDate(date);
		if (myDate == null) {
			return -1;
		}
		return myDate.getTime();
	}

	public static String convertMilisToString(long miliseconds) {
		Date date = new Date(miliseconds);
		return converDateToString(date);
	}

	public static Date convertStringToDate(String date) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.UK);
			sdf.setLenient(false);
			Date dDate = sdf.parse(date);
			return dDate;
		}
		catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean valideTime(String date) {
		return convertStringToDate(date) != null;
	}

	public static int getDiffFromFirstDate(String date1) {
		long mDate1 = converStringDataToMilis(date1);
		// The long division truncates before Math.round sees it, giving whole days since the
		// epoch; an unparseable date's -1 yields 0.
		int result = Math.round(mDate1 / (DateUtils.DAY_IN_MILLIS));
		return result;
	}

	public static int getDiff(String date1) {
		long mDate1 = Calendar.getInstance().getTimeInMillis();
		long mDate2 = converStringDataToMilis(date1);

		long diff = mDate1 - mDate2;
		// Truncates toward zero: a date whose midnight was 34 hours ago gives 1; an unparseable
		// date counts days since the epoch.
		int result = (int) (diff / (DateUtils.DAY_IN_MILLIS));
		return result;
	}
	
	public static int getDiff(String date1, String date2) {
		long mDate1 = converStringDataToMilis(date1);
		long mDate2 = converStringDataToMilis(date2);

		// Positive when date2 is later; a date2 five midnights after date1 gives 5.
		long diff = mDate2 - mDate1;
		int result = (int) (diff / (DateUtils.DAY_IN_MILLIS));
		return result;
	}

	public static String getCurrentDate() {
		return converDateToString(Calendar.getInstance().getTime());
	}

	public static String dayOfWeek(Context context, String date) {
		int index = dayOfWeek(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so the array needs seven names starting with
		// Sunday; an invalid date falls back to index 0.
		return context.getResources().getStringArray(R.array.day_of_week)[index - 1];
	}

	public static int dayOfWeek(String date) {
		Calendar c = Calendar.getInstance();
		Date dDate = TimeUtility.convertStringToDate(date);
		if (dDate == null) {
			return Calendar.SUNDAY;
		}
		c.setTime(dDate);
		return c.get(Calendar.DAY_OF_WEEK);
	}

	public static int dayOFWeek() {
		return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
	}

	public static String getDayAfterDay(String date) {
		// Adds a fixed 24 hours in milliseconds, whereas getDayAfterDays steps calendar days
		// through Calendar.add.
		long tMilis = converStringDataToMilis(date) + DateUtils.DAY_IN_MILLIS;
		return converDateToString(new Date(tMilis));
	}

	public static String getDayAfterDays(String date, int count) {
		Date dDate = TimeUtility.convertStringToDate(date);
		Calendar c = Calendar.getInstance();
		c.setTime(dDate);
		// A negative count moves backwards.
		c.add(Calendar.DAY_OF_MONTH, count);
		long tMilis = c.getTimeInMillis();
		return converDateToString(new Date(tMilis));
	}

	public static String getDayBeforDays(String date, int count) {
		// The multiplication promotes count to long, so large counts do not overflow int.
		long tMilis = converStringDataToMilis(date) - (count * DateUtils.DAY_IN_MILLIS);
		return converDateToString(new Date(tMilis));
	}

}
