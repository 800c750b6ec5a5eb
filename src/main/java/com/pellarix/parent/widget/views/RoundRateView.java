/*
 * Draws a ring sized to the view's smaller side: first a full grey track, then one arc per list
 * value, laid end to end from the top. Each value is a percentage of 360 degrees, and the colours
 * cycle through four entries.
 */
package com.pellarix.parent.widget.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring chart. Each value given to setList is a percentage drawn as one coloured arc, clockwise from
 * the top; the rest of the ring is the grey track.
 */
public class RoundRateView extends View {
    private static final int TRACK_COLOR = 0xFFE5E5E5;
    private static final int[] COLORS = {0xFF274EFE, 0xFFFBAF16, 0xFFFF3A31, 0xFF814BFF};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<Double> list = new ArrayList<>();

    public RoundRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setList(List<Double> list) {
        this.list = list;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 8;
        // The stroke sits on the oval's edge, so the oval is one stroke smaller than the square.
        // On a 400 by 300 view, size is 300 and stroke 37.5, so the oval runs from 68.75,18.75 to
        // 331.25,281.25.
        float left = (getWidth() - size + stroke) / 2;
        float top = (getHeight() - size + stroke) / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setStrokeWidth(stroke);

        paint.setColor(TRACK_COLOR);
        canvas.drawArc(oval, 0, 360, false, paint);
        // -90 degrees is twelve o'clock, because drawArc measures clockwise from three o'clock.
        float start = -90;
        for (int i = 0; i < list.size(); i++) {
            // A value of 25 sweeps 90 degrees. Values adding up to more than 100 wrap past the top
            // and cover earlier arcs.
            float sweep = (float) (list.get(i) * 360 / 100);
            // A fifth value reuses the first colour.
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
    }
}
