/*
 * Provides a placeholder view for empty or offline states. getXml inflates it from layout_status,
 * setNoData and setNoNet make it visible with the same icon and a message, and hide removes it
 * from layout.
 */
package com.pellarix.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pellarix.parent.R;

public class StatusLayout extends LinearLayout {
    AppCompatImageView iv_icon;
    AppCompatTextView tv_title;

    public StatusLayout(Context context) {
        super(context);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static StatusLayout getXml(ViewGroup parent) {
        // attachToRoot is false, so the caller must add the result to the parent; the cast
        // requires the layout's root to be a StatusLayout.
        return (StatusLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_status, parent, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iv_icon = (AppCompatImageView) findViewById(R.id.iv_icon);
        tv_title = (AppCompatTextView) findViewById(R.id.tv_title);
    }

    public void setNoData(String title) {
        setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.VISIBLE);
        iv_icon.setImageResource(R.mipmap.ic_default_no_data);
        tv_title.setText(title);
    }

    public void setNoNet(String title) {
        setVisibility(View.VISIBLE);
        // Unlike setNoData, this leaves the title's visibility as it was.
        iv_icon.setImageResource(R.mipmap.ic_default_no_data);
        tv_title.setText(title);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    StatusListener mStatusListener;

    public void setStatusListener(StatusListener statusListener){
        mStatusListener = statusListener;
    }

    // Click listeners are intentionally ignored
    @Override
    public void setOnClickListener(OnClickListener l) {
    }

    public interface StatusListener{
        void onTipClick();
    }
}
