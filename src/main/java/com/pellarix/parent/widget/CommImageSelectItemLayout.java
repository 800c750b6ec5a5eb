/*
 * A form row with a title, a tappable image and an optional divider. Taps are forwarded to the
 * OnItemClikListener. Through GainImageInterface the caller gets the image view to display a
 * picture and hands back the chosen LocalMedia, whose compressed path becomes the row's value.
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

public class CommImageSelectItemLayout extends RelativeLayout implements GainImageInterface {

    private TextView title;
    private ImageView imageView;
    private View line;
    private String value;

    public CommImageSelectItemLayout(Context context) {
        super(context);
    }

    public CommImageSelectItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommImageSelectItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = findViewById(R.id.title);
        imageView = findViewById(R.id.image);
        line = findViewById(R.id.line);

    }

    /**
     * 内容
     *
     * @param titleText
     */
    public void setData(String titleText, boolean lineVisible) {
        title.setText(titleText);
        line.setVisibility(lineVisible ? View.VISIBLE : View.GONE);
        // Clears any selected state left from an earlier setData.
        imageView.setSelected(false);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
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
    public void setMedia(LocalMedia media) {
        // Stores the compressed file path. setValue also overwrites value with any string, so
        // whichever of the two runs last wins.
        value = media.getCompressPath();
    }

    public String getValue() {
        // Null until setValue or setMedia has run.
        return value;
    }


    OnItemClikListener clikListener;

    public void setOnItemClikListener(OnItemClikListener listener) {
        clikListener = listener;
    }

    public interface OnItemClikListener {
        void onItem();
    }


}
