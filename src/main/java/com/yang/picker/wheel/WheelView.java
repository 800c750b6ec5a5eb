/*
 * Draws a vertical wheel of adapter rows and moves it by touch. Drags and flings pass through the
 * gesture detector into doScroll, which shifts scrollingOffset and turns each whole row of offset
 * into a change of currentItem that the changing listeners hear. The Scroller plays flings and
 * programmatic scrolls, and the animation Runnable steps it once per frame; when it finishes,
 * justify starts a short scroll to the nearest row. onDraw lays out and paints the rows around
 * currentItem at the offset, reusing row views cached per slot.
 */
package com.yang.picker.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.yang.picker.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of rows from an AbstractWheelTextAdapter. The current item sits between two
 * lines in the middle; dragging or flinging scrolls the rows and settles on the nearest one, and
 * tapping a row reports it to the clicking listeners.
 */
public class WheelView extends View {
    /**
     * Length in milliseconds of the settling scroll that justify starts.
     */
    private static final int SETTLE_MS = 200;

    private AbstractWheelTextAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    /**
     * When true, indexes wrap modulo the item count in scrolling, drawing and taps; otherwise the
     * wheel stops at its first and last items.
     */
    private boolean cyclic;
    /** How far the rows are moved down from where the current item rests, less than one row. */
    private int scrollingOffset;
    /**
     * Measured row height, 0 until getItemHeight measures it; setViewAdapter resets it to 0 so the
     * next call measures again.
     */
    private int itemHeight;
    /**
     * Scroller position already applied, so each frame scrolls only by the difference; it must be
     * reset to 0 whenever a scroll or fling starts from 0.
     */
    private int lastScrollY;
    /**
     * Row views keyed by slot relative to the current item, not by adapter index, so one view is
     * rebound as items pass through its slot.
     */
    private final SparseArray<View> rows = new SparseArray<>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    /**
     * Advances the Scroller one frame and reposts itself until it finishes, then settles; doScroll
     * may force the Scroller finished at an end of a non-cyclic wheel, which ends the loop at the
     * next check.
     */
    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                doScroll(scroller.getCurrY() - lastScrollY);
                lastScrollY = scroller.getCurrY();
            }
            if (!scroller.isFinished()) {
                postOnAnimation(this);
            } else {
                justify();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or settle in progress and drops its pending frame,
                // so the finger takes over from the current offset.
                scroller.forceFinished(true);
                removeCallbacks(animation);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is old minus new position, so its negation moves rows with the finger:
                // dragging down 30 px gives distanceY -30 and doScroll(30).
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // The limits are practically unbounded; the wheel's ends are enforced in doScroll,
                // not by the Scroller.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x3FFFFFFF, 0x3FFFFFFF);
                post(animation);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Rounds the tap's distance from the middle, less the current shift, to whole
                // rows: height 250, rows 50 px, offset 0 and current 3 with a tap at y 190 give
                // (190-125)/50 = 1.3, so index 4.
                int index = currentItem + Math.round((e.getY() - getHeight() / 2f - scrollingOffset) / getItemHeight());
                // Wraps into 0..count-1, negatives too: -1 with 5 items becomes 4.
                if (cyclic && getCount() > 0) {
                    index = (index % getCount() + getCount()) % getCount();
                }
                // On a non-cyclic wheel, a tap on an empty slot beyond the first or last item
                // reports nothing.
                if (index >= 0 && index < getCount()) {
                    for (OnWheelClickedListener listener : clickingListeners) {
                        listener.onItemClicked(WheelView.this, index);
                    }
                }
                return true;
            }
        });
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        viewAdapter = adapter;
        // Makes getItemHeight measure a row of the new adapter before requestLayout lets onMeasure
        // use it.
        itemHeight = 0;
        invalidateWheel(true);
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index, boolean animated) {
        setCurrentItem(index, animated, 400);
    }

    /**
     * Selects index, scrolling there over duration ms when animated. An index outside the items
     * is ignored unless the wheel is cyclic.
     */
    public void setCurrentItem(int index, boolean animated, int duration) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps as in taps: -1 with 5 items becomes 4, 7 becomes 2.
            index = (index % count + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        if (animated) {
            // Brings the target row to the middle and undoes the current offset: from item 2 to 5
            // with rows 50 px and offset 10 it scrolls -(3*50)-10 = -160. currentItem changes row
            // by row as doScroll passes them, not here.
            scroll(-(index - currentItem) * getItemHeight() - scrollingOffset, duration);
        } else {
            // Jumps at once: dropping the offset puts the new item exactly between the lines, and
            // listeners get one change.
            scrollingOffset = 0;
            changeTo(index);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    /**
     * Redraws the rows; with clearCaches the row views are rebuilt, as after the items changed.
     */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            rows.clear();
            scrollingOffset = 0;
        }
        invalidate();
    }

    private int getCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Measures an empty row once, with index -1 and unspecified specs, and caches it; at least 1
     * so divisions by row height never divide by zero.
     */
    private int getItemHeight() {
        if (itemHeight == 0 && viewAdapter != null) {
            View row = viewAdapter.getItem(-1, null, null);
            row.measure(0, 0);
            itemHeight = row.getMeasuredHeight();
        }
        return Math.max(itemHeight, 1);
    }

    /**
     * currentItem is set before notifying, so a listener calling getCurrentItem sees the new
     * index.
     */
    private void changeTo(int index) {
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * Stops any running scroll and its pending frame before starting from 0, so only one animation
     * loop runs.
     */
    private void scroll(int distance, int duration) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, duration);
        removeCallbacks(animation);
        post(animation);
    }

    /**
     * Moves the rows down by delta pixels; each whole row passed makes the item above (or, moving
     * up, below) current. A non-cyclic wheel stops at its first and last items.
     */
    private void doScroll(int delta) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        int rowHeight = getItemHeight();
        scrollingOffset += delta;
        // Java division truncates toward zero, so the remainder keeps the offset's sign: rows 50
        // px, current 3 and offset 120 give steps 2, pos 1 and rest 20; offset -120 gives pos 5
        // and rest -20.
        int steps = scrollingOffset / rowHeight;
        int pos = currentItem - steps;
        int rest = scrollingOffset - steps * rowHeight;
        if (cyclic) {
            pos = (pos % count + count) % count;
        } else if (pos < 0 || pos == 0 && rest > 0) {
            pos = 0;
            rest = 0;
            scroller.forceFinished(true);
        } else if (pos > count - 1 || pos == count - 1 && rest < 0) {
            pos = count - 1;
            rest = 0;
            scroller.forceFinished(true);
        }
        // Only the remainder is kept, so the offset stays within one row of the current item.
        scrollingOffset = rest;
        if (pos != currentItem) {
            changeTo(pos);
        }
        invalidate();
    }

    /** Settles on the row nearest to the middle. */
    private void justify() {
        // Undoes the offset unless it passes half a row, in which case the step to the neighbour
        // finishes: with rows 50 px, offset 30 scrolls 20 more and doScroll makes the item above
        // current; offset -10 scrolls back 10.
        int rowHeight = getItemHeight();
        int distance = -scrollingOffset;
        if (scrollingOffset > rowHeight / 2) {
            distance = rowHeight - scrollingOffset;
        } else if (scrollingOffset < -rowHeight / 2) {
            distance = -rowHeight - scrollingOffset;
        }
        // An offset of 0 starts nothing, which ends the cycle of the animation justifying and
        // justify scrolling.
        if (distance != 0) {
            scroll(distance, SETTLE_MS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) {
            return true;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // An up or cancel the detector leaves unhandled, as after a slow drag, leaves rows between
        // positions, so they settle here; a fling is settled when its animation ends.
        if (!handled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for visibleItems rows plus padding, e.g. 5 rows of 50 px give 250, unless the
        // parent's spec limits it.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        int rowHeight = getItemHeight();
        // Top of the middle slot where the current item rests: (250-50)/2 = 100.
        int top = (getHeight() - rowHeight) / 2;
        // One slot more each way than half the visible rows, so a row scrolling in at an edge is
        // already drawn: 5 visible items give slots -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic && count > 0) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            View row = viewAdapter.getItem(index, rows.get(i), null);
            rows.put(i, row);
            row.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
            row.layout(0, 0, getWidth(), rowHeight);
            canvas.save();
            // Slot i sits i rows from the middle plus the offset: slot -1 with top 100, rows 50 px
            // and offset 20 is drawn at 70.
            canvas.translate(0, top + i * rowHeight + scrollingOffset);
            row.draw(canvas);
            canvas.restore();
        }
        // Drawn after the rows, so the lines framing the middle slot lie on top of them.
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + rowHeight, getWidth(), top + rowHeight, linePaint);
    }
}
