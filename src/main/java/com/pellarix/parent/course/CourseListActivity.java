/*
 * Shows a course list screen with three tabs on a ViewPager, each tab backed by its own
 * CourseListFragment. onCreate sets the status bar option before the base onCreate runs, then
 * inflates the layout and builds the pages, the title and the back handler. Tab titles and
 * fragments live in two parallel lists that the adapter receives together, so their indices must
 * line up.
 */
package com.pellarix.parent.course;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.ViewPagerAdapter;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseGainImageActivity;
import com.pellarix.parent.base.BasePageFragmenet;
import com.pellarix.parent.course.fragment.CourseListFragment;
import com.pellarix.parent.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表
 */
public class CourseListActivity extends BaseGainImageActivity {

    private ViewPager mViewPager;
    private List<String> titles;
    private TabLayout tabLayout;
    private List<BasePageFragmenet> pageFragmenets;
    private ViewPagerAdapter pagerAdapter;

    @Override
    public void initAfterConfig() {
        // Reads the primary colours from resources into fields inherited from the base activity.
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the option is already in place when the base class runs its
        // own onCreate.
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_course_lists);
        initView();
        initData();
        initListener();
    }


    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.teacher_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.teacher_pager);

        initPage();
    }

    /**
     * Rebuilds both lists from scratch each call; titles and fragments are added in matching
     * order, so index 0 pairs the first title with onSaleFragment, index 1 with pendingFragment
     * and index 2 with draftFragment.
     */
    private void initPage() {
        titles = new ArrayList<>();
        pageFragmenets = new ArrayList<>();
        pageFragmenets.clear();
        titles.add("上架中");
        titles.add("待上架");
        titles.add("草稿中");

        CourseListFragment onSaleFragment = new CourseListFragment();
        pageFragmenets.add(onSaleFragment);

        CourseListFragment pendingFragment = new CourseListFragment();
        pageFragmenets.add(pendingFragment);

        CourseListFragment draftFragment = new CourseListFragment();
        pageFragmenets.add(draftFragment);

        // On a repeat call the previous adapter is given the pager to clear before a new adapter
        // replaces it.
        if (pagerAdapter != null) {
            pagerAdapter.clear(mViewPager);
        }
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), pageFragmenets, titles);
        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(pagerAdapter);

        // Attached after setAdapter so the pager already has its three pages when the tab layout
        // is linked to it.
        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int postion) {
            }
        });

    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen, then calls back(), which hands off to the application
                // singleton's removeALLActivity_.
                CourseListActivity.this.finish();
                back();
            }
        });
    }

    private void initData() {
        TextView tv = (TextView) findViewById(R.id.title_center);
        tv.setText("课程列表");
    }

    private void back() {
        MineApplication.getInstance().removeALLActivity_();
    }
}
