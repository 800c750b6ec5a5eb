/*
 * Drives three week-calendar screens for a child in a class: the class showcase, the daily menu
 * and the timetable. Each must load today's content and change when another day is tapped.
 * Expected texts come from MENU and LESSONS, indexed by DayOfWeek value minus one, and expected
 * post ids are built from a tab type and the compact date. Other tests cover a like answered after
 * the showcase is destroyed, a recycled showcase card for a post without images, and the messages
 * shown when the current child has no class.
 */
package com.pellarix.parent.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pellarix.parent.R;
import com.pellarix.parent.ScreenTest;
import com.pellarix.parent.adapter.ClassroomStyleAdapter;
import com.pellarix.parent.entity.ImageListBean;
import com.pellarix.parent.entity.dynamic.DynamicComittBean;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.widget.CommCalenderSelectItemLayout;
import com.pellarix.parent.wxapi.LoginAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

/** The class showcase, the daily menu and the timetable, each by the day picked in its week calendar. */
@RunWith(RobolectricTestRunner.class)
public class SchoolWeekScreensTest extends ScreenTest {
    /** A dish of each weekday's menu in the stand-in's seed, Monday first; Sunday has none. */
    private static final String[] MENU = {"番茄炒蛋", "红烧鸡块", "清蒸鱼", "肉末茄子", "土豆牛肉", "周末在家", "学校暂未开启或设置食谱"};
    /** A lesson of each weekday's timetable in the stand-in's seed, Monday first; Sunday has none. */
    private static final String[] LESSONS = {"第二节\n数学", "第二节\n音乐", "第二节\n体育", "第一节\n英语",
            "第一节\n科学", "周末活动\n亲子阅读", "暂无数据"};

    /**
     * Fixed for the whole class; every weekday index into MENU and LESSONS and every expected post
     * id is derived from it.
     */
    private static final LocalDate TODAY = LocalDate.now();

    private static void childInAClass() {
        logIn(SEEDED_MOBILE);
        // The first child of the SEEDED_MOBILE parent becomes the current student, whose class the
        // screens read.
        LoginAPI.get().setCurrentStudentInformationBean(await(UserUseCase.getChildList()).get(0));
    }

    /** Another day of this week than today, in the calendar's Sunday-to-Saturday week. */
    private static LocalDate otherDayThisWeek() {
        // Yesterday is in the same week except on Sunday, the calendar's first day, where tomorrow
        // is used instead; e.g. a Wednesday gives the Tuesday, and a Sunday gives the Monday after
        // it.
        return TODAY.getDayOfWeek() == DayOfWeek.SUNDAY ? TODAY.plusDays(1) : TODAY.minusDays(1);
    }

    private static void tapDay(View calendar, LocalDate day) {
        // A day cell is found by its day-of-month number as text.
        tapText(calendar, String.valueOf(day.getDayOfMonth()));
    }

