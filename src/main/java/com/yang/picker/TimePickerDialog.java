/*
 * Shows a bottom-anchored dialog with year, month and day wheels and reports the three selected
 * labels to a listener, optionally refusing dates before today. The constructor fills the year and
 * month label lists and binds the wheels in initViews. Then setDefaultArea fills the day list for
 * the start year's current month and selects the current month and day. Year and month wheel
 * changes post debounced messages; the handler rebuilds mDay through getDayByMonth for the chosen
 * year and month, refreshes the day wheel and resets it to the first day. mDay is shared by the
 * day adapter, setDefaultArea and the handler.
 */
package com.yang.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.yang.picker.wheel.OnWheelChangedListener;
import com.yang.picker.wheel.OnWheelClickedListener;
import com.yang.picker.wheel.WheelView;
import com.yang.picker.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择器，选择日期
 */

public class TimePickerDialog extends Dialog {
    private static final int DEFAULT_ITEMS = 5;

    /**
     * UPDATE_MONTH is posted when the year wheel changes and UPDATE_DAY when the month wheel
     * changes; both lead to a rebuilt day list.
     */
    private static final int UPDATE_MONTH = 0xb;
    private static final int UPDATE_DAY = 0xc;

    AbstractWheelTextAdapter yearAdapter;
    AbstractWheelTextAdapter monthAdapter;
    AbstractWheelTextAdapter dayAdapter;

    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;

    private Activity mContext;

    private ArrayList<String> mYear = new ArrayList<String>();
    private ArrayList<String> mMonth = new ArrayList<String>();
    private ArrayList<String> mDay = new ArrayList<String>();
    /**
     * mFirstYear is the year at year-wheel index 0; mStartYear holds the chosen year, which
     * decides how many days February gets.
     */
    private int mFirstYear, mStartYear;
    /**
     * When true, the done button rejects a date before today.
     */
    private boolean selectAfterToday = false;

    /**
     * Delegates to the three-argument constructor, then sets mFirstYear and the flag that makes
     * done call isValid.
     */
    public TimePickerDialog(Activity context, final onTimePickedListener listener,
                            int firstYear, int endYear, int startYear, boolean selectAfterToday) {
        this(context, listener, firstYear, endYear, startYear);
        mFirstYear = firstYear;
        this.selectAfterToday = selectAfterToday;
    }

    public TimePickerDialog(Activity context, final onTimePickedListener listener,
                            int firstYear, int endYear, int startYear, int extra) {
        this(context, listener, firstYear, endYear, startYear);
        mFirstYear = firstYear;
    }

