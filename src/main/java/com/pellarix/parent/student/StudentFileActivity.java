/*
 * Shows a student performance screen with three parts: a RoundRateView fed two fixed percentages,
 * a vertical list of three section beans, and a week-by-week day banner. initView computes the
 * calendar through LessonDate and slices it into one HomeDateBannerBean per week, stored in baner.
 * initData then fills the list and hands baner to the BannerViewPager. baner also tracks the shown
 * week, and isInit makes the first page selection after setup leave that week unchanged. The
 * title-bar buttons close the screen or open one of two comment dialogs.
 */
package com.pellarix.parent.student;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.StudentFilesAdapter;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.dialogs.CommListItemDialog;
import com.pellarix.parent.dialogs.PublishYelpDialog;
import com.pellarix.parent.entity.HomeDateBannerBean;
import com.pellarix.parent.entity.HomeDateMenuBanner;
import com.pellarix.parent.entity.StudentHonorMenuBean;
import com.pellarix.parent.entity.StudentImageYelpBean;
import com.pellarix.parent.entity.StudentWordYelpBean;
import com.pellarix.parent.utils.date.CustomBannerPageViewHolder;
import com.pellarix.parent.utils.date.LessonDate;
import com.pellarix.parent.widget.views.RoundRateView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.adapter.OnPageChangeListenerAdapter;
import com.zhpan.bannerview.holder.HolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生表现界面
 */
public class StudentFileActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private StudentFilesAdapter adapter;
    private BannerViewPager<HomeDateBannerBean, CustomBannerPageViewHolder> mBannerViewPager;
    /**
     * Label above the banner; it shows baner.date.
     */
    AppCompatTextView date;
    /**
     * Day data produced by initDay(): the mDays and times lists, allWeeks, the current year and
     * month, and the week page and day slot to preselect (weekPageItem, posDayItem).
     */
    private LessonDate lessonDate;
    /**
     * Banner model shared by initBannerDate and setUpBannerViewPager: the page list, date label,
     * current week index and isInit.
     */
    private HomeDateMenuBanner baner;

    @Override
    public void initAfterConfig() {
        // Fills the colour fields inherited from BaseActivity from the primary colour resources.
        colorPrimary = this.getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = this.getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置白色状态栏
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_file);

        // initView builds lessonDate and baner, which initData passes to the banner through
        // setUpBannerViewPager, so initView must run first.
        this.initView();
        this.initListener();
        this.initData();
    }

    private void initView() {
        this.initRoundRate();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();

        adapter = new StudentFilesAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        mBannerViewPager = findViewById(R.id.iv_banner);
        date = findViewById(R.id.edit_date);

        // 初始化数据
        lessonDate = new LessonDate();
        // initDay must run before initBannerDate, which reads its lists and counters.
        lessonDate.initDay();
        this.initBannerDate();
    }

    /**
     * 初始化banner数据，每页一周共7天
     */
    private void initBannerDate() {
        // An existing baner object is reused, but its page list is replaced below, so repeated
        // calls don't append duplicate pages.
        if (baner == null) {
            baner = new HomeDateMenuBanner();
        }

        baner.banner = new ArrayList<>();
        baner.date = lessonDate.curYear + "." + lessonDate.curMonth;
        baner.week = lessonDate.weekPageItem;
        baner.isInit = true;

        // Slices the day lists seven at a time: page i takes indexes i*7 to i*7+6, e.g. page 2
        // takes 14 to 20. mDays and times must each hold at least allWeeks*7 entries, or subList
        // throws IndexOutOfBoundsException.
        for (int i = 0; i < lessonDate.allWeeks; i++) {
            HomeDateBannerBean weekPage = new HomeDateBannerBean();
            weekPage.mDays.addAll(lessonDate.mDays.subList(i * 7, i * 7 + 7));
            weekPage.times.addAll(lessonDate.times.subList(i * 7, i * 7 + 7));
            // Only the starting week's page gets a selected day; other pages keep
            // HomeDateBannerBean's default selectid.
            if (i == lessonDate.weekPageItem) {
                weekPage.selectid = lessonDate.posDayItem;
            }
            baner.banner.add(weekPage);
        }
    }

    private void setUpBannerViewPager() {
        // The banner runs as a plain pager: no indicator, no wrap-around from the last week to the
        // first, and no automatic page change.
        mBannerViewPager.setIndicatorVisibility(View.GONE);
        mBannerViewPager.setCanLoop(false);
        mBannerViewPager.setAutoPlay(false);
        // Returns a new CustomBannerPageViewHolder each time the banner asks for one.
        mBannerViewPager.setHolderCreator(new HolderCreator<CustomBannerPageViewHolder>() {
            @Override
            public CustomBannerPageViewHolder createViewHolder() {
                return new CustomBannerPageViewHolder();
            }
        });
        //设置ViewPager滑动监听
        mBannerViewPager.setOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // While isInit is true, the first selection only clears the flag, leaving
                // baner.week at the value set in initBannerDate; every later selection stores the
                // new page index in baner.week.
                if (!baner.isInit) {
                    baner.week = position;
                } else {
                    baner.isInit = false;
                }
            }
        });

        // Pages are created before setCurrentItem below, so there is a page to select.
        mBannerViewPager.create(baner.banner);
        date.setText(baner.date);
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Opens on the week stored in baner.week, which initBannerDate set to
        // lessonDate.weekPageItem.
        mBannerViewPager.setCurrentItem(baner.week);
    }

    private void initRoundRate() {
        // RoundRateView receives the values in list order, 70.0 first and 10.0 second.
        RoundRateView rrvView = findViewById(R.id.rrv_view);
        List<Double> listItemPercent = new ArrayList<>();
        listItemPercent.add(70.0);
        listItemPercent.add(10.0);
        rrvView.setList(listItemPercent);
    }

    private void initData() {

        TextView textView = findViewById(R.id.title_center);
        textView.setText("学生表现");
        // The adapter takes a List<Object> of mixed bean types, one per section, in display order.
        List<Object> list = new ArrayList<>();
        list.add(new StudentHonorMenuBean());
        list.add(new StudentImageYelpBean());
        list.add(new StudentWordYelpBean());

        adapter.setData(list);

        this.setUpBannerViewPager();
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back here only finishes this activity, without the application-wide back() call
                // that the child list screens make.
                finish();
            }
        });
        findViewById(R.id.yelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showYelpDialog();
            }
        });
        findViewById(R.id.comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showYelpDimensionDialog();
            }
        });
    }

    private void showYelpDimensionDialog() {
        List<String> list = new ArrayList<>();
        list.add("aa");
        list.add("aa");
        list.add("aa");
        list.add("aa");
        list.add("aa");
        // Shows a CommListItemDialog built with an empty string argument and the five-entry list.
        new CommListItemDialog(this, new CommListItemDialog.PermissionConfirm() {
            @Override
            public void onRetry() {

            }
        }, "", list).show();
    }

    private void showYelpDialog() {
        // PublishYelpDialog gets a prompt text plus the values 4.0f and 60; its callback receives
        // a position and the entered text.
        new PublishYelpDialog(this, new PublishYelpDialog.DialogConfirm() {
            @Override
            public void onRetry(int pos, String yelp) {

            }
        }, "请输入留言", 4.0f, 60).show();
    }
}
