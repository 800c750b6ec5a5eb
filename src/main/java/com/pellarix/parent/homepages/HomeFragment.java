/*
 * Shows a tabbed pager of three school pages plus two header buttons. One button opens the school
 * punch screen. The other opens a popup menu that leads to the add-child screen or the offline
 * course details screen. onViewCreated must find the tab layout and pager before initPage builds
 * the pages, and only then are the click listeners attached. The fragment is on the default
 * EventBus from onCreate until onDestroy, and both buttons drop taps that ClickLimitUtils.canClick
 * rejects.
 */
package com.pellarix.parent.homepages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.ViewPagerAdapter;
import com.pellarix.parent.base.BasePageFragmenet;
import com.pellarix.parent.course.publish.OfflineCourseDetailsActivity;
import com.pellarix.parent.school.SchoolHomeFragment;
import com.pellarix.parent.school.SchoolPuchPageActivity;
import com.pellarix.parent.student.add.SelectStudentGenderActivity;
import com.pellarix.parent.utils.ClickLimitUtils;
import com.pellarix.parent.widget.menu.CommEditCustomPopMenuLayout;
import com.pellarix.parent.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分页
 */
public class HomeFragment extends BasePageFragmenet {

    /**
     * Tab labels, index-aligned with pageFragmenets; the adapter receives both lists together, so
     * entry i of each describes the same page.
     */
    private List<String> titles;
    private TabLayout tabLayout;
    private List<BasePageFragmenet> pageFragmenets;
    private ViewPager mViewPager;
    private ViewPagerAdapter pagerAdapter;
    private ImageView home_teacher_icon,home_teacher_add;

    public HomeFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy rather than in the view callbacks, so the
        // subscription spans the whole fragment life, including times when it has no view.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.home_tablayout);
        mViewPager = view.findViewById(R.id.home_pager);
        home_teacher_icon=view.findViewById(R.id.home_teacher_icon);
        home_teacher_add=view.findViewById(R.id.home_teacher_add);
        // initPage dereferences mViewPager and tabLayout, so it has to run after the findViewById
        // calls above.
        initPage();
        initListener(view);
    }

    private void initListener(View view) {

        view.findViewById(R.id.home_school_punch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped here, so one press starts the punch screen only
                // once.
                if (!ClickLimitUtils.canClick()){
                    return;
                }
                schoolPunch();
            }
        });
        view.findViewById(R.id.home_teacher_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickLimitUtils.canClick()){
                    return;
                }
                showCustom(v);
            }
        });
    }

    private void showCustom(View v) {
        // A local list that shadows the tab-title field, so building the menu leaves the pager
        // titles untouched.
        List<String> titles = new ArrayList<>();
        titles.add("添加孩子");
        titles.add("加入机构");
        titles.add("加入学校");
        // The menu labels must match the strings compared in onButton exactly, since the choice is
        // made by label text, not by type.
        new CommEditCustomPopMenuLayout(getContext(), titles, new CommEditCustomPopMenuLayout.EditConfirm() {
            @Override
            public void onButton(int type, String value) {
                // Any label other than the first two, here "加入学校", goes to
                // toOfflineCourseDetails.
                if ("添加孩子".equals(value)) {
                    toAddStudent();
                } else if ("加入机构".equals(value)) {
                } else {
                    toOfflineCourseDetails();
                }
            }
        }).show(v);
    }

    private void toAddStudent() {
        Intent intent = new Intent(getContext(), SelectStudentGenderActivity.class);
        // NEW_TASK with CLEAR_TOP: if the target activity is already in the task, the activities
        // above it are closed instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void toOfflineCourseDetails() {
        Intent intent = new Intent(getContext(), OfflineCourseDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void schoolPunch() {
        Intent intent = new Intent(getContext(), SchoolPuchPageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void initPage() {
        // Returns without building anything when the fragment is not attached, since
        // getChildFragmentManager needs an attached fragment.
        if (!isAdded()) {
            return;
        }
        titles= new ArrayList<>();
        pageFragmenets = new ArrayList<>();
        pageFragmenets.clear();
        titles.add("郑州一中");
        titles.add("郑州二中");
        titles.add("郑州师范二中");

        SchoolHomeFragment schoolFragment = new SchoolHomeFragment();

        pageFragmenets.add(schoolFragment);

        SchoolHomeFragment schoolFragment2 = new SchoolHomeFragment();

        pageFragmenets.add(schoolFragment2);

        SchoolHomeFragment schoolFragment3 = new SchoolHomeFragment();

        pageFragmenets.add(schoolFragment3);

        // On a repeat call, the previous adapter is handed the pager to clear before a new adapter
        // replaces it; on the first call there is nothing to clear.
        if (pagerAdapter != null) {
            pagerAdapter.clear(mViewPager);
        }
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), pageFragmenets, titles);
        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(pagerAdapter);
        // Linked after the adapter is set, so the tab strip has the adapter's three pages and
        // titles to reflect.
        tabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    /**
     * Receives String events posted to the default bus, delivered on the main thread; the body
     * does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckSuccess(String str) {

    }


}
