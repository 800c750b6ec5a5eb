/*
 * Shows a vertical list of course labels inside a pull-to-refresh container, filled from a fixed
 * in-code list once the view exists. The fragment registers with the default EventBus in onCreate
 * and unregisters in onDestroy, so its String subscriber receives main-thread posts only between
 * those two calls. A pull-down refresh completes at once with success, because the callback loads
 * nothing, and load-more is switched off.
 */
package com.pellarix.parent.course.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.OrganCourseListAdapter;
import com.pellarix.parent.base.BasePageFragmenet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseListFragment extends BasePageFragmenet {

    private RecyclerView recyclerView;
    private OrganCourseListAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here rather than in onViewCreated ties the subscription to the fragment's
        // whole life, not to its view, and it is paired with the unregister in onDestroy. EventBus
        // requires a registered class to declare at least one @Subscribe method, and onEvent below
        // provides it.
        EventBus.getDefault().register(this);
    }

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_organ_course_list_layout, container, false);
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        //下拉刷新控件
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Over-scroll drag and bounce stay on while load-more is off, so pulling up past the end
        // only bounces and never starts loading.
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableLoadMore(false);
        // The header is built in code so its background and text colours can come from the app
        // palette.
        ClassicsHeader refreshHeader = new ClassicsHeader(getContext());
        refreshHeader.setPrimaryColor(getResources().getColor(R.color.colors_f7f8fa));
        refreshHeader.setAccentColor(getResources().getColor(R.color.colors_64728d));
        refreshLayout.setRefreshHeader(refreshHeader);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();

        // The layout manager must be set before the list can lay out any rows. The adapter is
        // created before setData is called on it.
        adapter = new OrganCourseListAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OrganCourseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, String item) {

            }
        });

        // Four entries, each label appearing twice, make up the only data the list ever receives.
        // Nothing is fetched.
        List<String> datas = new ArrayList<String>();
        datas.add("舞蹈培训");
        datas.add("美术培训");
        datas.add("舞蹈培训");
        datas.add("美术培训");
        adapter.setData(datas);

        //刷新接口回调
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the header's refreshing state immediately and shows it as successful.
                // Without this call, the header would stay in its refreshing state.
                refreshLayout.finishRefresh(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and mirrors the register call in onCreate, so the default bus
        // drops its reference to this fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {

    }
}
