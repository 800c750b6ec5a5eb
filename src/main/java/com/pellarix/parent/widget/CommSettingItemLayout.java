/*
 * Settings row with a title and an icon, whose right side shows either an arrow or a description
 * text, plus a string value the caller can store. Views are bound in onFinishInflate, so setData
 * and the visibility methods need the layout to be inflated first. setData makes the whole row
 * clickable and forwards taps to the registered listener.
 */
package com.pellarix.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellarix.parent.R;

public class CommSettingItemLayout extends RelativeLayout {

    private TextView title;
    private ImageView image;
    private View arrow;
    private TextView desc;
    private ImageView selectItem1;
    private String value;

    public CommSettingItemLayout(Context context) {
        super(context);
    }

    public CommSettingItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommSettingItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = findViewById(R.id.title);
        image = findViewById(R.id.image);
        arrow = findViewById(R.id.arrow);
        desc = findViewById(R.id.desc);
        selectItem1 = findViewById(R.id.selectItem1);
    }

    public void setData(String text, int res) {
        title.setText(text);
        image.setImageResource(res);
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
     * setArrowVisible and setDescVisible are exclusive: each shows one of arrow and desc and hides
     * the other, so the last call decides which one appears.
     */
    public void setArrowVisible() {
        arrow.setVisibility(VISIBLE);
        desc.setVisibility(GONE);
    }

    public void setDescVisible(String text) {
        arrow.setVisibility(GONE);
        desc.setText(text);
        desc.setVisibility(VISIBLE);
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns only what setValue stored; nothing in the row writes it, so it is null until then.
     */
    public String getValue() {
        return value;
    }

    OnItemClikListener clikListener;

    public void setOnItemClikListener(OnItemClikListener clikListener) {
        this.clikListener = clikListener;
    }

    public interface OnItemClikListener {
        public void onItem();
    }

}
