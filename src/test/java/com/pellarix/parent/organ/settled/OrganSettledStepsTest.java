/*
 * Walks the settle-in steps with the ScreenTest helpers. The material step's ready button works
 * only after the tick row is tapped, and it leads to the category list, whose six rows and first
 * title are checked after a manual layout. The id-card, licence and base-information steps are
 * each opened alone, and only their form titles are checked.
 */
package com.pellarix.parent.organ.settled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.ScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settle-in steps. */
@RunWith(RobolectricTestRunner.class)
public class OrganSettledStepsTest extends ScreenTest {

    @Test
    public void materialContinuesOnlyAfterTheTickToTheCategoryList() {
        OrganSettledMaterialActivity activity = open(new Intent(), OrganSettledMaterialActivity.class);
        TextView ready = activity.findViewById(R.id.ready_btn);
        // The ready button starts disabled; tapping the tick row both enables and selects it.
        assertFalse(ready.isEnabled());
        activity.findViewById(R.id.tv_link_layout).performClick();
        assertTrue(ready.isEnabled() && ready.isSelected());

        ready.performClick();
        // next is used to take the category screen started by the ready click.
        OrganSettledCategoryActivity category = next(OrganSettledCategoryActivity.class);
        RecyclerView list = category.findViewById(R.id.recyclerView);
        assertEquals(6, list.getAdapter().getItemCount());
        // The list is measured and laid out by hand on a 1080x1920 box, because no row views exist
        // before a layout pass and getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("舞蹈培训", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void photoAndInformationStepsShowTheirForms() {
        // Each step is opened directly with an empty intent, so none of the checks here relies on
        // extras from an earlier step.
        OrganSettledIdCardActivity idCard = open(new Intent(), OrganSettledIdCardActivity.class);
        assertEquals("身份证正面", text(idCard.findViewById(R.id.organ_idcard), R.id.title));
        assertEquals("身份证反面", text(idCard.findViewById(R.id.organ_idcard_back), R.id.title));

        OrganSettledLicenceActivity licence = open(new Intent(), OrganSettledLicenceActivity.class);
        assertEquals("营业执照", text(licence.findViewById(R.id.organ_licence), R.id.title));
        assertEquals("许可证", text(licence.findViewById(R.id.organ_permit), R.id.title));

        OrganSettledBaseInformationActivity base = open(new Intent(), OrganSettledBaseInformationActivity.class);
        assertEquals("基础信息", ((TextView) base.findViewById(R.id.title_center)).getText().toString());
    }
}
