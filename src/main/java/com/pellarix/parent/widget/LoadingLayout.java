/*
 * Serves as an overlay whose download_layout panel is shown with a title or hidden. setProgress
 * rewrites the title as text plus a percent, for example "Loading " and 42 give "Loading 42%".
 * Every touch that reaches it is consumed.
 */
package com.pellarix.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pellarix.parent.R;

public class LoadingLayout extends RelativeLayout {
    private View download_layout;
    AppCompatTextView tv_title;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        download_layout = findViewById(R.id.download_layout);
        tv_title = (AppCompatTextView) findViewById(R.id.tv_title);
    }

    /**
     * Needs onFinishInflate to have run, since it uses download_layout and tv_title directly.
     */
    public void show(String title) {
        download_layout.setVisibility(View.VISIBLE);
        tv_title.setText(title);
    }

    public void hide() {
        download_layout.setVisibility(View.GONE);
    }

    public void setProgress(String title, int progress) {
        // Does nothing if called before inflation has found the title view.
        if (tv_title != null) {
            tv_title.setText(title + progress + "%");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps touches from falling through to the views underneath.
        return true;
    }
}
