/*
 * Checks two list screens of the same kind with one shared helper. Each test starts a screen
 * through Robolectric, and the helper reads its centred title, counts the list's rows and reads
 * the second row's title. It then starts a pull-to-refresh, asserts the layout enters the
 * pull-down state at once, and asserts it is back at rest after the main looper's clock is moved
 * on three seconds.
 */
package com.pellarix.parent.yelp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The roll-call lists show their rows, and a pull refreshes and stops again. */
@RunWith(RobolectricTestRunner.class)
public class RollCallActivityTest {

    @Test
    public void rollCallListShowsRowsAndRefreshStops() {
        assertListRefreshes(Robolectric.setupActivity(RollCallActivity.class), "点名");
    }

    @Test
    public void rollCallDetailsListShowsRowsAndRefreshStops() {
        assertListRefreshes(Robolectric.setupActivity(RollCallDetailsActivity.class), "点名详情");
    }

    private static void assertListRefreshes(Activity activity, String title) {
        assertEquals(title, ((TextView) activity.findViewById(R.id.title_center)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(6, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out, so
        // this relies on setupActivity having made the list visible; position 1 is the second row.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("美术培训", ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());

        SmartRefreshLayout refreshLayout = activity.findViewById(R.id.refreshLayout);
        refreshLayout.autoRefresh();
        assertEquals(RefreshState.PullDownToRefresh, refreshLayout.getState());
        // Moving the paused looper on three seconds runs the delayed callbacks, so whatever ends
        // the refresh must be posted with a delay of three seconds or less, or the state check
        // below fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RefreshState.None, refreshLayout.getState());
    }
}