    /**
     * Depth-first search for the first ViewPager in the tree; for a view that is not a group the
     * loop ends at once, and null means no pager exists under it.
     */
    private static ViewPager weeks(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager pager = weeks(((ViewGroup) view).getChildAt(i));
            if (pager != null) {
                return pager;
            }
        }
        return null;
    }

    private static String firstPostId(SchoolClassroomStyleActivity showcase, int type) {
        // Takes the fragment whose type argument matches and whose view exists, so pages not yet
        // created are skipped; an empty list gives null, which keeps the caller's wait going.
        for (Fragment page : showcase.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("type") == type && page.getView() != null) {
                RecyclerView posts = page.getView().findViewById(R.id.recyclerView);
                List<DynamicComittBean> shown = ((ClassroomStyleAdapter) posts.getAdapter()).getDatas();
                return shown.isEmpty() ? null : shown.get(0).id;
            }
        }
        return null;
    }

    private static String compact(LocalDate day) {
        // BASIC_ISO_DATE gives year, month and day as eight digits with no separators, the form
        // used inside the expected post ids.
        return day.format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    @Test
    public void showcaseShowsTheTappedDaysPostsOnEachTabAndTakesALike() {
        childInAClass();
        SchoolClassroomStyleActivity showcase = open(new Intent(), SchoolClassroomStyleActivity.class);
        View tabs = showcase.findViewById(R.id.home_tablayout);
        assertNotNull(withText(tabs, "午餐"));
        assertNotNull(withText(tabs, "午间辅导"));
        // Before any tap, the first post on the type-1 page must be today's, with id d1- followed
        // by today's compact date.
        until(() -> ("d1-" + compact(TODAY)).equals(firstPostId(showcase, 1)));

        LocalDate day = otherDayThisWeek();
        tapDay(showcase.findViewById(R.id.calender), day);
        tapText(tabs, "延时服务");
        // After another day is tapped and the tab is switched by its label, the type-3 page must
        // show that day's post.
        until(() -> ("d3-" + compact(day)).equals(firstPostId(showcase, 3)));

        tapText(showcase.findViewById(R.id.home_pager), "点赞");
        until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // a second like of the same post is not counted, and the screen says nothing
        int toasts = ShadowToast.shownToastCount();
        tapText(showcase.findViewById(R.id.home_pager), "点赞");
        // A second toast would be the only change to wait for here, so a fixed half-second pause
        // and one looper idle come before the toasts are counted.
        LockSupport.parkNanos(500_000_000L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void aLikeAnsweredAfterTheShowcaseClosedIsDropped() {
        childInAClass();
        ActivityController<SchoolClassroomStyleActivity> showcase = Robolectric.buildActivity(SchoolClassroomStyleActivity.class, new Intent()).setup();
        tapText(showcase.get().findViewById(R.id.home_tablayout), "延时服务");
        until(() -> withText(showcase.get().findViewById(R.id.home_pager), "点赞") != null);
        // The like is tapped and the screen destroyed within the same block passed to the helper,
        // and the list the helper returns must be empty.
        assertEquals(Collections.emptyList(), crashesOfRequestsHeldThrough(() -> {
            tapText(showcase.get().findViewById(R.id.home_pager), "点赞");
            showcase.pause().stop().destroy();
        }));
    }

    @Test
    public void aShowcaseCardRecycledForAPostWithoutImagesDropsTheOldImages() {
        // The adapter is driven by hand without an activity: one holder is bound first to a post
        // with an image, then to a post with none.
        ClassroomStyleAdapter posts = new ClassroomStyleAdapter(RuntimeEnvironment.getApplication());
        DynamicComittBean withImages = new DynamicComittBean();
        withImages.images = Arrays.asList(new ImageListBean("https://img.example/lunch.jpg"));
        posts.setData(Arrays.asList(withImages, new DynamicComittBean()));
        RecyclerView.ViewHolder card = posts.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        posts.onBindViewHolder(card, 0);
        // Binding the same holder to the image-less post must show the no-images text and leave
        // the inner list without an adapter, so the first post's images are not kept.
        posts.onBindViewHolder(card, 1);
        assertEquals("老师暂未上传图片", text(card.itemView, R.id.style_images_desc));
        assertNull(((RecyclerView) card.itemView.findViewById(R.id.recyclerView)).getAdapter());
    }

    @Test
    public void menuShowsTheTappedDayOfAnotherWeek() {
        childInAClass();
        SchoolRecipesActivity recipes = open(new Intent(), SchoolRecipesActivity.class);
        View list = recipes.findViewById(R.id.recyclerView);
        // MENU starts at Monday, so DayOfWeek value minus one, 1 for Monday through 7 for Sunday,
        // gives the index.
        until(() -> withText(list, MENU[TODAY.getDayOfWeek().getValue() - 1]) != null);

        CommCalenderSelectItemLayout calendar = recipes.findViewById(R.id.calender);
        ViewPager weeks = weeks(calendar);
        // Moves one page forward unless the current page is the last, then one page back; step is
        // +1 or -1.
        int step = weeks.getCurrentItem() + 1 < weeks.getAdapter().getCount() ? 1 : -1;
        weeks.setCurrentItem(weeks.getCurrentItem() + step, true);
        // The target page's Sunday is this week's Sunday moved by step weeks; e.g. step -1 gives
        // the Sunday seven days earlier.
        LocalDate sunday = TODAY.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)).plusWeeks(step);
        // The calendar reports its week as ISO date strings, Sunday as the start and Saturday, six
        // days later, as the end.
        until(() -> sunday.toString().equals(calendar.getStartDate()));
        assertEquals(sunday.plusDays(6).toString(), calendar.getEndDate());

        // The Monday of the other week, so its dish is MENU[0].
        tapDay(calendar, sunday.plusDays(1));
        until(() -> withText(list, MENU[0]) != null);
        // the tapped day is the only one marked, this week's page included
        int marked = 0;
        // Visible marks s1 to s7 are counted on every page of the pager, so a mark left on this
        // week's page would make the count two.
        for (int page = 0; page < weeks.getChildCount(); page++) {
            for (int mark : new int[]{R.id.s1, R.id.s2, R.id.s3, R.id.s4, R.id.s5, R.id.s6, R.id.s7}) {
                marked += weeks.getChildAt(page).findViewById(mark).getVisibility() == View.VISIBLE ? 1 : 0;
            }
        }
        assertEquals(1, marked);

        // a day with a staple only shows that section alone
        tapDay(calendar, sunday.plusDays(6));
        // Saturday is sunday plus six days and matches MENU[5], and no dish heading may be found
        // in the list.
        until(() -> withText(list, MENU[5]) != null);
        assertNull(withText(list, "菜品"));

        // a day without a menu shows the screen's empty text
        tapDay(calendar, sunday);
        // Sunday has no menu, so MENU[6] is the text expected.
        until(() -> withText(list, MENU[6]) != null);
    }

    @Test
    public void timetableShowsTheTappedDaysLessons() {
        childInAClass();
        SchoolTimetableActivity timetable = open(new Intent(), SchoolTimetableActivity.class);
        View screen = timetable.getWindow().getDecorView();
        // The whole decor view is searched, so a lesson text is found wherever on the screen it
        // appears.
        until(() -> withText(screen, LESSONS[TODAY.getDayOfWeek().getValue() - 1]) != null);

        LocalDate day = otherDayThisWeek();
        tapDay(timetable.findViewById(R.id.calender), day);
        until(() -> withText(screen, LESSONS[day.getDayOfWeek().getValue() - 1]) != null);

        // a day without lessons shows the screen's empty text in place of the list
        LocalDate sunday = TODAY.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        // This week's Sunday, the calendar's first day, has no lessons, so LESSONS[6] is expected.
        tapDay(timetable.findViewById(R.id.calender), sunday);
        until(() -> withText(screen, LESSONS[6]) != null);
    }

    @Test
    public void childWithoutAClassGetsTheScreensOwnMessage() {
        logIn();
        // A newly added child with no class is made the current student.
        LoginAPI.get().setCurrentStudentInformationBean(addChild("李小红"));
        open(new Intent(), SchoolRecipesActivity.class);
        // Each screen's message must already be the latest toast once it is open, with no waiting,
        // and the two screens use different texts.
        assertEquals("加入班级后才能看到食谱内容", ShadowToast.getTextOfLatestToast());
        open(new Intent(), SchoolTimetableActivity.class);
        assertEquals("你孩没有加入冲鸭班级，加入后可以看到相关的食谱信息", ShadowToast.getTextOfLatestToast());
    }
}
