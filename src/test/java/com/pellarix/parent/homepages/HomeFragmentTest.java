package com.pellarix.parent.homepages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.school.SchoolPuchPageActivity;
import com.pellarix.parent.student.add.SelectStudentGenderActivity;
import com.pellarix.parent.widget.tablayout.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void hostedHomeShowsSchoolTabsAndOpensThePunchPage() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomeFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = host.findViewById(R.id.home_tablayout);
        assertEquals(3, tabs.getChildCount());
        assertEquals("郑州二中", ((TextView) tabs.getChildAt(1)).getText().toString());

        host.findViewById(R.id.home_school_punch).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SchoolPuchPageActivity.class.getName(), next.getComponent().getClassName());

        SchoolPuchPageActivity punch = Robolectric.buildActivity(SchoolPuchPageActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("打卡", ((TextView) punch.findViewById(R.id.title_center)).getText().toString());
        RecyclerView feed = punch.findViewById(R.id.recyclerView);
        // date banner, school information, punch rows
        assertEquals(3, feed.getAdapter().getItemCount());

        // the add menu's "添加孩子" opens the add-child screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.findViewById(R.id.home_teacher_add).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewWithTag("添加孩子").performClick();
        assertEquals(SelectStudentGenderActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
