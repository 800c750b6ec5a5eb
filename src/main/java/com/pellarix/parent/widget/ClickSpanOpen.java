/*
 * A clickable text span that paints its text in a colour given as a string, drops the underline
 * and forwards taps to an optional no-argument listener.
 */
package com.pellarix.parent.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickSpanOpen extends ClickableSpan {


    OnClickListener onClickListener;
    String color;
    public ClickSpanOpen(String colorText) {
         this.color = colorText;
    }

    @Override
    public void onClick(View widget) {
        if (onClickListener != null) onClickListener.onClick();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The colour string is parsed each time the span is drawn, so a string Color.parseColor
        // rejects throws here rather than in the constructor.
        ds.setColor(Color.parseColor(color));//设置文字颜色
        ds.setUnderlineText(false);

    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


   public interface OnClickListener {
        void onClick();
    }
}
