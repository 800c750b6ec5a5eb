/*
 * Tests of the course screens, each opened directly with an empty intent. One checks the course
 * list's tabs and first course, then that a refresh started in code returns to idle; the other
 * follows the upload chooser to offline publishing and checks that adding a chapter on the video
 * course screen grows its list.
 */
package com.pellarix.parent.course;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.ScreenTest;
import com.pellarix.parent.course.publish.AddVideoCourseActivity;
import com.pellarix.parent.course.publish.PublishOfflineCourseActivity;
import com.pellarix.parent.widget.tablayout.TabLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseListActivityTest extends ScreenTest {

    @Test
    public void organCourseListShowsThreeTabsOfCoursesAndPullingDownEnds() {
        CourseListActivity activity = open(new Intent(), CourseListActivity.class);

        TabLayout tabs = activity.findViewById(R.id.teacher_tablayout);
        assertEquals(3, tabs.getChildCount());
        assertEquals("草稿中", ((TextView) tabs.getChildAt(2)).getText().toString());
        RecyclerView courses = activity.findViewById(R.id.recyclerView);
        // The list already holds its courses right after setup, so the first row's holder exists
        // without waiting.
        assertEquals(4, courses.getAdapter().getItemCount());
        TextView first = courses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("舞蹈培训", first.getText().toString());

        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // The refresh ends asynchronously; until fails the test after 1000 polls if the layout
        // never returns to None.
        until(() -> refresh.getState() == RefreshState.None);
    }

    @Test
    public void uploadChooserOpensOfflinePublishingAndVideoCourseAddsChapters() {
        UpLoadSelectCourseActivity chooser = open(new Intent(), UpLoadSelectCourseActivity.class);
        // performClick, unlike tap, skips the wait for the tap guard; next then opens the screen
        // the click started and checks its class.
        chooser.findViewById(R.id.offlineCourse).performClick();
        PublishOfflineCourseActivity offline = next(PublishOfflineCourseActivity.class);
        assertEquals("上传线下体验课", ((TextView) offline.findViewById(R.id.title_center)).getText().toString());

        AddVideoCourseActivity video = open(new Intent(), AddVideoCourseActivity.class);
        // One press of the add button must leave three chapter rows in the list.
        video.findViewById(R.id.add_chapter).performClick();
        RecyclerView chapters = video.findViewById(R.id.recyclerView);
        assertEquals(3, chapters.getAdapter().getItemCount());
    }
}
