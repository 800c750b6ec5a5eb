/*
 * Builds a horizontal row of equal-width text tabs, one per ViewPager page, and keeps them in step
 * with the pager in both directions. A tap sets the pager's page, and the pager's page-change
 * listener marks the matching tab. The marked index, held in selected, sets the text colours and
 * where onDraw paints the underline. setupWithViewPager must run after the pager has its adapter,
 * because tabs are built only from the adapter present at that moment.
 */
package com.pellarix.parent.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * One tab per page of a ViewPager, titled by the adapter's page titles. Tapping a tab shows its
 * page, and the page shown marks its tab with the accent colour and an underline.
 */
public class TabLayout extends LinearLayout {
    private static final int NORMAL = Color.parseColor("#64728D");
    private static final int SELECTED = Color.parseColor("#274EFE");

    private ViewPager viewPager;
    /**
     * Index of the marked tab. It is set only by markTab and read by onDraw.
     */
    private int selected;
    private final Paint indicator = new Paint();
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            markTab(position);
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; this turns it on so the underline gets painted.
        setWillNotDraw(false);
        indicator.setColor(SELECTED);
    }

    public void setupWithViewPager(ViewPager pager) {
        // Detaching from the previous pager stops it from marking tabs that now belong to another
        // pager.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // With no adapter the row gets zero tabs, but the listener is still attached.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            // Zero width with weight 1 splits the row evenly among all tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(pageListener);
        markTab(pager.getCurrentItem());
    }

    public void selectTab(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
        // Marked here as well because the pager calls onPageSelected only when the page actually
        // changes, and not at all when no pager is set.
        markTab(index);
    }

    private void markTab(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? SELECTED : NORMAL);
        }
        // Redraws so that onDraw moves the underline to the new index.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(selected);
        // getChildAt returns null for an index outside the children, so no underline is drawn
        // before any tabs exist.
        if (tab != null) {
            float thickness = 3 * getResources().getDisplayMetrics().density;
            // The underline covers the middle half of the tab. A 200 px tab gets 50 px insets and
            // a 100 px bar, 3 dp thick (9 px at density 3).
            float inset = tab.getWidth() / 4f;
            canvas.drawRect(tab.getLeft() + inset, getHeight() - thickness, tab.getRight() - inset, getHeight(), indicator);
        }
    }
}
