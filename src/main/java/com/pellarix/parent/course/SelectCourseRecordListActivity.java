/*
 * Shows the parent's course selection records, loaded only when the logged-in user has a non-empty
 * token. A load or pull to refresh calls getParentChildCourseRecordList, which drops any running
 * chain, resets cpageIndex to 0 and sets page 0 into the adapter. While totalPages reports more
 * pages, each response advances cpageIndex and calls getMoreDataParentChildCourseRecordList, which
 * appends the next page and chains itself again. One refresh therefore fetches every page in
 * order. All requests share cpageIndex, cpageSize and the pageRequests container, so a new refresh
 * can cancel the old chain.
 */
package com.pellarix.parent.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.SelectCourseRecordListAdapter;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.entity.course.ParentSelectRecordBean;
import com.pellarix.parent.entity.course.ParentSelectRecordListBean;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.widget.StatusLayout;
import com.pellarix.parent.wxapi.LoginAPI;
import com.pellarix.parent.wxapi.beans.UserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 选课记录列表
 */
public class SelectCourseRecordListActivity extends BaseActivity {
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private SelectCourseRecordListAdapter adapter;

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_course_record_list);

        initView();
        initListener();
        initData();
    }


    private void initView() {
        statusLayout = findViewById(R.id.status);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
        // Load more is off because the pages are fetched automatically one after another, not on
        // scroll.
        refreshLayout.setEnableLoadMore(false);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        adapter = new SelectCourseRecordListAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener(new SelectCourseRecordListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ParentSelectRecordBean bean) {
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull to refresh repeats the login check and restarts paging from page 0.
                getParentChildCourseInforMatio();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });


    }

    private void initData() {
        TextView tv = (TextView) findViewById(R.id.title_center);
        tv.setText("选课记录");
        getParentChildCourseInforMatio();
    }


    /**
     * Requires a non-null user info with a non-empty token; otherwise no request is sent, the
     * status layout is shown and the refresh is ended.
     */
    public void getParentChildCourseInforMatio() {

        UserInfo bean = LoginAPI.get().getUserInfo();
        if (bean != null && !TextUtils.isEmpty(bean.token)) {
            getParentChildCourseRecordList();

        } else {
            statusLayout.setVisibility(View.VISIBLE);
            toastInCenter("请确保登录状态，才可以看到孩子的报课信息");
            refreshLayout.finishRefresh(true);
        }

    }


    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCourseRecordListActivity.this.finish();
            }
        });

    }

    /**
     * Zero-based index of the page last requested; each follow-up request reads it after the
     * previous response has advanced it.
     */
    private int cpageIndex = 0;
    /**
     * Fixed page size passed with each request.
     */
    private int cpageSize = 10;
    /**
     * The running chain of page requests; a refresh drops it before it starts again at page 0.
     */
    private final CompositeDisposable pageRequests = new CompositeDisposable();

    public void getParentChildCourseRecordList() {
        // clear disposes the requests of an earlier chain but leaves the container usable, so late
        // responses from that chain cannot append onto the new list.
        pageRequests.clear();
        cpageIndex = 0;
        UserUseCase.getParentChildRecordList(cpageIndex, cpageSize).
                subscribe(new Observer<ParentSelectRecordListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so the next refresh can cancel this request.
                        pageRequests.add(d);
                    }

                    @Override
                    public void onNext(ParentSelectRecordListBean listBean) {
                        if (listBean != null && listBean.contents != null && listBean.contents.size() > 0) {
                            statusLayout.setVisibility(View.GONE);
                            // Page 0 replaces the adapter's contents; later pages append to it.
                            adapter.setData(listBean.contents);
                            // With totalPages = 3: page 0 gives 3 > 1, so index 1 is fetched; page
                            // 1 gives 3 > 2, so index 2 is fetched; page 2 gives 3 > 3, false, so
                            // the chain stops after three requests of up to 10 records each.
                            if (listBean.totalPages > cpageIndex + 1) {
                                cpageIndex += 1;
                                getMoreDataParentChildCourseRecordList();
                            }

                        } else {
                            // An empty or null first page shows the status layout and leaves the
                            // adapter as it was.
                            statusLayout.setVisibility(View.VISIBLE);
                        }
                        refreshLayout.finishRefresh(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        statusLayout.setVisibility(View.VISIBLE);
                        refreshLayout.finishRefresh(false);
                        // String.valueOf turns a null message into the text "null" rather than
                        // passing null to the toast.
                        toastInCenter(String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Requests the page at the current cpageIndex, which the caller has already advanced.
     */
    public void getMoreDataParentChildCourseRecordList() {
        UserUseCase.getParentChildRecordList(cpageIndex, cpageSize).
                subscribe(new Observer<ParentSelectRecordListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        pageRequests.add(d);
                    }

                    @Override
                    public void onNext(ParentSelectRecordListBean listBean) {
                        if (listBean != null && listBean.contents != null && listBean.contents.size() > 0) {
                            // Appends through the list returned by getData and then redraws the
                            // whole list.
                            adapter.getData().addAll(listBean.contents);
                            adapter.notifyDataSetChanged();
                            if (listBean.totalPages > cpageIndex + 1) {
                                cpageIndex += 1;
                                getMoreDataParentChildCourseRecordList();
                            }
                        } else {
                            // An empty later page stops the chain with a toast and keeps the pages
                            // already shown.
                            toastInCenter("没有更多数据！");
                        }
                        // Each page ends the refresh state again; later calls follow the one made
                        // for page 0.
                        refreshLayout.finishRefresh(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed later page stops the chain silently; pages already loaded stay
                        // in the list.
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
