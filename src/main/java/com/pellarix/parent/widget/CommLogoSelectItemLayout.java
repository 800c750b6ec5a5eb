/*
 * Row with a title, an image and an optional divider, whose image tap is forwarded to a listener,
 * and which keeps a string value set either by the caller or from a LocalMedia. Views are looked
 * up in onFinishInflate, so setData must come after inflation. As a GainImageInterface it exposes
 * its ImageView and accepts a LocalMedia, storing that media's compressed-file path as the value.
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

public class CommLogoSelectItemLayout extends RelativeLayout implements GainImageInterface {

    private TextView title;
    private ImageView imageView;
    private View line;
    private ImageView delete;
    private String value;

    public CommLogoSelectItemLayout(Context context) {
        super(context);
    }

    public CommLogoSelectItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommLogoSelectItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = findViewById(R.id.title);
        imageView = findViewById(R.id.image);
        line = findViewById(R.id.line);
        delete = findViewById(R.id.delete);
    }

    public void setData(String text, boolean showLine) {
        title.setText(text);
        line.setVisibility(showLine ? VISIBLE : GONE);
        // The image is reset to unselected on each setData, and only the image gets the click
        // listener, not the whole row.
        imageView.setSelected(false);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // clikListener is read at tap time, so setOnItemClikListener may be called before
                // or after setData.
                if (clikListener != null) {
                    clikListener.onItem();
                }
            }
        });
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
        // Replaces any value from setValue, and a later setValue replaces this in turn, so
        // getValue returns whichever came last.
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
