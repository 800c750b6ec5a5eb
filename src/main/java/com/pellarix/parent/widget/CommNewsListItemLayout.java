/*
 * Clickable row with a title, an icon taken from a drawable resource, an optional arrow and a
 * numeric badge. setData fills all of these at once and makes the whole row forward taps to the
 * listener registered with setOnItemClikListener. It also implements GainImageInterface: it
 * exposes the icon view and stores a LocalMedia's compressed-file path as its string value, which
 * setValue can also set.
 */
package com.pellarix.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.pellarix.parent.R;
import com.pellarix.parent.base.GainImageInterface;

public class CommNewsListItemLayout extends RelativeLayout implements GainImageInterface {

    private TextView title;
    private ImageView imageView;
    private View arrow;
    private TextView red_num;
    private String value;

    public CommNewsListItemLayout(Context context) {
        super(context);
    }

    public CommNewsListItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommNewsListItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = findViewById(R.id.title);
        imageView = findViewById(R.id.image);
        arrow = findViewById(R.id.arrow);
        red_num = findViewById(R.id.red_num);
    }

    /**
     * res is a drawable resource id for the icon. A badgeCount of zero or below hides the badge, but
     * the number is still written into it.
     */
    public void setData(String text, int res, int badgeCount, boolean showArrow) {
        title.setText(text);
        arrow.setVisibility(showArrow ? VISIBLE : GONE);
        imageView.setSelected(false);
        imageView.setImageResource(res);
        // The listener goes on the row itself, so a tap anywhere in it reaches onItem.
        // clikListener is read at tap time, so the order of setData and setOnItemClikListener does
        // not matter.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clikListener != null) {
                    clikListener.onItem();
                }
            }
        });
        red_num.setVisibility(badgeCount > 0 ? VISIBLE : GONE);
        // Concatenating with "" turns the int into text, so 5 becomes "5".
        red_num.setText(badgeCount + "");
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public void setMedia(LocalMedia localMedia) {
        // Overwrites whatever setValue stored, and getValue returns the most recent of the two.
        this.value = localMedia.getCompressPath();
    }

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
