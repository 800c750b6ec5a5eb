/*
 * Labelled row showing a value string on the right, filled by one of four setData variants that
 * differ in which extras they show and where taps are caught. Each variant sets the title and the
 * divider visibility, and installs a listener that forwards to onItem. setFouceData attaches that
 * listener to the row, and the other variants attach it to the value text. setValue is a separate
 * path that both displays a value and records it for getValue.
 */
package com.pellarix.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellarix.parent.R;

/**
 * Labelled row with a value on the right. The value view is unselected after setData and
 * setFouceData, and selected after setDataNoHit and setValue. Any state-based styling of
 * select_value follows this.
 */
public class CommTextSelectItemLayout extends RelativeLayout {

    private TextView title;
    private TextView selectValue;
    private View line;
    private View arrow;
    private TextView star;
    private String value;
    /**
     * Only setDataWeChat touches wechat_scan, so the other variants leave its visibility as the
     * layout or an earlier call set it.
     */
    private View wechat_scan;

    public CommTextSelectItemLayout(Context context) {
        super(context);
    }

    public CommTextSelectItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommTextSelectItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = findViewById(R.id.title);
        selectValue = findViewById(R.id.select_value);
        line = findViewById(R.id.line);
        arrow = findViewById(R.id.arrow);
        star = findViewById(R.id.star);
        wechat_scan = findViewById(R.id.wechat_scan);
    }

    public void setData(String titleStr, String selectValueStr, boolean showLine) {
        title.setText(titleStr);
        selectValue.setText(selectValueStr);
        line.setVisibility(showLine ? VISIBLE : GONE);
        selectValue.setSelected(false);
        // Only the value text takes taps here, while setFouceData makes the whole row clickable.
        selectValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clikListener != null) {
                    clikListener.onItem();
                }
            }
        });
    }

    public void setDataWeChat(String titleStr, String selectValueStr, boolean showLine, boolean wechat) {
        title.setText(titleStr);
        // The value text is hidden rather than filled, and wechat_scan is shown only when wechat
        // is true.
        selectValue.setVisibility(GONE);
        line.setVisibility(showLine ? VISIBLE : GONE);
        wechat_scan.setVisibility(wechat ? VISIBLE : GONE);
        selectValue.setSelected(false);
        selectValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clikListener != null) {
                    clikListener.onItem();
                }
            }
        });
    }

    public void setDataNoHit(String titleStr, String selectValueStr, boolean showLine) {
        title.setText(titleStr);
        selectValue.setText(selectValueStr);
        line.setVisibility(showLine ? VISIBLE : GONE);
        // This is the only difference from setData.
        selectValue.setSelected(true);
        selectValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clikListener != null) {
                    clikListener.onItem();
                }
            }
        });
    }

    public void setFouceData(String titleStr, String selectValueStr, boolean showLine, boolean showArrow, boolean isRequired) {
        title.setText(titleStr);
        selectValue.setText(selectValueStr);
        line.setVisibility(showLine ? VISIBLE : GONE);
        // arrow and star are set only here, so the other variants leave them as they were.
        arrow.setVisibility(showArrow ? VISIBLE : GONE);
        star.setVisibility(isRequired ? VISIBLE : GONE);
        selectValue.setSelected(false);
        // A listener set on the row stays in place after a later setData variant, because those
        // attach theirs to the value text instead, so both listeners can be active at once.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clikListener != null) {
                    clikListener.onItem();
                }
            }
        });
    }

    /**
     * This is the only place value is written. The setData variants show text but leave getValue
     * returning the last value set here, or null.
     */
    public void setValue(String value) {
        this.value = value;
        // A null value clears the text, because TextView shows null as empty.
        selectValue.setText(value);
        selectValue.setSelected(true);
    }

    public String getValue() {
        return value;
    }

    OnItemClikListener clikListener;

    /**
     * clikListener is read when a tap arrives, so it may be set before or after any setData
     * variant, and a null listener makes taps do nothing.
     */
    public void setOnItemClikListener(OnItemClikListener clikListener) {
        this.clikListener = clikListener;
    }

    public interface OnItemClikListener {
        public void onItem();
    }

}
