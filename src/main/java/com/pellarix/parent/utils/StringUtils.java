/*
 * Date string helpers. One gives the weekday name of a yyyy-MM-dd date; the other builds a
 * zero-padded date string from separate year, month and day parts.
 */
package com.pellarix.parent.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class StringUtils {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because that field runs from 1 for Sunday to 7
     * for Saturday.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * "yyyy-MM-dd" to its weekday, "星期一" to "星期日"; "" if the date does not parse.
     */
    public static String dateToWeek(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            // A new SimpleDateFormat is made on each call and uses the default locale and time
            // zone. A string that does not match returns "" instead of throwing.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 用分隔符拼接年月日，月和日不足两位时补0
     */
    public static String getUploadDate(String year, String month, String day, String dateformat) {
        StringBuilder sb = new StringBuilder();
        sb.append(year);
        sb.append(dateformat);
        // Only a one-character part is padded: month "3", day "15" and separator "-" give "-03-15"
        // after the year.
        if (month.length() < 2) {
            sb.append("0");
            sb.append(month);
        } else
            sb.append(month);
        sb.append(dateformat);

        if (day.length() < 2) {
            sb.append("0");
            sb.append(day);
        } else
            sb.append(day);
        return sb.toString();
    }
}
