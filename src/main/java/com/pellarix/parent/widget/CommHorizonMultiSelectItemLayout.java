/*
 * A titled row of up to three side-by-side options, each a container with a label and an icon.
 * setData fills the labels and icons and attaches click handlers that report the tapped option's
 * index, 0, 1 or 2, to the OnItemClikListener. The row keeps no selection state of its own, so any
 * highlighting of a chosen option is up to the listener.
 */
package com.pellarix.parent.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellarix.parent.R;

public class CommHorizonMultiSelectItemLayout extends RelativeLayout {

    private TextView icon_title;
    private TextView select_tx1;
    private TextView select_tx2;
    private TextView select_tx3;
    private View layout1;
    private View layout2;
    private View layout3;
    private ImageView select_im1;
    private ImageView select_im2;
    private ImageView select_im3;

    public CommHorizonMultiSelectItemLayout(Context context) {
        super(context);
    }

    public CommHorizonMultiSelectItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommHorizonMultiSelectItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icon_title = findViewById(R.id.icon_title);
        select_tx1 = findViewById(R.id.select_tx1);
        select_tx2 = findViewById(R.id.select_tx2);
        select_tx3 = findViewById(R.id.select_tx3);
        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        layout3 = findViewById(R.id.layout3);

        select_im1 = findViewById(R.id.select_im1);
        select_im2 = findViewById(R.id.select_im2);
        select_im3 = findViewById(R.id.select_im3);
    }

    /**
     * 内容
     *
     * @param title
     * @param item1
     * @param item2
     * @param item3
     */
    public void setData(String title, String item1, String item2, String item3, int item1Im, int item2Im, int item3Im) {
        icon_title.setText(title);
        select_tx1.setText(item1);
        // A resource id of 0 means no icon is given, so the image view keeps whatever drawable the
        // layout gave it.
        if (item1Im != 0) select_im1.setImageResource(item1Im);
        if (TextUtils.isEmpty(item2)) {
            // INVISIBLE keeps the empty option's space, so the remaining options stay in their
            // positions; with only item1 and item2, the third slot stays blank.
            layout2.setVisibility(View.INVISIBLE);
        } else {
            select_tx2.setText(item2);
            if (item2Im != 0) select_im2.setImageResource(item2Im);
        }
        if (TextUtils.isEmpty(item3)) {
            layout3.setVisibility(View.INVISIBLE);
        } else {
            select_tx3.setText(item3);
            if (item3Im != 0) select_im3.setImageResource(item3Im);
        }


        // setOnClickListener replaces any earlier handler, so calling setData again does not stack
        // click handlers.
        layout1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so it may be set before or after setData.
                if (clikListener != null) {
                    clikListener.onItem(0);
                }
            }
        });
        layout2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (clikListener != null) {
                    clikListener.onItem(1);
                }
            }
        });
        layout3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clikListener != null) {
                    clikListener.onItem(2);
                }
            }
        });
    }

    OnItemClikListener clikListener;

    public void setOnItemClikListener(OnItemClikListener listener) {
        clikListener = listener;
    }

    public interface OnItemClikListener {
        void onItem(int position);
    }


}
