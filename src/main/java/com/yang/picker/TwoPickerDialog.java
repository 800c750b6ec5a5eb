/*
 * Shows a bottom-anchored dialog with two wheels of the same age labels and reports the chosen
 * start and end labels to the listener only when the end is above the start. The constructor
 * builds both lists from firstAge up to endAge, binds the wheels in initViews and selects default
 * rows through setDefaultArea. Changes on the start wheel post a debounced message whose handler
 * stores the chosen age in mStartAge.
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

/**
 * 日期选择器，选择年龄区间
 */

public class TwoPickerDialog extends Dialog {
    private static final int DEFAULT_ITEMS = 5;

    /**
     * Message code for a start-wheel change, read only by this dialog's handler.
     */
    private static final int UPDATE_START = 0xb;

    AbstractWheelTextAdapter startAdapter;
    AbstractWheelTextAdapter endAdapter;

    WheelView startWheel;
    WheelView endWheel;

    private Activity mContext;

    /**
     * The two lists are filled in the same loop and stay the same length, so an index valid on one
     * wheel is valid on the other.
     */
    private ArrayList<String> mStartAges = new ArrayList<String>();
    private ArrayList<String> mEndAges = new ArrayList<String>();
    /**
     * mFirstAge is the age at index 0 of either wheel; mStartAge is the start age currently
     * chosen.
     */
    private int mFirstAge, mStartAge;

    /**
     * 构造方法
     *
     * @param context          上下文
     * @param listener         确定选择的回调方法
     * @param firstAge         最小年龄
     * @param endAge           最大年龄（开区间）
     * @param isAfterSameMonth 未使用
     */
    public TwoPickerDialog(Activity context, final onTimePickedListener listener,
                           int firstAge, int endAge, boolean isAfterSameMonth) {
        super(context);
        mContext = context;
        mFirstAge = firstAge;

        Window dialogWindow = getWindow();
        // The no-title feature must be requested before setContentView, which Android enforces
        // with an exception.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        final View view = getLayoutInflater().inflate(R.layout.dialog_two_picker, null);
        int width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        super.setContentView(view, new ViewGroup.LayoutParams(width,
                ViewGroup.LayoutParams.FILL_PARENT));
        // Middle age of the range with integer division rounding down: firstAge 18 and endAge 60
        // give 42 / 2 + 18 = 39.
        mStartAge = (endAge - firstAge) / 2 + firstAge;
        // Both wheels hold the same labels, so index i - firstAge means the same age on either
        // wheel. For example, firstAge 18 and endAge 60 give 42 rows, 18岁 to 59岁.
        for (int i = firstAge; i < endAge; i++) {
            mStartAges.add(i + "岁");
            mEndAges.add(i + "岁");
        }

        initViews();
        // The wheels take indices: the middle age on the first, the last age on the second.
        setDefaultArea(mStartAge - firstAge, endAge - 1 - firstAge);

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation sits inside the listener check, so with no listener any choice just
                // dismisses; an invalid range shows a toast and keeps the dialog open.
                if (listener != null) {
                    if (isInvalid()) {
                        Toast.makeText(context, "请选择结束数字大于开始数字", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // An empty list, when endAge is not above firstAge, yields an empty string.
                    String startAge = mStartAges.size() > 0 ? mStartAges.get(startWheel.getCurrentItem()) :"";
                    String endAge = mEndAges.size() > 0 ? mEndAges.get(endWheel.getCurrentItem()) : "";
                    listener.onPicked(startAge, endAge);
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
    private boolean isInvalid() {
        // Because both wheels hold identical labels, comparing indices compares ages; picking 30岁
        // on both wheels gives equal indices and so counts as invalid.
        int startIndex = startWheel.getCurrentItem();
        int endIndex = endWheel.getCurrentItem();

        if (startIndex >= endIndex) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置默认选中的位置
     *
     * @param startIndex 开始滚轮的默认位置
     * @param endIndex   结束滚轮的默认位置
     */
    private void setDefaultArea(int startIndex, int endIndex) {
        startWheel.setCurrentItem(startIndex, false);
        endWheel.setCurrentItem(endIndex, false);
    }

    /**
     * 初始化对话框内容
     */
    private void initViews() {
        startWheel = (WheelView) findViewById(R.id.provinceWheel);
        endWheel = (WheelView) findViewById(R.id.citiesWheel);

        startAdapter = new AbstractWheelTextAdapter(mContext, R.layout.wheel_text) {
            @Override
            protected CharSequence getItemText(int index) {
                return mStartAges.get(index);
            }

            @Override
            public int getItemsCount() {
                return mStartAges.size();
            }
        };

        endAdapter = new AbstractWheelTextAdapter(mContext, R.layout.wheel_text) {
            @Override
            public int getItemsCount() {
                return mEndAges.size();
            }

            @Override
            protected CharSequence getItemText(int index) {
                return mEndAges.get(index);
            }
        };


        startWheel.setViewAdapter(startAdapter);
        startWheel.setCyclic(false);
        startWheel.setVisibleItems(DEFAULT_ITEMS);
        endWheel.setViewAdapter(endAdapter);
        endWheel.setCyclic(false);
        endWheel.setVisibleItems(DEFAULT_ITEMS);

        // Shared by both wheels: tapping a row that is not selected moves that wheel to it.
        OnWheelClickedListener click = new OnWheelClickedListener() {
            public void onItemClicked(WheelView wheel, int itemIndex) {
                if (itemIndex != wheel.getCurrentItem()) {
                    wheel.setCurrentItem(itemIndex, true, 500);
                }
            }
        };
        startWheel.addClickingListener(click);
        endWheel.addClickingListener(click);

        startWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Cancelling the pending message keeps only the latest start index, handled 50 ms
                // after the last change.
                mHandler.removeMessages(UPDATE_START);
                Message msg = Message.obtain();
                msg.what = UPDATE_START;
                msg.arg1 = newValue;
                mHandler.sendMessageDelayed(msg, 50);
            }
        });

    }

    public interface onTimePickedListener {
        void onPicked(String startAge, String endAge);
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving while the dialog is not showing are ignored.
            if (!isShowing()) {
                return;
            }

            switch (msg.what) {
                case UPDATE_START:
                    // Index to age: with mFirstAge 18, row 12 gives 30.
                    mStartAge = mFirstAge + msg.arg1;
                    break;
            }
        }
    };

}
