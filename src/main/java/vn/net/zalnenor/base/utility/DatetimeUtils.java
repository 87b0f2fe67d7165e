package vn.net.zalnenor.base.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date-time strings in the form "yyyy/MM/dd HH:mm:ss", read and written in the default time zone.
 */
public class DatetimeUtils {
    public static final String DATE_TIME_FORMAT = "yyyy/MM/dd HH:mm:ss";

    public static String converDateToString(Date date) {
        // A new SimpleDateFormat per call, since the class is not thread-safe.
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(date);
    }

    /** The given date-time moved by count days (negative moves back). */
    public static String getDayAfterDays(String dateTime, int count) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(dateTime, DATE_TIME_FORMAT));
        // Calendar moves the date, and the clock time stays the same across daylight-saving
        // changes.
        c.add(Calendar.DAY_OF_MONTH, count);
        return converDateToString(c.getTime());
    }

    /** Re-writes value from the pattern from into the pattern to, e.g. "d/M" or "yyyyMMdd". */
    public static String convertToNewTimeFormat(String value, String from, String to) {
        return new SimpleDateFormat(to, Locale.US).format(parse(value, from));
    }

    private static Date parse(String value, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(value);
        } catch (ParseException e) {
            // Unparsable text becomes an unchecked IllegalArgumentException, so callers need no
            // try.
            throw new IllegalArgumentException(e);
        }
    }
}
