/*
 * Checks the payment record list of a logged-in parent. Tapping the second row opens a details
 * screen with that record's own date and signed amount. A load-more after a first page of 20 adds
 * the one remaining order at the end of the list.
 */
package com.pellarix.parent.pay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.ScreenTest;
import com.pellarix.parent.adapter.PayRecordListAdapter;
import com.pellarix.parent.entity.pay.ParOrdersRecord;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayRecordListActivityTest extends ScreenTest {

    @Test
    public void aRecordsDetailsShowItsOwnDate() {
        logIn(SEEDED_MOBILE);
        PayRecordListActivity list = open(new Intent(), PayRecordListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Row index 1 is the second record, so the date checked below must be that record's date
        // and not the first record's.
        row(rows, 1).performClick();
        PayRecordDetailsActivity details = next(PayRecordDetailsActivity.class);
        assertEquals("2025-09-02 18:30:00", ((TextView) details.findViewById(R.id.date)).getText().toString());
        // The amount is shown as a negative decimal, here -800.0 for the tapped record.
        assertEquals("-800.0", ((TextView) details.findViewById(R.id.money)).getText().toString());
    }

    @Test
    public void loadMoreAppendsTheSecondPage() {
        logIn("13800000002"); // the seed's parent with 21 orders: pages of 20 and 1
        PayRecordListActivity list = open(new Intent(), PayRecordListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The first request must bring one full page of 20 before load-more is triggered.
        until(() -> rows.getAdapter().getItemCount() == 20);

        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        until(() -> rows.getAdapter().getItemCount() == 21);
        List<ParOrdersRecord> shown = ((PayRecordListAdapter) rows.getAdapter()).getData();
        // Index 0 comes from the first page and index 20 from the appended one, so the second page
        // must be added after the first, not in place of it.
        assertEquals("2025-10-01 12:00:00", shown.get(0).modifyTime);
        assertEquals("2025-10-21 12:00:00", shown.get(20).modifyTime);
    }
}
