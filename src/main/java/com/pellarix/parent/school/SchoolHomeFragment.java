/*
 * Builds the school home page as one vertical list whose rows come from a LessonDate calendar
 * model. onViewCreated sets up the pull-to-refresh container and the RecyclerView. It then calls
 * initAdapter, which fills the date model, and initDate turns that model into three row objects
 * for SchoolHomeAdapter: a week-paged date banner, a school information row and a punch row. The
 * fragment is an EventBus subscriber from onCreate until onDestroy.
 */
package com.pellarix.parent.school;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.SchoolHomeAdapter;
import com.pellarix.parent.base.BasePageFragmenet;
import com.pellarix.parent.entity.HomeDateBannerBean;
import com.pellarix.parent.entity.HomeDateMenuBanner;
import com.pellarix.parent.entity.HomeSchoolInforBean;
import com.pellarix.parent.entity.HomeSchoolToPunchBean;
import com.pellarix.parent.utils.date.LessonDate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolHomeFragment extends BasePageFragmenet {
    private SchoolHomeAdapter adapter;
    private LessonDate lessonDate;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription lasts as long as the
        // fragment, not just its view. EventBus rejects registering a class that has no @Subscribe
        // method, and onCheckSuccess provides one.
        EventBus.getDefault().register(this);
        this.lessonDate = new LessonDate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_school_home_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        this.refreshLayout.setEnableOverScrollDrag(true);
        this.refreshLayout.setEnableOverScrollBounce(true);
        // Only pull-down refresh is used on this page.
        this.refreshLayout.setEnableLoadMore(false);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        this.recyclerView.setFocusableInTouchMode(false);
        this.recyclerView.requestFocus();
        this.adapter = new SchoolHomeAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh at once, marked as successful; the rows are not rebuilt.
                SchoolHomeFragment.this.refreshLayout.finishRefresh(true);
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        // initDay must run before initDate, because initDate reads the year, month, week count,
        // day lists and selected positions from lessonDate.
        this.lessonDate.initDay();
        initDate();
    }

    private void initDate() {
        List<Object> objs = new ArrayList<>();
        HomeDateMenuBanner banner = new HomeDateMenuBanner();
        banner.banner = new ArrayList();
        // The header text is curYear and curMonth joined by a dot, and week names the page that is
        // visible at first.
        banner.date = this.lessonDate.curYear + "." + this.lessonDate.curMonth;
        banner.week = this.lessonDate.weekPageItem;
        banner.isInit = true;
        // Split the day list into pages of one week each
        for (int i = 0; i < this.lessonDate.allWeeks; i++) {
            HomeDateBannerBean homeBanner = new HomeDateBannerBean();
            // Each page takes seven consecutive entries: page i covers indices i*7 to i*7+6, so
            // page 2 gets 14 to 20. mDays and times therefore need at least allWeeks*7 entries, or
            // subList throws.
            homeBanner.mDays.addAll(this.lessonDate.mDays.subList(i * 7, (i + 1) * 7));
            homeBanner.times.addAll(this.lessonDate.times.subList(i * 7, (i + 1) * 7));
            // Only the starting week page (weekPageItem) marks a selected day. Every other page
            // keeps HomeDateBannerBean's default selectid.
            if (i == this.lessonDate.weekPageItem) {
                homeBanner.selectid = this.lessonDate.posDayItem;
            }
            banner.banner.add(homeBanner);
        }
        // The adapter receives the rows in this order: banner first, then information, then punch.
        objs.add(banner);
        objs.add(new HomeSchoolInforBean());
        objs.add(new HomeSchoolToPunchBean());
        this.adapter.setData(objs);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckSuccess(String str) {
    }
}
