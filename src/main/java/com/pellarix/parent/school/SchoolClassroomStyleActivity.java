/*
 * Shows three day-filtered pages of classroom records in a swipeable pager with tabs, under a
 * calendar strip that picks the day. onCreate runs initView, then initData. initData reads the
 * "type" and "selectdate" extras from the launching intent, then builds the calendar and the
 * pages. Each page is a ClassroomStyleFragment whose arguments carry its own style constant and
 * the chosen day. Later calendar picks reach all three pages through setSelectday, while the
 * "type" extra only decides which tab opens first.
 */
package com.pellarix.parent.school;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.ViewPagerAdapter;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.base.BasePageFragmenet;
import com.pellarix.parent.entity.course.TimetableCourse;
import com.pellarix.parent.widget.CommCalenderSelectItemLayout;
import com.pellarix.parent.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SchoolClassroomStyleActivity extends BaseActivity {
    private CommCalenderSelectItemLayout calenderSelectItemLayout;
    private ViewPager mViewPager;
    private List<BasePageFragmenet> pageFragmenets;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Day shown by the calendar and given to each page. It starts from the "selectdate" extra, and
     * when that is null or empty, initPage fills it from the calendar's getCurDate.
     */
    private String selectDay;
    private TabLayout tabLayout;
    private List<String> titles;
    /**
     * Replaced in initData by the "type" extra, which may be null; every check goes through
     * TextUtils.isEmpty, which treats null and empty alike.
     */
    private String type = "";

    @Override
    public void initAfterConfig() {
        this.colorPrimary = getResources().getColor(R.color.colorPrimary);
        this.colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place when the base class's
        // onCreate runs.
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_classroom_style);
        // initView must come first, because initData calls initCalender and initPage, and both use
        // the calendar layout found there.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        this.calenderSelectItemLayout = (CommCalenderSelectItemLayout) findViewById(R.id.calender);
    }

    private void initCalender() {
        this.calenderSelectItemLayout.setUpBanner("");
        this.calenderSelectItemLayout.setOnItemListener(new CommCalenderSelectItemLayout.OnItemListener() {
            @Override
            public void onItem(int pos, String day, int week, int curDay) {
                // Passes each picked day to all pages. pageFragmenets is only created in initPage,
                // which initData runs right after initCalender.
                SchoolClassroomStyleActivity.this.setSelectday(day);
            }
        });
        // Only a day passed in by the intent is pushed to the calendar; with none, the calendar
        // keeps its own current day.
        if (!TextUtils.isEmpty(this.selectDay)) {
            this.calenderSelectItemLayout.showDay(this.selectDay);
        }
    }

    private void setSelectday(String day) {
        // The cast holds because initPage puts only ClassroomStyleFragment instances into this
        // list.
        for (BasePageFragmenet page : this.pageFragmenets) {
            ((ClassroomStyleFragment) page).setDay(day);
        }
    }

    private void initPage() {
        this.tabLayout = (TabLayout) findViewById(R.id.home_tablayout);
        this.mViewPager = (ViewPager) findViewById(R.id.home_pager);
        this.titles = new ArrayList();
        this.pageFragmenets = new ArrayList<>();
        this.pageFragmenets.clear();
        this.titles.add("午餐");
        this.titles.add("午间辅导");
        this.titles.add("延时服务");
        // With no day from the intent, all three fragments start on the calendar's current date,
        // so each one receives the same non-empty day.
        if (TextUtils.isEmpty(this.selectDay)) {
            this.selectDay = this.calenderSelectItemLayout.getCurDate();
        }
        // Page order matches the titles list: index 0 is LUNCH_STYLE, 1 is COUNCELING_STYLE and 2
        // is DELAY_SERVICE_STYLE. The tab selection at the end of this method depends on these
        // indices.
        ClassroomStyleFragment lunch = new ClassroomStyleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", ClassroomStyleFragment.LUNCH_STYLE);
        bundle.putString("selectday", this.selectDay);
        lunch.setArguments(bundle);
        this.pageFragmenets.add(lunch);
        ClassroomStyleFragment counseling = new ClassroomStyleFragment();
        Bundle couBundle = new Bundle();
        couBundle.putInt("type", ClassroomStyleFragment.COUNCELING_STYLE);
        couBundle.putString("selectday", this.selectDay);
        counseling.setArguments(couBundle);
        this.pageFragmenets.add(counseling);
        ClassroomStyleFragment delay = new ClassroomStyleFragment();
        Bundle delayBundle = new Bundle();
        delayBundle.putInt("type", ClassroomStyleFragment.DELAY_SERVICE_STYLE);
        delayBundle.putString("selectday", this.selectDay);
        delay.setArguments(delayBundle);
        this.pageFragmenets.add(delay);
        if (this.pagerAdapter != null) {
            this.pagerAdapter.clear(this.mViewPager);
        }
        this.pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this.pageFragmenets, this.titles);
        this.mViewPager.setCurrentItem(0);
        this.mViewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setupWithViewPager(this.mViewPager);
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        // Open the tab matching the requested course type
        if (!TextUtils.isEmpty(this.type)) {
            // For example, C_S_DELAY_TUTOR opens index 2 and any other non-empty type opens index
            // 1. A null or empty type leaves the pager on index 0.
            if (TimetableCourse.C_S_NOON_LUNCH.equals(this.type)) {
                this.mViewPager.setCurrentItem(0);
                this.tabLayout.selectTab(0);
            } else if (TimetableCourse.C_S_DELAY_TUTOR.equals(this.type)) {
                this.mViewPager.setCurrentItem(2);
                this.tabLayout.selectTab(2);
            } else {
                this.mViewPager.setCurrentItem(1);
                this.tabLayout.selectTab(1);
            }
        }
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes this screen, then calls back(), which goes on to the application's
                // removeALLActivity_.
                SchoolClassroomStyleActivity.this.finish();
                SchoolClassroomStyleActivity.this.back();
            }
        });
    }

    private void initData() {
        ((TextView) findViewById(R.id.title_center)).setText("课堂风采");
        this.type = getIntent().getStringExtra("type");
        this.selectDay = getIntent().getStringExtra("selectdate");
        initCalender();
        initPage();
    }

    private void back() {
        MineApplication.getInstance().removeALLActivity_();
    }
}
