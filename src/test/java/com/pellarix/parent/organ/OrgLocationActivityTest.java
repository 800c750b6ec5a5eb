/*
 * Starts the nearby-place screen with a place passed in, feeds the search callback directly, and
 * checks what the list shows and what it returns. The list must show every result and mark the
 * place that was passed in. A tap hands the chosen place back under "real_location" with
 * RESULT_LOCATION and finishes the screen. A failed search shows its error code in a toast.
 */
package com.pellarix.parent.organ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.pellarix.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The nearby-place list: the search SDK's answer is shown, a tap hands the place back with 102. */
@RunWith(RobolectricTestRunner.class)
public class OrgLocationActivityTest {

    /**
     * Every test place shares the same coordinates and street, so only its id and title differ.
     */
    private static PoiItem poi(String id, String title) {
        return new PoiItem(id, new LatLonPoint(23.13, 113.33), title, "天河路");
    }

    private static OrgLocationActivity start(PoiItem passLocation) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrgLocationActivity.class);
        // The place passed in under "pass_location" is the one that starts out checked.
        intent.putExtra("pass_location", passLocation);
        return Robolectric.buildActivity(OrgLocationActivity.class, intent).setup().get();
    }

    @Test
    public void pickedPlaceIsReturnedWithResultCode102() {
        PoiItem last = poi("B2", "正佳广场");
        OrgLocationActivity activity = start(last);
        ArrayList<PoiItem> pois = new ArrayList<>();
        pois.add(poi("B1", "天河城"));
        pois.add(poi("B2", "正佳广场"));
        // Calls the search callback directly, with no real search. A result code of 1000 with this
        // page of two places leads to the list being filled, as the assertions show.
        activity.onPoiSearched(PoiResult.createPagedResult(null, null, null, null, 20, 1, pois), 1000);

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Robolectric does not lay out this list on its own, so it is measured and laid out by
        // hand to create its rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        // the place passed in is the checked one
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.image_check).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.image_check).getVisibility());

        list.getChildAt(0).performClick();
        assertEquals(OrgLocationActivity.RESULT_LOCATION, shadowOf(activity).getResultCode());
        // The returned place is the one that was tapped, not the one passed in.
        assertEquals("天河城", ((PoiItem) shadowOf(activity).getResultIntent().getParcelableExtra("real_location")).getTitle());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchFailureIsShown() {
        OrgLocationActivity activity = start(poi("B2", "正佳广场"));
        // With a null result and code 1804, the toast text carries the code.
        activity.onPoiSearched(null, 1804);
        assertEquals("搜索失败，错误码：1804", ShadowToast.getTextOfLatestToast());
    }
}
