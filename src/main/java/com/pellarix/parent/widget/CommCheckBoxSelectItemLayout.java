/*
 * A form row offering up to three mutually exclusive text options under a title, with an optional
 * required marker and divider. setData fills the options, hides an empty second or third option
 * and wires the clicks. Each click selects one option, deselects the other two, stores that
 * option's text in value and reports its index 0, 1 or 2. setValueByStatus selects an option from
 * a status string without notifying the listener.
 */
package com.pellarix.parent.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellarix.parent.R;

public class CommCheckBoxSelectItemLayout extends RelativeLayout {

    private TextView title;
    private TextView selectItem1;
    private TextView selectItem2;
    private TextView selectItem3;
    private View line;
    private TextView require;
    private String value;

    public CommCheckBoxSelectItemLayout(Context context) {
        super(context);
    }

    public CommCheckBoxSelectItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommCheckBoxSelectItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = findViewById(R.id.title);
        require = findViewById(R.id.required);
        selectItem1 = findViewById(R.id.selectItem1);
        selectItem2 = findViewById(R.id.selectItem2);
        selectItem3 = findViewById(R.id.selectItem3);
        line = findViewById(R.id.line);
    }

    /**
     * 内容
     *
     * @param titleText
     * @param item1
     * @param item2
     * @param item3
     */
    public void setData(String titleText, String item1, String item2, String item3, boolean isRequire, boolean isLine) {
        // setData uses the views found in onFinishInflate, so it must run after inflation.
        title.setText(titleText);
        selectItem1.setText(item1);
        // The first option is always shown and starts selected, so value is never left unset after
        // setData.
        selectItem1.setSelected(true);
        value = selectItem1.getText().toString();
        // Empty or null text hides the option with GONE, so it takes no space and cannot be
        // tapped.
        if (TextUtils.isEmpty(item2)) {
            selectItem2.setVisibility(View.GONE);
        } else {
            selectItem2.setText(item2);
        }
        if (TextUtils.isEmpty(item3)) {
            selectItem3.setVisibility(View.GONE);
        } else {
            selectItem3.setText(item3);
        }

        line.setVisibility(isLine ? View.VISIBLE : View.GONE);
        require.setVisibility(isRequire ? View.VISIBLE : View.GONE);


        selectItem1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItem1.setSelected(true);
                selectItem2.setSelected(false);
                selectItem3.setSelected(false);
                // value holds the option's displayed text, not its index; the index goes only to
                // the listener.
                value = selectItem1.getText().toString();
                if (clikListener != null) {
                    clikListener.onItem(0);
                }
            }
        });
        selectItem2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItem2.setSelected(true);
                selectItem1.setSelected(false);
                selectItem3.setSelected(false);
                value = selectItem2.getText().toString();

                if (clikListener != null) {
                    clikListener.onItem(1);
                }
            }
        });
        selectItem3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItem2.setSelected(false);
                selectItem1.setSelected(false);
                selectItem3.setSelected(true);
                value = selectItem3.getText().toString();
                if (clikListener != null) {
                    clikListener.onItem(2);
                }
            }
        });
    }

    OnItemClikListener clikListener;

    /**
     * Only stores the string; no option's selected state changes.
     */
    public void setValue(String value) {
        this.value = value;

    }

    public String getValue() {
        return value;
    }

    /**
     * Maps MOTHER to the first option, FATHER to the second and OTHER to the third. Any other
     * string leaves selection and value as they were, and a null argument throws
     * NullPointerException from equals. The listener is not called.
     */
    public void setValueByStatus(String sex) {
        if (sex.equals("MOTHER")) {
            selectItem1.setSelected(true);
            selectItem2.setSelected(false);
            selectItem3.setSelected(false);
            value = selectItem1.getText().toString();
        }
        if (sex.equals("FATHER")) {
            selectItem2.setSelected(true);
            selectItem1.setSelected(false);
            selectItem3.setSelected(false);
            value = selectItem2.getText().toString();
        }
        if (sex.equals("OTHER")) {
            selectItem2.setSelected(false);
            selectItem1.setSelected(false);
            selectItem3.setSelected(true);
            value = selectItem3.getText().toString();
        }
    }

    public void setOnItemClikListener(OnItemClikListener listener) {
        clikListener = listener;
    }

    public interface OnItemClikListener {
        void onItem(int position);
    }


}
