/*
 * Row offering two labelled options, one of them active, with a title, a required marker and an
 * optional divider. It inflates its own layout in every constructor through init, so it can be
 * created in code as well as from XML. setData resets the selection to the first option. Each
 * option's click handler moves the selection, stores that option's label and reports its index to
 * the listener.
 */
package com.pellarix.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellarix.parent.R;

/**
 * Two-option choice row. After setData exactly one option is selected. value holds the selected
 * option's label, while the listener gets its index.
 */
public class CommSwitchSelectItemLayout extends LinearLayout {

    private TextView title;
    private TextView require;
    private TextView selectItem1;
    private TextView selectItem2;
    private View line;
    private String value;

    public CommSwitchSelectItemLayout(Context context) {
        super(context);
        init();
    }

    public CommSwitchSelectItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommSwitchSelectItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        // Children come from this inflate and the fields are looked up in onFinishInflate, which
        // runs by itself only for a view from XML, so it is called here for one created in code.
        inflate(getContext(), R.layout.layout_comm_switch_select_item, this);
        onFinishInflate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = findViewById(R.id.title);
        require = findViewById(R.id.required);
        selectItem1 = findViewById(R.id.selectItem1);
        selectItem2 = findViewById(R.id.selectItem2);
        line = findViewById(R.id.line);
    }

    public void setData(String titleStr, String text1, String text2, boolean isRequired, boolean showLine) {
        title.setText(titleStr);
        selectItem1.setText(text1);
        selectItem2.setText(text2);
        selectItem1.setSelected(true);
        selectItem2.setSelected(false);
        // Calling setData again resets both the selection and value to the first option,
        // discarding any earlier choice.
        value = selectItem1.getText().toString();
        line.setVisibility(showLine ? VISIBLE : GONE);
        require.setVisibility(isRequired ? VISIBLE : GONE);
        selectItem1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an option that is already selected still rewrites value and calls the
                // listener again with the same index.
                selectItem1.setSelected(true);
                selectItem2.setSelected(false);
                value = selectItem1.getText().toString();
                if (clikListener != null) {
                    clikListener.onItem(0);
                }
            }
        });
        selectItem2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem2.setSelected(true);
                selectItem1.setSelected(false);
                value = selectItem2.getText().toString();
                if (clikListener != null) {
                    clikListener.onItem(1);
                }
            }
        });
    }

    public void setValue(String value) {
        // setValue changes only the stored string, not which option looks selected, so the two can
        // differ until the next tap or setData.
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    OnItemClikListener clikListener;

    /**
     * clikListener is checked at tap time, so it can be registered before or after setData.
     */
    public void setOnItemClikListener(OnItemClikListener clikListener) {
        this.clikListener = clikListener;
    }

    public interface OnItemClikListener {
        public void onItem(int selected);
    }

}
