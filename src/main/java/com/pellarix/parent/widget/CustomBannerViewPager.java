/*
 * Extends a banner pager to share touches with a scrolling parent and to report swipes past either
 * end. During intercept it compares horizontal and vertical movement between consecutive events,
 * decides whether the parent may take the gesture, and records a left or right direction. When
 * scrolling settles, a right swipe on the first page calls onPagePre, and a left swipe on the last
 * page calls onPageNext. The current page comes from onPageSelected or reset, and the page count
 * comes from reset (5 by default).
 */
package com.pellarix.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.zhpan.bannerview.BannerViewPager;

public class CustomBannerViewPager extends BannerViewPager {

    private OnPageOrientation onPageOrientation;

    /**
     * Coordinates of the previous intercepted event, so deltas are per event rather than measured
     * from the down point.
     */
    private int lastInterceptX = 0;
    private int lastInterceptY = 0;


    private static int LEFT = 1;//向左
    private static int RIGHT = 2;//向右
    private static int UP = 3;//向上
    private static int DOWN = 4;//向下
    private static int NONE = 0;//默认

    private int direction;

    private int lastSelect;
    private int size = 5;

    public CustomBannerViewPager(Context context) {
        super(context);
    }

    public CustomBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture at touch-down until movement shows which axis dominates.
                getParent().requestDisallowInterceptTouchEvent(true);
                direction = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastInterceptX;
                int deltaY = y - lastInterceptY;

                // Example: deltaX 3 and deltaY 8 give -5, so the parent may intercept for vertical
                // scrolling; equal movement keeps it blocked.
                if ((Math.abs(deltaX) - Math.abs(deltaY)) < 0) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                // Direction changes only when horizontal movement strictly dominates, so vertical
                // or even moves keep the last value until the next down.
                if (deltaX < 0 && (Math.abs(deltaX) - Math.abs(deltaY)) > 0) {
                    direction = LEFT;
                }
                if (deltaX > 0 && (Math.abs(deltaX) - Math.abs(deltaY)) > 0) {
                    direction = RIGHT;
                }

                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        lastInterceptX = x;
        lastInterceptY = y;
        // Super still sees every event, but its result is discarded and false is returned.
        super.onInterceptTouchEvent(ev);
        return false;
    }

    /**
     * Call this with the current page and page count when the data changes, so the last-page test
     * uses the right index.
     */
    public void reset(int select, int size) {
        this.size = size;
        lastSelect = select;
        direction = NONE;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        lastSelect = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        // The check runs only once the pager has settled.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // With size 1, page 0 takes this first branch, so only onPagePre can fire.
            if (lastSelect == 0) {//第一个
                if (direction == RIGHT) {//向右滑动
                    if (onPageOrientation != null) {
                        onPageOrientation.onPagePre();
                    }
                }
            } else if (lastSelect == size - 1) {//最后一个
                if (direction == LEFT) {//向左滑动
                    if (onPageOrientation != null) {
                        onPageOrientation.onPageNext();
                    }
                }
            }
        }
    }

    public void setOnPageOrientation(OnPageOrientation onPageOrientation) {
        this.onPageOrientation = onPageOrientation;
    }

    public interface OnPageOrientation {
        void onPagePre();

        void onPageNext();
    }
}
