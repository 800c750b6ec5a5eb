/*
 * Shows a bottom-anchored dialog with two non-cyclic wheels, one of year labels and one of the
 * twelve month labels, and hands the selected labels to the listener when the done button is
 * tapped. The constructor configures the window and fills the label lists. It then calls initViews
 * to bind the wheels to adapters that read those lists on demand, and setDefaultArea to select the
 * start year and the current month. Turning the year wheel posts a delayed message whose handler
 * records the chosen year in mStartYear. The lists must be filled before initViews, because the
 * adapters read them.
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

import com.yang.picker.wheel.OnWheelChangedListener;
import com.yang.picker.wheel.OnWheelClickedListener;
import com.yang.picker.wheel.WheelView;
import com.yang.picker.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 日期选择器，选择月份
 */

public class MonthPickerDialog extends Dialog {
    private static final int DEFAULT_ITEMS = 5;

    /**
     * Message code for a year-wheel change, read only by this dialog's handler.
     */
    private static final int UPDATE_MONTH = 0xb;

    AbstractWheelTextAdapter yearAdapter;
    AbstractWheelTextAdapter monthAdapter;

    WheelView yearWheel;
    WheelView monthWheel;

    private Activity mContext;

    private ArrayList<String> mYear = new ArrayList<String>();
    private ArrayList<String> mMonth = new ArrayList<String>();
    /**
     * mFirstYear is the year at wheel index 0, so index i stands for mFirstYear + i; mStartYear
     * tracks the year currently chosen.
     */
    private int mFirstYear, mStartYear;

    public MonthPickerDialog(Activity context, final onTimePickedListener listener,
                             int firstYear, int endYear, int startYear) {
        super(context);
        mContext = context;
        mFirstYear = firstYear;

        Window dialogWindow = getWindow();
        // The no-title feature has to be requested before setContentView, which Android enforces
        // with an exception.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        final View view = getLayoutInflater().inflate(R.layout.dialog_two_picker, null);
        // Content width matches the display width so the bottom sheet spans the screen.
        int width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        super.setContentView(view, new ViewGroup.LayoutParams(width,
                ViewGroup.LayoutParams.FILL_PARENT));
        mStartYear = startYear;

        String defaultMonth = (Calendar.getInstance().get(Calendar.MONTH) + 1) +"月";
        String defaultDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "日";
        // Years run from firstYear inclusive to endYear exclusive: 2000 and 2030 give 30 rows,
        // "2000年" to "2029年".
        for (int i = firstYear; i < endYear; i++)
            mYear.add(i + "年");
        for (int i = 1; i <= 12; i++)
            mMonth.add(i + "月");

        initViews();
        // startYear - firstYear turns the start year into a wheel index; with firstYear 2000 and
        // startYear 2024 the year wheel opens on row 24.
        setDefaultArea(defaultMonth, defaultDay, startYear - firstYear);

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The wheel's current index selects the label; an empty year list, when
                    // endYear is not above firstYear, yields an empty string instead.
                    String year = mYear.size() > 0 ? mYear.get(yearWheel.getCurrentItem()) :"";
                    String month = mMonth.size() > 0 ? mMonth.get(monthWheel.getCurrentItem()) : "";
                    listener.onPicked(year, month);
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
     * True only for a month strictly after the current one: a later year, or the current year with
     * a month index above Calendar.MONTH. In June, MONTH is 5, so "6月" (index 5) gives false and
     * "7月" gives true.
     */
    private boolean isValid() {
        int yearIndex = yearWheel.getCurrentItem();
        int monthIndex = monthWheel.getCurrentItem();

        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);

        if (yearIndex + mFirstYear > year) {
            return true;
        } else if ((yearIndex + mFirstYear) == year) {
            if (monthIndex > month) {
                 return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 设置默认选中的月份
     *
     * @param month 当前月份
     * @param day   当前日
     * @param yearIndex 当前年份跟最开始年份差数
     */
    private void setDefaultArea(String month, String day, int yearIndex) {
        yearWheel.setCurrentItem(yearIndex, false);
        // Calendar.MONTH is zero-based, matching the list where "1月" sits at index 0; in March it
        // is 2, selecting "3月".
        monthWheel.setCurrentItem(Calendar.getInstance().get(Calendar.MONTH), false);
    }

    /**
     * 初始化对话框内容
     */
    private void initViews() {
        yearWheel = (WheelView) findViewById(R.id.provinceWheel);
        monthWheel = (WheelView) findViewById(R.id.citiesWheel);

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


        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCyclic(false);
        yearWheel.setVisibleItems(DEFAULT_ITEMS);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCyclic(false);
        monthWheel.setVisibleItems(DEFAULT_ITEMS);

        // One listener serves both wheels: tapping a row other than the selected one moves that
        // wheel to it, and tapping the selected row does nothing.
        OnWheelClickedListener click = new OnWheelClickedListener() {
            public void onItemClicked(WheelView wheel, int itemIndex) {
                if (itemIndex != wheel.getCurrentItem()) {
                    wheel.setCurrentItem(itemIndex, true, 500);
                }
            }
        };
        yearWheel.addClickingListener(click);
        monthWheel.addClickingListener(click);

        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Dropping any pending message before posting a new one means a fast spin only
                // records the last index, 50 ms after the final change.
                mHandler.removeMessages(UPDATE_MONTH);
                Message msg = Message.obtain();
                msg.what = UPDATE_MONTH;
                msg.arg1 = newValue;
                mHandler.sendMessageDelayed(msg, 50);
            }
        });

    }

    public interface onTimePickedListener {
        void onPicked(String year, String month);
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving while the dialog is not showing are ignored.
            if (!isShowing()) {
                return;
            }

            switch (msg.what) {
                case UPDATE_MONTH:
                    mStartYear = mFirstYear + msg.arg1;
                    break;
            }
        }
    };

}
