/*
 * Tests of course sign-up against the backend and of the adapters and beans behind it. The screen
 * tests give a fresh parent a child in a class and make it current, then go from the course list
 * through the details screen and its time dialog to the records list, or open details straight
 * from school and course ids. One test answers each request from a local server with fixed JSON;
 * the adapter tests bind two items into one reused view and check the second keeps nothing of the
 * first, and the last sends beans through a Parcel.
 */
package com.pellarix.parent.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pellarix.parent.R;
import com.pellarix.parent.ScreenTest;
import com.pellarix.parent.adapter.CourseTimeSelectAdapter;
import com.pellarix.parent.adapter.SelectCourseListAdapter;
import com.pellarix.parent.adapter.SelectCourseRecordListAdapter;
import com.pellarix.parent.course.publish.OfflineCourseDetailsActivity;
import com.pellarix.parent.entity.PlanInfoBean;
import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.entity.course.CourseInformationBean;
import com.pellarix.parent.entity.course.ParentSelectRecordBean;
import com.pellarix.parent.entity.course.ParentSelectRecordListBean;
import com.pellarix.parent.wxapi.LoginAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectCourseListActivityTest extends ScreenTest {

    /** Opens the time dialog, taps the first time and confirms. */
    private static void signUpFirstTime(OfflineCourseDetailsActivity details) {
        details.findViewById(R.id.sign_up).performClick();
        // The sign-up button opens the time dialog, so the latest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView times = dialog.findViewById(R.id.selecttime_grid_laout);
        // Times come from the backend, so the grid is polled until it has a row.
        until(() -> times.getChildCount() > 0);
        tap(times.getChildAt(0).findViewById(R.id.coursetime));
        dialog.findViewById(R.id.signup_confirm).performClick();
        // The dialog closes only once the backend has answered the sign-up, after which the toast
        // and button can be checked.
        until(() -> !dialog.isShowing());
    }

    @Test
    public void signingUpForATimeMarksTheCourseAndAddsARecord() {
        // A fresh parent and child, so the course starts without a sign-up from earlier tests.
        StudentInformationBean child = childInClass();
        LoginAPI.get().setCurrentStudentInformationBean(child);
        SelectCourseListActivity list = open(new Intent(), SelectCourseListActivity.class);
        RecyclerView courses = list.findViewById(R.id.recyclerView);
        View first = row(courses, 0);
        // Counted after row has waited for the list to fill from the backend.
        assertEquals(3, courses.getAdapter().getItemCount());
        assertEquals("少儿围棋", text(first, R.id.title));
        assertEquals("报名", text(first, R.id.btn));

        tap(first);
        OfflineCourseDetailsActivity details = next(OfflineCourseDetailsActivity.class);
        until(() -> text(details.getWindow().getDecorView(), R.id.head_name).equals("少儿围棋"));
        assertEquals("开课时间：2025-09-01 至 2026-01-16", text(details.getWindow().getDecorView(), R.id.head_desc));

        signUpFirstTime(details);
        assertEquals("课程报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已报名", text(details.getWindow().getDecorView(), R.id.sign_up));
        // The list screen behind the details must show the sign-up too; row waits again because
        // its holder may be rebound when the list reloads.
        until(() -> text(row(courses, 0), R.id.btn).equals("已报名"));

        SelectCourseRecordListActivity records = open(new Intent(), SelectCourseRecordListActivity.class);
        View record = row(records.findViewById(R.id.recyclerView), 0);
        assertEquals("少儿围棋", text(record, R.id.course_name));
        assertEquals(child.name, text(record, R.id.stu_name));
        // The record carries the weekday and hours of the first time chosen in the dialog.
        assertEquals("星期二  16:30-17:30", text(record, R.id.course_time));
    }

    @Test
    public void timeGridKeepsItsPlansWhenSetAgainAndARecycledRowReportsItsOwnTime() {
        List<PlanInfoBean> plans = new ArrayList<>();
        // Two plans, for days 2 and 3.
        for (int day = 2; day <= 3; day++) {
            PlanInfoBean plan = new PlanInfoBean();
            plan.dayOfWeek = day;
            plans.add(plan);
        }
        CourseTimeSelectAdapter times = new CourseTimeSelectAdapter(RuntimeEnvironment.getApplication());
        times.setData(plans);
        // Setting the same list again must not add to it, so the count stays 2.
        times.setData(plans);
        assertEquals(2, times.getCount());

        List<Integer> tapped = new ArrayList<>();
        times.setOnItemClickListener((position, plan) -> tapped.add(position));
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View row = times.getView(0, null, parent);
        // Rebinding the view made for position 0 to position 1 works as a recycled row; a tap on
        // it must report position 1, not 0.
        times.getView(1, row, parent);
        tap(row.findViewById(R.id.coursetime));
        assertEquals(Arrays.asList(1), tapped);
    }

    @Test
    public void recycledCourseAndRecordRowsShowOnlyTheirOwnDateAndName() {
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        SelectCourseListAdapter courses = new SelectCourseListAdapter(RuntimeEnvironment.getApplication());
        CourseInformationBean dated = new CourseInformationBean();
        dated.startDate = "2025-09-01";
        courses.setData(Arrays.asList(dated, new CourseInformationBean()));
        RecyclerView.ViewHolder row = courses.onCreateViewHolder(parent, 0);
        courses.onBindViewHolder(row, 0);
        // The second course has no start date, so the reused row must show none rather than the
        // first course's date.
        courses.onBindViewHolder(row, 1);
        assertEquals("", text(row.itemView, R.id.desc));

        SelectCourseRecordListAdapter records = new SelectCourseRecordListAdapter(RuntimeEnvironment.getApplication());
        ParentSelectRecordBean named = new ParentSelectRecordBean();
        named.studentName = "小红";
        records.setData(Arrays.asList(named, new ParentSelectRecordBean()));
        row = records.onCreateViewHolder(parent, 0);
        records.onBindViewHolder(row, 0);
        // The second record has no student name, so the reused row must not keep the first one's.
        records.onBindViewHolder(row, 1);
        assertEquals("", text(row.itemView, R.id.stu_name));
    }

    @Test
    public void signingUpForAFullCourseShowsTheRefusal() {
        LoginAPI.get().setCurrentStudentInformationBean(childInClass());
        // The test expects the course under these ids to refuse sign-up as full, leaving the
        // button unchanged.
        OfflineCourseDetailsActivity details = open(new Intent().putExtra("schId", "sch1").putExtra("courseShipId", "cs2"),
                OfflineCourseDetailsActivity.class);
        until(() -> text(details.getWindow().getDecorView(), R.id.head_name).equals("创意美术"));

        signUpFirstTime(details);
        assertEquals("课程名额已满", ShadowToast.getTextOfLatestToast());
        assertFalse("已报名".equals(text(details.getWindow().getDecorView(), R.id.sign_up)));
    }

    @Test
    public void courseScreensBearACoverWithoutImageAndFailuresWithoutMessage() throws IOException {
        Intent course = new Intent().putExtra("schId", "sch1").putExtra("courseShipId", "cs1");
        // A cover without an image must not stop the details screen from showing the content that
        // follows it.
        answering("{\"success\":true,\"data\":{\"covers\":[{}],\"content\":\"围棋入门\"}}", () -> {
            OfflineCourseDetailsActivity details = open(course, OfflineCourseDetailsActivity.class);
            until(() -> text(details.getWindow().getDecorView(), R.id.course_introduce_text).endsWith("围棋入门"));
        });
        // A failure carrying no message must still bring one toast per screen, so the count
        // reaches 1 after the details screen and 2 after the records screen.
        answering("{\"success\":false,\"code\":500}", () -> {
            open(course, OfflineCourseDetailsActivity.class);
            until(() -> ShadowToast.shownToastCount() == 1);
            open(new Intent(), SelectCourseRecordListActivity.class);
            until(() -> ShadowToast.shownToastCount() == 2);
        });
    }

    @Test
    public void coursesAndRecordsKeepTheirCoverPagesAndCourseThroughAParcel() {
        Gson gson = new Gson();
        // Gson fills the bean from JSON, including the nested cover, before the Parcel trip.
        CourseInformationBean course = gson.fromJson("{\"courseName\":\"少儿围棋\",\"courseCover\":{\"src\":\"cover.png\"}}", CourseInformationBean.class);
        assertEquals("cover.png", parcelled(course).courseCover.src);

        // The page count and each record's fields must survive the Parcel as well.
        ParentSelectRecordListBean records = parcelled(gson.fromJson(
                "{\"totalPages\":2,\"contents\":[{\"courseName\":\"少儿围棋\",\"classPlace\":\"三楼活动室\"}]}", ParentSelectRecordListBean.class));
        assertEquals(2, records.totalPages);
        assertEquals("少儿围棋", records.contents.get(0).courseName);
        assertEquals("三楼活动室", records.contents.get(0).classPlace);
    }
}
