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

/**
 * 日期选择器，选择年龄区间
 */

public class TwoPickerDialog extends Dialog {
    /**
     * Number of rows each wheel shows at once.
     */
    private static final int DEFAULT_ITEMS = 5;

    /**
     * Message code for changes on the first wheel. Pending copies are removed before a new one is
     * sent.
     */
    private static final int UPDATE_MONTH = 0xb;

    AbstractWheelTextAdapter yearAdapter;
    AbstractWheelTextAdapter monthAdapter;

    WheelView yearWheel;
    WheelView monthWheel;

    private Activity mContext;

    private ArrayList<String> mYear = new ArrayList<String>();
    private ArrayList<String> mMonth = new ArrayList<String>();
    private int mFirstYear, mStartYear;

    /**
     * 构造方法
     *
     * @param context          上下文
     * @param listener         确定选择的回调方法
     * @param firstYear        最小年龄
     * @param endYear          最大年龄（开区间）
     * @param isAfterSameMonth 未使用
     */
    public TwoPickerDialog(Activity context, final onTimePickedListener listener,
                           int firstYear, int endYear, boolean isAfterSameMonth) {
        super(context);
        mContext = context;
        mFirstYear = firstYear;

        Window dialogWindow = getWindow();
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        final View view = getLayoutInflater().inflate(R.layout.dialog_two_picker, null);
        int width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        super.setContentView(view, new ViewGroup.LayoutParams(width,
                ViewGroup.LayoutParams.FILL_PARENT));
        mStartYear = (endYear - firstYear) / 2 + firstYear;
        // Both wheels hold the same labels, so index i - firstYear means the same age on either
        // wheel. For example, firstYear 18 and endYear 60 give 42 rows, 18岁 to 59岁.
        for (int i = firstYear; i < endYear; i++) {
            mYear.add(i + "岁");
            mMonth.add(i + "岁");
        }

        initViews();
        // The wheels take indices: the middle age on the first, the last age on the second.
        setDefaultArea(mStartYear - firstYear, endYear - 1 - firstYear);

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A true result means the range is rejected. Returning without dismiss keeps
                    // the dialog open.
                    if (isValid()) {
                        Toast.makeText(context, "请选择结束数字大于开始数字", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The start label goes in the first argument and the end label in the second.
                    String month = mYear.size() > 0 ? mYear.get(yearWheel.getCurrentItem()) :"";
                    String day = mMonth.size() > 0 ? mMonth.get(monthWheel.getCurrentItem()) : "";
                    listener.onPicked(month, day);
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
     * 开始数字不小于结束数字时返回 true
     */
    private boolean isValid() {
        int yearIndex = yearWheel.getCurrentItem();
        int monthIndex = monthWheel.getCurrentItem();

        // Equal indices count as rejected, so the end must be strictly greater. For example, 20岁
        // to 20岁 is refused.
        if (yearIndex >= monthIndex) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置默认选中的位置
     *
     * @param month 开始滚轮的默认位置
     * @param day   结束滚轮的默认位置
     */
    private void setDefaultArea(int month, int day) {
        yearWheel.setCurrentItem(month, false);
        monthWheel.setCurrentItem(day, false);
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

        OnWheelClickedListener click = new OnWheelClickedListener() {
            public void onItemClicked(WheelView wheel, int itemIndex) {
                // Tapping the selected row does nothing. Tapping another row scrolls to it with a
                // 500 ms animation.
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
                // Rapid scrolling leaves only the last change, handled 50 ms after it.
                mHandler.removeMessages(UPDATE_MONTH);
                Message msg = Message.obtain();
                msg.what = UPDATE_MONTH;
                msg.arg1 = newValue;
                mHandler.sendMessageDelayed(msg, 50);
            }
        });

    }

    public interface onTimePickedListener {
        void onPicked(String month, String day);
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the dialog is dismissed are ignored.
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
