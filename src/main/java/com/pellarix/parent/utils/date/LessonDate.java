/*
 * Builds a Sunday-to-Saturday month grid padded to whole weeks and tracks which week row and
 * column to show as selected. Each entry point sets anctor and calls the private initDay:
 * initDay() for today, showDay for a parsed date, and preMonth and nextMonth for stepping. The
 * private initDay derives the padding from the weekday names of the month's first and last days,
 * picks the selected week and column, and then lets setDays fill mDays and times. curYear and
 * curMonth hold the month built last, and preMonth and nextMonth step from them, so initDay() or
 * showDay must run first.
 */
package com.pellarix.parent.utils.date;

import com.pellarix.parent.utils.StringUtils;

import static com.pellarix.parent.utils.StringUtils.getUploadDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LessonDate {
    /**
     * Markers stored in anctor. When another month is built without a chosen day, PRE_MONTH lands
     * on its last week and NEXT_MONTH on its first.
     */
    private static int PRE_MONTH = 1, CUR_MONTH = 0, NEXT_MONTH = 2;

    public String curDate;
    /**
     * allWeeks is the number of grid rows. posDayItem is a column, 0 for Sunday through 6 for
     * Saturday, when it is set by showSelectday.
     */
    public int allWeeks, curWeekPageIndex = 0, posDayItem;
    public int curYear, curMonth, currentDay;
    public int dayLeft, dayRight;
    public int anctor = CUR_MONTH;
    public int weekPageItem;
    public boolean isCurenMoth;

    public ArrayList<String> mDays = new ArrayList<>();//包括周游周围的日期
    /**
     * Full date string for each grid cell, index-aligned with mDays.
     */
    public ArrayList<String> times = new ArrayList<>();

    /**
     * Gives the number of cells before the 1st in a Sunday-first row. Monday gives 1 and Saturday
     * gives 6. Sunday gives 7, which adds a whole row of previous-month days. Any other string
     * gives 0.
     */
    public static int getWeekLeft(String week) {
        int item = 0;
        if ("星期一".equals(week)) {
            item = 1;
        } else if ("星期二".equals(week)) {
            item = 2;
        } else if ("星期三".equals(week)) {
            item = 3;
        } else if ("星期四".equals(week)) {
            item = 4;
        } else if ("星期五".equals(week)) {
            item = 5;
        } else if ("星期六".equals(week)) {
            item = 6;
        } else if ("星期日".equals(week)) {
            item = 7;
        }
        return item;
    }

    /**
     * Gives the number of cells after the last day up to Saturday. Friday gives 1, Saturday 0 and
     * Sunday 6. Any other string gives 0.
     */
    public static int getWeekright(String week) {
        int item = 0;
        if ("星期一".equals(week)) {
            item = 5;
        } else if ("星期二".equals(week)) {
            item = 4;
        } else if ("星期三".equals(week)) {
            item = 3;
        } else if ("星期四".equals(week)) {
            item = 2;
        } else if ("星期五".equals(week)) {
            item = 1;
        } else if ("星期六".equals(week)) {
            item = 0;
        } else if ("星期日".equals(week)) {
            item = 6;
        }
        return item;
    }

    public void initDay() {
        anctor = CUR_MONTH;

        curYear = Calendar.getInstance().get(Calendar.YEAR);
        curMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        currentDay = Calendar.getInstance().get(Calendar.DATE);
        // Day 0 means no chosen day. curYear and curMonth were just set to today, so the private
        // initDay takes its same-month branch and selects currentDay.
        initDay(curYear + "", curMonth + "", 0);
    }

    public void showDay(String date)
    {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // A string that doesn't parse ends in the catch below and leaves all state as it was.
            calendar.setTime(sdf.parse(date));
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH) + 1;
            int year = calendar.get(Calendar.YEAR);
            anctor = CUR_MONTH;
            initDay(year+"", month+"", day);

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    public void preMonth() {
        int temCurMonth = curMonth - 1;
        int temCurYear = curYear;
        if (temCurMonth == 0) {
            temCurMonth = 12;
            temCurYear--;
        }
        anctor = PRE_MONTH;
        initDay(temCurYear + "", temCurMonth + "", 0);
    }

    public void nextMonth() {
        int temCurMonth = curMonth + 1;
        int temCurYear = curYear;
        if (temCurMonth > 12) {
            temCurMonth = 1;
            temCurYear++;
        }

        anctor = NEXT_MONTH;
        initDay(temCurYear + "", temCurMonth + "", 0);
    }

    private void initDay(String year, String month, int posDay) {
        int temYear = Integer.parseInt(year);
        int temMonth = Integer.parseInt(month);

        String curMonthFirstDay = getUploadDate(temYear + "", month, "1", "-");//2018-02-01 格式
        String firstDay = StringUtils.dateToWeek(curMonthFirstDay);//星期几
        curDate = curMonthFirstDay;
        // getDayByMonth matches keys built from the unpadded month number, as every caller passes
        // it. A padded value such as "02" would fall into the February branch.
        int curMonthDays = getDayByMonth(month + "月", temYear);
        String curMonthLastDay = getUploadDate(temYear + "", month, curMonthDays + "", "-");
        String lastDay = StringUtils.dateToWeek(curMonthLastDay);//星期几
        dayLeft = getWeekLeft(firstDay);
        dayRight = getWeekright(lastDay);
        // For valid weekday names the sum is always a multiple of seven. For example, a 28-day
        // February starting on Monday has left 1 and ends on Sunday, so right is 6: (28+1+6)/7 = 5
        // weeks.
        allWeeks = (curMonthDays + dayLeft + dayRight) / 7;

        // This compares against the month built last time, because curYear and curMonth are only
        // updated below. A showDay into another month therefore leaves curDate on the 1st while
        // still selecting the day.
        if (curYear == temYear && curMonth == temMonth) {//当月
            curDate = getUploadDate(temYear + "", temMonth + "", (posDay != 0 ? posDay : currentDay) + "", "-");
            if (posDay != 0) {
                showSelectday(posDay);
            } else {
                showSelectday(currentDay);
            }
        } else {//非当月
            if (posDay != 0) {
                showSelectday(posDay);
            } else {
                if (this.anctor == PRE_MONTH) {
                    // Stepping back lands on the last week row and stepping forward on the first;
                    // in both cases posDayItem becomes dayLeft.
                    weekPageItem = (allWeeks - 1);
                } else if (this.anctor == NEXT_MONTH) {
                    weekPageItem = 0;
                }
                posDayItem = dayLeft;
                isCurenMoth = false;
            }
        }


        curYear = temYear;
        curMonth = temMonth;
        setDays(dayLeft, dayRight, curMonthDays);
    }

    private void showSelectday(int day) {
        // The cell position counted from 1 is day + dayLeft. An exact multiple of seven is the
        // Saturday closing the previous row, hence the decrement. With dayLeft 1, day 6 gives 7,
        // which is row 0, column 6. Day 7 gives 8, which is row 1, column 0.
        curWeekPageIndex = (day + dayLeft) / 7;
        if ((day + dayLeft) % 7 == 0) {
            if (curWeekPageIndex > 0) {
                curWeekPageIndex--;
            }
        }
        weekPageItem = curWeekPageIndex;

        posDayItem = (day + dayLeft) % 7;
        posDayItem--;//周日转变成6
        if (posDayItem < 0) {
            posDayItem = 6;
        }

        isCurenMoth = true;
    }

    /**
     * 获取当月天数
     */
    private int getDayByMonth(String month, int year) {
        int day = 0;
        List<String> thirtyOneDayMonths = new ArrayList<String>();
        List<String> thirtyDayMonths = new ArrayList<String>();

        thirtyOneDayMonths.add("1月");
        thirtyOneDayMonths.add("3月");
        thirtyOneDayMonths.add("5月");
        thirtyOneDayMonths.add("7月");
        thirtyOneDayMonths.add("8月");
        thirtyOneDayMonths.add("10月");
        thirtyOneDayMonths.add("12月");

        thirtyDayMonths.add("4月");
        thirtyDayMonths.add("6月");
        thirtyDayMonths.add("9月");
        thirtyDayMonths.add("11月");

        if (thirtyOneDayMonths.contains(month)) {
            day = 31;
        } else if (thirtyDayMonths.contains(month)) {
            day = 30;
        } else {
            // Gregorian leap rule. Any key outside both lists ends up here, not only February's:
            // 2000 gives 29 and 1900 gives 28.
            if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)) {
                day = 29;
            } else {
                day = 28;
            }
        }
        return day;
    }


    private void setDays(int left, int right, int cur) {
        int temMonth = curMonth - 1;
        int temYear = curYear;
        if (temMonth <= 0) {
            temMonth = 12;
            temYear--;
        }
        // Length of the previous month, so the left padding uses its last `left` days. For
        // example, left 1 after a 31-day month gives just day 31.
        int leftLastDays = getDayByMonth(temMonth + "月", temYear);

        mDays.clear();
        times.clear();
        for (int k = leftLastDays - left + 1; k <= leftLastDays; k++) {
            String day = getUploadDate(temYear + "", temMonth + "", k + "", "-");
            times.add(day);
            mDays.add(k + "");
        }

        for (int i = 1; i <= cur; i++) {

            String day = getUploadDate(curYear + "", curMonth + "", i + "", "-");
            times.add(day);

            mDays.add(i + "");
        }

        temMonth = curMonth + 1;
        temYear = curYear;
        if (temMonth > 12) {
            temMonth = 1;
            temYear++;
        }
        for (int z = 1; z <= right; z++) {
            String day = getUploadDate(temYear + "", temMonth + "", z + "", "-");

            times.add(day);

            mDays.add(z + "");
        }
    }

    /**
     * Maps 1 to 6 to the Monday through Saturday names. Every other value, including 0 and 7,
     * gives Sunday's name.
     */
    public static String getWeekByInt(int week) {
        String str = "";
        if (week == 1) {
            str = "星期一";
        } else if (week == 2) {
            str = "星期二";
        } else if (week == 3) {
            str = "星期三";
        } else if (week == 4) {
            str = "星期四";
        } else if (week == 5) {
            str = "星期五";
        } else if (week == 6) {
            str = "星期六";
        } else {
            str = "星期日";
        }

        return str;
    }


}
