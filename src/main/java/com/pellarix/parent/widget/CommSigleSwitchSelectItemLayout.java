/*
 * Single toggle option with a title, a required marker and an optional divider. setData shows the
 * option as selected. Each tap flips the selected state, stores "1" or "0" as the value and passes
 * the same number to the listener. The value is a string while the listener gets an int, and both
 * follow the view's selected flag.
 */
package com.pellarix.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellarix.parent.R;

public class CommSigleSwitchSelectItemLayout extends RelativeLayout {

    private TextView title;
    private TextView require;
    private TextView selectItem1;
    private View line;
    private String value;

    public CommSigleSwitchSelectItemLayout(Context context) {
        super(context);
    }

    public CommSigleSwitchSelectItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommSigleSwitchSelectItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = findViewById(R.id.title);
        require = findViewById(R.id.required);
        selectItem1 = findViewById(R.id.selectItem1);
        line = findViewById(R.id.line);
    }

    public void setData(String titleStr, String text1, boolean isRequired, boolean showLine) {
        title.setText(titleStr);
        selectItem1.setText(text1);
        // setData marks the option selected but does not write value, so getValue keeps its
        // previous contents until the first tap or a setValue call, and is null if it was never
        // set.
        selectItem1.setSelected(true);
        line.setVisibility(showLine ? VISIBLE : GONE);
        require.setVisibility(isRequired ? VISIBLE : GONE);
        selectItem1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: right after setData the option is selected, so the first tap unselects
                // it, stores "0" and calls onItem(0); the second tap reselects it and reports 1.
                if (selectItem1.isSelected()) {
                    selectItem1.setSelected(false);
                    value = "0";
                    if (clikListener != null) {
                        clikListener.onItem(0);
                    }
                } else {
                    selectItem1.setSelected(true);
                    value = "1";
                    if (clikListener != null) {
                        clikListener.onItem(1);
                    }
                }
            }
        });
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    OnItemClikListener clikListener;

    public void setOnItemClikListener(OnItemClikListener clikListener) {
        this.clikListener = clikListener;
    }

    public interface OnItemClikListener {
        public void onItem(int selected);
    }

}
