/*
 * Shows a six-slot code entry driven by one EditText. Each change to the field is moved into the
 * codes list and the field is cleared. setTextViews then redraws the six TextViews from that list.
 * A delete key press drops the last entry. After every change, the listener gets the entry count
 * and the joined string. The slot views and the field are looked up in onFinishInflate, so the
 * view must be inflated from a layout holding those ids before any other method is called.
 */
package com.pellarix.parent.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellarix.parent.R;

import java.util.ArrayList;
import java.util.List;

public class CommVerificationCodeItemLayout extends RelativeLayout {
    OnItemClikListener clikListener;
    /**
     * Entries in typed order, capped at six by the check in afterTextChanged. Each entry is
     * whatever text was in the field, so pasting several characters fills one slot with all of
     * them.
     */
    List<String> codes = new ArrayList<>();

    private TextView tvFirst, tvSecond, tvThird, tvFourth, tvFifth, tvSixth;
    private EditText et;

    public CommVerificationCodeItemLayout(Context context) {
        super(context);
    }

    public CommVerificationCodeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommVerificationCodeItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        tvFirst = (TextView) findViewById(R.id.tvVerification1);
        tvSecond = (TextView) findViewById(R.id.tvVerification2);
        tvThird = (TextView) findViewById(R.id.tvVerification3);
        tvFourth = (TextView) findViewById(R.id.tvVerification4);
        tvFifth = (TextView) findViewById(R.id.tvVerification5);
        tvSixth = (TextView) findViewById(R.id.tvVerification6);

        et = (EditText) findViewById(R.id.etVerification);

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    // Clearing the field calls this watcher again with empty text; that nested
                    // call adds nothing but still notifies the listener.
                    et.setText("");
                    // Once six entries exist, further input is dropped, but the field has already
                    // been cleared.
                    if (codes.size() < 6) {
                        codes.add(editable.toString());
                        setTextViews();
                    }
                }
                if (clikListener != null) {
                    clikListener.onItemBack(codes.size(), getValue());
                }
            }
        });

        et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only ACTION_DOWN counts, so one press removes exactly one entry instead of two
                // with the key-up.
                if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (codes.size() > 0) {
                        codes.remove(codes.size() - 1);
                        setTextViews();
                        if (clikListener != null) {
                            clikListener.onItemBack(codes.size(), getValue());
                        }
                        // The key is consumed only when something was removed; on an empty list
                        // false is returned and the key passes on.
                        return true;
                    }
                }
                return false;
            }
        });

        // Draws the initial state, which is the cursor mark in the first slot.
        setTextViews();
    }

    private void setTextViews() {
        // Resets every slot first, so slots past the current count end up blank and unselected
        // after a removal.
        setDefaultViews();
        int size = codes.size();
        if (size >= 1) {
            tvFirst.setText(codes.get(0));
            tvFirst.setSelected(true);
        }
        if (size >= 2) {
            tvSecond.setText(codes.get(1));
            tvSecond.setSelected(true);
        }
        if (size >= 3) {
            tvThird.setText(codes.get(2));
            tvThird.setSelected(true);
        }
        if (size >= 4) {
            tvFourth.setText(codes.get(3));
            tvFourth.setSelected(true);
        }
        if (size >= 5) {
            tvFifth.setText(codes.get(4));
            tvFifth.setSelected(true);
        }
        if (size == 6) {
            tvSixth.setText(codes.get(5));
            tvSixth.setSelected(true);
        }

        // Puts a "|" cursor in the first empty slot. For example, size 2 fills slots one and two
        // and marks slot three; at size 6 no case matches and no cursor is shown.
        switch (size) {
            case 0:
                tvFirst.setText("|");
                break;
            case 1:
                tvSecond.setText("|");
                break;
            case 2:
                tvThird.setText("|");
                break;
            case 3:
                tvFourth.setText("|");
                break;
            case 4:
                tvFifth.setText("|");
                break;
            case 5:
                tvSixth.setText("|");
                break;
        }
    }

    private void setDefaultViews() {
        tvFirst.setText("");
        tvSecond.setText("");
        tvThird.setText("");
        tvFourth.setText("");
        tvFifth.setText("");
        tvSixth.setText("");

        tvFirst.setSelected(false);
        tvSecond.setSelected(false);
        tvThird.setSelected(false);
        tvFourth.setSelected(false);
        tvFifth.setSelected(false);
        tvSixth.setSelected(false);
    }

    public void setValue(String value) {
        // Goes through the field, so the watcher adds the whole string as one entry (if fewer than
        // six exist) and notifies the listener.
        et.setText(value);
    }

    /**
     * Joins the entries in order, for example ["4","7"] gives "47"; an empty list gives "".
     */
    public String getValue() {
        if (codes.size() == 0) {
            return "";
        }
        String code = "";
        for (String item : codes) {
            code += item;
        }
        return code;
    }

    public boolean isEmpty() {
        if (codes.size() == 0) {
            return true;
        }
        return false;
    }

    public void setOnItemClikListener(OnItemClikListener clikListener) {
        this.clikListener = clikListener;
    }

    public interface OnItemClikListener {
        void onItemBack(int size, String value);
    }
}
