/*
 * Hosts the home fragment in a bare AppCompatActivity and follows it into the punch page and the
 * add-child screen. A separate test drives the punch adapter directly to check how it rebinds a
 * recycled row. The first test depends on ScreenTest's open, next and tap helpers to start screens
 * and move between them.
 */
package com.pellarix.parent.homepages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.ScreenTest;
import com.pellarix.parent.adapter.HomeSchoolToPunchAdapter;
import com.pellarix.parent.school.SchoolPuchPageActivity;
import com.pellarix.parent.student.add.SelectStudentGenderActivity;
import com.pellarix.parent.widget.tablayout.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends ScreenTest {

    @Test
    public void hostedHomeShowsSchoolTabsAndOpensThePunchPage() {
        AppCompatActivity host = open(new Intent(), AppCompatActivity.class);
        // commitNow attaches the fragment at once. The idle that follows then runs any work the
        // fragment posted while its views were being created.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomeFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = host.findViewById(R.id.home_tablayout);
        // The tab layout has three children, and the school name is the second of them.
        assertEquals(3, tabs.getChildCount());
        assertEquals("郑州二中", ((TextView) tabs.getChildAt(1)).getText().toString());

        host.findViewById(R.id.home_school_punch).performClick();
        // next returns the activity that the tap started, so the punch page can be inspected
        // directly.
        SchoolPuchPageActivity punch = next(SchoolPuchPageActivity.class);
        assertEquals("打卡", ((TextView) punch.findViewById(R.id.title_center)).getText().toString());
        RecyclerView feed = punch.findViewById(R.id.recyclerView);
        // date banner, school information, punch rows
        assertEquals(3, feed.getAdapter().getItemCount());

        // the add menu's "添加孩子" opens the add-child screen
        tap(host.findViewById(R.id.home_teacher_add));
        // The add menu is a PopupWindow rather than a dialog, so it is found through the
        // application shadow's latest popup.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The menu entry is found by a tag equal to its label.
        menu.getContentView().findViewWithTag("添加孩子").performClick();
        assertEquals(SelectStudentGenderActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPunchRowRecycledFromTheMarkedRowIsNotMarked() {
        // Drives the adapter without a RecyclerView: a single holder is bound first to position 1
        // and then to position 2, which mimics a row being recycled.
        HomeSchoolToPunchAdapter punches = new HomeSchoolToPunchAdapter(RuntimeEnvironment.getApplication());
        punches.setData(Arrays.asList("上午", "下午", "晚上"));
        RecyclerView.ViewHolder row = punches.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        punches.onBindViewHolder(row, 1);
        punches.onBindViewHolder(row, 2);
        // The test expects position 1 to be the marked row. Binding a different position must
        // clear the selection it left behind.
        assertFalse(row.itemView.findViewById(R.id.title).isSelected());
    }
}
