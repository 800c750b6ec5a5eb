/*
 * Opens the organ teacher screens through open or next, or builds a row view directly, and asserts
 * on views found by id; none of these tests logs in. The main looper is idled by hand wherever the
 * next check depends on work queued on it: a refresh running out, a pager switching pages, or a
 * sheet's list laying out.
 */
package com.pellarix.parent.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pellarix.parent.R;
import com.pellarix.parent.ScreenTest;
import com.pellarix.parent.adapter.ViewPagerAdapter;
import com.pellarix.parent.teacher.fragment.TeacherRelatedCourseFragment;
import com.pellarix.parent.widget.CommSwitchSelectItemLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Teacher list, its details with five tabs and health certificates (and their result row), and the add-teacher form. */
@RunWith(RobolectricTestRunner.class)
public class OrganTeacherListActivityTest extends ScreenTest {

    @Test
    public void listShowsTeachersAndRefreshStops() {
        OrganTeacherListActivity activity = open(new Intent(), OrganTeacherListActivity.class);
        assertEquals("老师列表", text(activity.getWindow().getDecorView(), R.id.title_center));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list shows two teachers, and the first row's title is 舞蹈培训.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("舞蹈培训", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.title));

        SmartRefreshLayout refreshLayout = activity.findViewById(R.id.refreshLayout);
        // autoRefresh puts the layout in PullDownToRefresh at once.
        refreshLayout.autoRefresh();
        assertEquals(RefreshState.PullDownToRefresh, refreshLayout.getState());
        // Only after the main looper's clock has advanced three seconds is the state back to None,
        // so the refresh must end within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RefreshState.None, refreshLayout.getState());
    }

    @Test
    public void rowOpensDetailsWithFiveTabsThatSwitch() {
        OrganTeacherListActivity activity = open(new Intent(), OrganTeacherListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Clicking the second row's itemView opens the details screen.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        OrganTeacherDetailsActivity details = next(OrganTeacherDetailsActivity.class);
        assertEquals("老师详情", text(details.getWindow().getDecorView(), R.id.title_center));
        // The tab layout's direct children are the five tab TextViews, checked by index against
        // their titles.
        ViewGroup tabs = details.findViewById(R.id.teacher_tablayout);
        assertEquals(5, tabs.getChildCount());
        String[] titles = {"作品", "资质证明", "经验履历", "关联课程", "上课班级"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }

        ViewPager pager = details.findViewById(R.id.teacher_pager);
        assertEquals(0, pager.getCurrentItem());
        // Clicking the fourth tab, at index 3, moves the pager. Idling the looper lets the page
        // switch and the fragment's resume run before the checks.
        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(3).isSelected());
        // getItem(3) gives the fragment for that page, which must already be resumed after the
        // switch.
        TeacherRelatedCourseFragment page = (TeacherRelatedCourseFragment) ((ViewPagerAdapter) pager.getAdapter()).getItem(3);
        assertTrue(page.isResumed());
        // With nothing to show, the page's root view is itself a TextView reading 暂无内容.
        assertEquals("暂无内容", ((TextView) page.getView()).getText().toString());
    }

    @Test
    public void healthItemsOpenTheirCertificateDialogs() {
        OrganTeacherDetailsActivity details = open(new Intent(), OrganTeacherDetailsActivity.class);

        // The health code item opens a dialog that shows the health_code section and hides
        // vaccines_type.
        details.findViewById(R.id.green_code).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("更新健康码信息", text(dialog, R.id.title));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.health_code).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.vaccines_type).getVisibility());
        // Dismissed before the next item is clicked, so only one dialog is open at a time.
        ShadowDialog.getLatestDialog().dismiss();

        details.findViewById(R.id.nucleic_acid).performClick();
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("更新核酸信息", text(dialog, R.id.title));
        // This dialog shows its nucleic_acid section and hides health_code.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.nucleic_acid).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.health_code).getVisibility());
    }

    @Test
    public void aResultRowBuiltInCodeSelectsOneOptionOnEachSetDate() {
        // Built with only the application context, outside any screen.
        CommSwitchSelectItemLayout row = new CommSwitchSelectItemLayout(RuntimeEnvironment.getApplication());
        row.setData("核酸结果：", "阴性", "阳性", true, true);
        // The second option is clicked, then setData is called again with the same arguments. The
        // assertions expect that call to reset the selection, so option 1 is selected and getValue
        // returns 阴性.
        row.findViewById(R.id.selectItem2).performClick();
        row.setData("核酸结果：", "阴性", "阳性", true, true);
        assertTrue(row.findViewById(R.id.selectItem1).isSelected());
        assertFalse(row.findViewById(R.id.selectItem2).isSelected());
        assertEquals("阴性", row.getValue());
    }

    @Test
    public void addButtonOpensTeacherFormWithPhotoSheet() {
        OrganTeacherListActivity activity = open(new Intent(), OrganTeacherListActivity.class);
        activity.findViewById(R.id.add_btn).performClick();
        AddOrganTeacherActivity form = next(AddOrganTeacherActivity.class);
        assertEquals("添加老师", text(form.getWindow().getDecorView(), R.id.title_center));
        assertEquals("老师姓名：", text(form.findViewById(R.id.teacher_name), R.id.title));
        assertEquals("手机号：", text(form.findViewById(R.id.teacher_contact), R.id.title));

        View sheet = form.findViewById(R.id.text_select);
        // The photo sheet starts hidden and appears only once the logo's image is tapped.
        assertEquals(View.GONE, sheet.getVisibility());
        form.findViewById(R.id.teacher_logo).findViewById(R.id.image).performClick();
        assertEquals(View.VISIBLE, sheet.getVisibility());
        // Idling lays out the sheet's choice list so its view holders exist.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView choices = sheet.findViewById(R.id.mRecyclerView);
        // Position 1 is the 拍照 choice. Clicking it must hide the sheet again.
        View camera = choices.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("拍照", text(camera, R.id.title));
        camera.performClick();
        assertEquals(View.GONE, sheet.getVisibility());
    }
}