    /**
     * Sets up the window, builds the lists and wheels and wires the buttons; mFirstYear is not
     * assigned here but by the other two constructors after this one returns.
     */
    public TimePickerDialog(Activity context, final onTimePickedListener listener,
                            int firstYear, int endYear, int startYear) {
        super(context);
        mContext = context;

        Window dialogWindow = getWindow();
        // The no-title feature must be requested before setContentView, which Android enforces
        // with an exception.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        final View view = getLayoutInflater().inflate(R.layout.dialog_city_picker, null);
        int width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        super.setContentView(view, new ViewGroup.LayoutParams(width,
                ViewGroup.LayoutParams.FILL_PARENT));
        mStartYear = startYear;

        String defaultMonth = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月";
        String defaultDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "日";

        // Years run from firstYear inclusive to endYear exclusive, so startYear - firstYear below
        // is the year-wheel index of startYear.
        for (int i = firstYear; i < endYear; i++)
            mYear.add(i + "年");
        for (int i = 1; i <= 12; i++)
            mMonth.add(i + "月");

        initViews();
        setDefaultArea(defaultMonth, defaultDay, startYear - firstYear);

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String year = mYear.size() > 0 ? mYear.get(yearWheel.getCurrentItem()) : "";
                    String month = mMonth.size() > 0 ? mMonth.get(monthWheel.getCurrentItem()) : "";
                    String day = mDay.size() > 0 ? mDay.get(dayWheel.getCurrentItem()) : "";

                    // The date check runs only with a listener and the flag set; a past date shows
                    // a toast and returns before dismiss, leaving the dialog open for another
                    // choice.
                    if (selectAfterToday && !isValid()) {
                        Toast.makeText(context, "请选择今日或往后的日期", Toast.LENGTH_LONG).show();
                        return;
                    }
                    listener.onPicked(year, month, day);
                }
                dismiss();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * True for today or later: a later year, a later month in this year, or this month with a day
     * index at least DAY_OF_MONTH - 1. On the 15th, day is 14, so "15日" (index 14) passes and
     * "14日" fails. Month indices compare directly with the zero-based Calendar.MONTH.
     */
    private boolean isValid() {
        int yearIndex = yearWheel.getCurrentItem();
        int monthIndex = monthWheel.getCurrentItem();
        int dayIndex = dayWheel.getCurrentItem();

        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;

        if (yearIndex + mFirstYear > year) {
            return true;
        } else if ((yearIndex + mFirstYear) == year) {
            if (monthIndex > month) {
                return true;
            } else if (monthIndex == month) {
                if (dayIndex >= day){
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 设置默认选中的日期
     *
     * @param month 当前月份
     * @param day   当前日
     * @param yearIndex 当前年份跟最开始年份差数
     */
    private void setDefaultArea(String month, String day, final int yearIndex) {
        // The day list is built before rows are selected, from the current month label and
        // mStartYear, which the constructor set to startYear.
        mDay.clear();
        mDay.addAll(getDayByMonth(month, mStartYear));
        yearWheel.setCurrentItem(yearIndex, false);
        monthWheel.setCurrentItem(Calendar.getInstance().get(Calendar.MONTH), false);
        // The day row is picked after a 100 ms delay, reading the date again; an index past the
        // list end, such as the 29th of February when mStartYear is not a leap year, falls back to
        // row 0.
        yearWheel.postDelayed(new Runnable() {
            @Override
            public void run() {
                int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
                dayWheel.setCurrentItem(day < mDay.size() ? day : 0, false);
            }
        }, 100);
    }

    /**
     * 根据月份获取天数
     *
     * @param month 月份
     * @param year  年份
     * @return 该月每一天的列表
     */
    private List<String> getDayByMonth(String month, int year) {
        // Counts days from the month label alone: labels in the 31-day list give 31, those in the
        // 30-day list give 30, and any other label, "2月" included, is treated as February.
        List<String> days = new ArrayList<>();
        List<String> thirtyOneDayMonths = new ArrayList<>();
        thirtyOneDayMonths.add("1月");
        thirtyOneDayMonths.add("3月");
        thirtyOneDayMonths.add("5月");
        thirtyOneDayMonths.add("7月");
        thirtyOneDayMonths.add("8月");
        thirtyOneDayMonths.add("10月");
        thirtyOneDayMonths.add("12月");

        List<String> thirtyDayMonths = new ArrayList<>();
        thirtyDayMonths.add("4月");
        thirtyDayMonths.add("6月");
        thirtyDayMonths.add("9月");
        thirtyDayMonths.add("11月");

        int dayCount = 28;

        if (thirtyOneDayMonths.contains(month)) {
            dayCount = 31;
        } else if (thirtyDayMonths.contains(month)) {
            dayCount = 30;
        } else {
            // Gregorian leap rule: 2024 and 2000 give 29 days, 1900 and 2023 give 28.
            if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                dayCount = 29;
            } else {
                dayCount = 28;
            }
        }

        // Labels start at "1日", so day d sits at index d - 1.
        for (int day = 1; day <= dayCount; day++) {
            days.add(day + "日");
        }
        return days;
    }

    /**
     * 初始化对话框内容
     */
    private void initViews() {
        yearWheel = (WheelView) findViewById(R.id.provinceWheel);
        monthWheel = (WheelView) findViewById(R.id.citiesWheel);
        dayWheel = (WheelView) findViewById(R.id.countiesWheel);

        yearAdapter = new AbstractWheelTextAdapter(mContext, R.layout.wheel_text) {
            @Override
            protected CharSequence getItemText(int index) {
                return mYear.get(index);
            }

            @Override
            public int getItemsCount() {
                return mYear.size();
            }
        };

        monthAdapter = new AbstractWheelTextAdapter(mContext, R.layout.wheel_text) {
            @Override
            public int getItemsCount() {
                return mMonth.size();
            }

            @Override
            protected CharSequence getItemText(int index) {
                return mMonth.get(index);
            }
        };

        dayAdapter = new AbstractWheelTextAdapter(mContext, R.layout.wheel_text) {
            @Override
            public int getItemsCount() {
                return mDay.size();
            }

            @Override
            protected CharSequence getItemText(int index) {
                return mDay.get(index);
            }
        };

        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCyclic(false);
        yearWheel.setVisibleItems(DEFAULT_ITEMS);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCyclic(false);
        monthWheel.setVisibleItems(DEFAULT_ITEMS);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCyclic(false);
        dayWheel.setVisibleItems(DEFAULT_ITEMS);

        // Shared by all three wheels: tapping a row that is not selected moves that wheel to it.
        OnWheelClickedListener click = new OnWheelClickedListener() {
            public void onItemClicked(WheelView wheel, int itemIndex) {
                if (itemIndex != wheel.getCurrentItem()) {
                    wheel.setCurrentItem(itemIndex, true, 500);
                }
            }
        };
        yearWheel.addClickingListener(click);
        monthWheel.addClickingListener(click);
        dayWheel.addClickingListener(click);
        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Removing the pending message first means only the latest year index is handled,
                // 50 ms after the last change.
                mHandler.removeMessages(UPDATE_MONTH);
                Message msg = Message.obtain();
                msg.what = UPDATE_MONTH;
                msg.arg1 = newValue;
                mHandler.sendMessageDelayed(msg, 50);
            }
        });
        monthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mHandler.removeMessages(UPDATE_DAY);
                Message msg = Message.obtain();
                msg.what = UPDATE_DAY;
                msg.arg1 = newValue;
                mHandler.sendMessageDelayed(msg, 50);
            }
        });

    }

    public interface onTimePickedListener {
        void onPicked(String year, String month, String day);
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Changes that arrive while the dialog is not showing are dropped.
            if (!isShowing()) {
                return;
            }

            switch (msg.what) {
                case UPDATE_MONTH:
                    // Year change: the index becomes the year and the month label comes from the
                    // month wheel, so switching 2023 to 2024 with "2月" selected grows the list
                    // from 28 to 29 days.
                    mStartYear = mFirstYear + msg.arg1;
                    String month = (monthWheel.getCurrentItem() + 1) + "月";
                    mDay.clear();
                    mDay.addAll(getDayByMonth(month, mStartYear));
                    // The wheel is refreshed so it rereads mDay; selection returns to the first
                    // day because the old index may no longer exist.
                    dayWheel.invalidateWheel(true);
                    dayWheel.setCurrentItem(0, false);
                    break;
                case UPDATE_DAY:
                    mDay.clear();
                    // Month change: msg.arg1 is the zero-based month index, so arg1 + 1 rebuilds
                    // the label, index 1 giving "2月"; the year comes from mStartYear.
                    mDay.addAll(getDayByMonth((msg.arg1 + 1) + "月", mStartYear));
                    dayWheel.invalidateWheel(true);
                    dayWheel.setCurrentItem(0, false);
                    break;
            }
        }
    };

}
