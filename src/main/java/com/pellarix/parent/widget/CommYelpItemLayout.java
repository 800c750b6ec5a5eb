/*
 * Shows a five-star rating row with an optional title and unit label. setData fills the labels,
 * attaches the star click handler when editing is allowed, and draws the given count. A tap on
 * star n sets the rating to n, or to n-1 when the rating is already n or more, so the same star
 * toggles. setValue marks the first value stars as selected. onFinishInflate must have built the
 * star array before setData or setValue run.
 */
package com.pellarix.parent.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellarix.parent.R;

public class CommYelpItemLayout extends LinearLayout {
    OnItemClikListener clikListener;

    private TextView title, unit;
    private ImageView star1, star2, star3, star4, star5;
    /**
     * Index i stands for rating i+1; this order comes from the array literal, not from the order
     * of the lookups above.
     */
    private ImageView[] stars;

    private int value;

    public CommYelpItemLayout(Context context) {
        super(context);
    }

    public CommYelpItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommYelpItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        title = (TextView) findViewById(R.id.title);
        unit = (TextView) findViewById(R.id.unit);
        star1 = (ImageView) findViewById(R.id.star1);
        star2 = (ImageView) findViewById(R.id.star2);
        star5 = (ImageView) findViewById(R.id.star5);
        star3 = (ImageView) findViewById(R.id.star3);
        star4 = (ImageView) findViewById(R.id.star4);

        stars = new ImageView[]{star1, star2, star3, star4, star5};
    }

    public void setData(String title, String unit, int count, boolean isEdit) {
        this.value = count;

        if (!TextUtils.isEmpty(title)) {
            this.title.setText(title);
            this.title.setVisibility(VISIBLE);
        } else {
            this.title.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(unit)) {
            this.unit.setText(unit);
            this.unit.setVisibility(VISIBLE);
        } else {
            this.unit.setVisibility(GONE);
        }

        // Listeners are only added, never removed, so a later call with isEdit false leaves stars
        // clickable if an earlier call enabled them.
        for (int i = 0; i < stars.length; i++) {
            if (isEdit) {
                stars[i].setOnClickListener(onClickListener);
            }
        }

        setValue(count);
    }

    View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Example: with value 3, a tap on star2 gives 1 (2 >= 2), a tap on star3 gives 2, and
            // a tap on star4 gives 4.
            switch (view.getId()) {
                case R.id.star1:
                    if (value >= 1) {
                        value = 0;
                    } else {
                        value = 1;
                    }
                    break;
                case R.id.star2:
                    if (value >= 2) {
                        value = 1;
                    } else {
                        value = 2;
                    }
                    break;
                case R.id.star3:
                    if (value >= 3) {
                        value = 2;
                    } else {
                        value = 3;
                    }
                    break;
                case R.id.star4:
                    if (value >= 4) {
                        value = 3;
                    } else {
                        value = 4;
                    }
                    break;
                case R.id.star5:
                    if (value >= 5) {
                        value = 4;
                    } else {
                        value = 5;
                    }
                    break;
            }

            setValue(value);
            // The listener fires only for taps, not for setValue or setData.
            if (clikListener != null) {
                clikListener.onItem(value);
            }
        }
    };

    public void setValue(int value) {
        this.value = value;
        // A star is selected when value > i, so 3 selects indices 0 to 2. Values above 5 select
        // all stars, and 0 or below select none; the value is stored unclamped.
        for (int i = 0; i < stars.length; i++) {
            if (this.value > i) {
                stars[i].setSelected(true);
            } else {
                stars[i].setSelected(false);
            }
        }
    }

    public int getValue() {
        return value;
    }

    public void setOnItemClikListener(OnItemClikListener clikListener) {
        this.clikListener = clikListener;
    }

    public interface OnItemClikListener {
        void onItem(int value);
    }
}
