/*
 * Lists the courses on offer for the currently selected child, loading them on create, on pull to
 * refresh, and whenever the String event "refreshSignSuccessData" arrives through EventBus. The
 * child id comes from LoginAPI's current student bean; if there is none, no request is sent and
 * the status layout is shown instead. getCourseList subscribes to UserUseCase.getCourseList and
 * puts the result into the adapter, toggling the status layout. The refresh state is finished in
 * each outcome, empty or failed results included. The default EventBus registration made in
 * onCreate is undone in onDestroy.
 */
package com.pellarix.parent.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.SelectCourseListAdapter;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.entity.course.CourseInformationBean;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.student.StudentFileActivity;
import com.pellarix.parent.widget.StatusLayout;
import com.pellarix.parent.wxapi.LoginAPI;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选课列表
 */
public class SelectCourseListActivity extends BaseActivity {
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private SelectCourseListAdapter adapter;
    private AppCompatTextView addBtn;

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_course_list);

        // Registered for the whole life of the activity so onCheckSuccess can trigger reloads; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        initView();
        // Must run after initView, which assigns addBtn; calling it earlier would hit a null
        // addBtn.
        initListener();
        initData();
    }


    private void initView() {
        statusLayout = findViewById(R.id.status);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
        // Load more is turned off because the whole course list arrives in a single response.
        refreshLayout.setEnableLoadMore(false);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        adapter = new SelectCourseListAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener(new SelectCourseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, CourseInformationBean bean) {
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull to refresh repeats the same child check and request as the first load.
                getCourseInforMatio();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });


        addBtn = findViewById(R.id.add_btn);
    }

    private void initData() {
        TextView tv = (TextView) findViewById(R.id.title_center);
        tv.setText("选课列表");
        getCourseInforMatio();
    }


    /**
     * Reads the current student bean and needs a non-null bean with a non-empty childId before it
     * sends a request.
     */
    public void getCourseInforMatio() {
        StudentInformationBean bean = LoginAPI.get().getCurrentStudentInformationBean();
        if (bean != null && !TextUtils.isEmpty(bean.childId)) {
            getCourseList(bean.childId);

        } else {
            statusLayout.setVisibility(View.VISIBLE);
            toastInCenter("你还没有设定孩子或者登录应用");
            // The refresh is finished even though nothing was requested, so a pull to refresh does
            // not stay in its loading state.
            refreshLayout.finishRefresh(true);
        }
    }

    public void getCourseList(String childId) {
        Log.i("double", "======childId=====" + childId);
        UserUseCase.getCourseList(childId).
                subscribe(new Observer<List<CourseInformationBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<CourseInformationBean> listBean) {
                        // A null or empty list leaves the adapter untouched, shows the status
                        // layout and tells the user no courses are available for the child.
                        if (listBean != null && listBean.size() > 0) {
                            statusLayout.setVisibility(View.GONE);
                            adapter.setData(listBean);
                        } else {
                            statusLayout.setVisibility(View.VISIBLE);
                            toastInCenter("该孩子没有提供可选的课程哦");
                        }
                        // Ends the refresh as successful in both the filled and the empty branch.
                        refreshLayout.finishRefresh(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the status layout is shown, the refresh ends as failed, and
                        // the message is only logged.
                        statusLayout.setVisibility(View.VISIBLE);
                        refreshLayout.finishRefresh(false);
                        Log.i("double", "pww====AdapterWrapper===onError===" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCourseListActivity.this.finish();
            }
        });
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Starts StudentFileActivity with NEW_TASK and CLEAR_TOP, so an instance already in the task
     * is brought forward and the activities above it are closed.
     */
    private void addBtn() {
        Intent intent = new Intent(this, StudentFileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the reload touches views; every String event posted on
     * the default bus reaches this method, but only the one matching value triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckSuccess(String event) {
        if (event.equals("refreshSignSuccessData")) {
            Log.i("double", "onCheckSuccess=======refreshSignSuccessData==========");
            getCourseInforMatio();
        }
    }

}
