/*
 * Lists the schools returned by UserUseCase.getSchooList in a swipeable RecyclerView with
 * pull-to-refresh. initView wires the refresh header, a right-side swipe menu on each row, and a
 * footer that opens SelectStudentGenderActivity. initData then loads the list through
 * getMySchoolList, which pull-to-refresh also calls. SchoolsListAdapter holds the rows, but the
 * RecyclerView is given an AdapterWrapper around it, so change notifications go to the wrapper.
 * Each request's Disposable is kept in a CompositeDisposable that onDestroy disposes.
 */
package com.pellarix.parent.school;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.SchoolsListAdapter;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.entity.SchoolInformationBean;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.student.add.SelectStudentGenderActivity;
import com.pellarix.parent.utils.LayoutUtils;
import com.pellarix.parent.widget.recyclerview.AdapterWrapper;
import com.pellarix.parent.widget.recyclerview.OnItemMenuClickListener;
import com.pellarix.parent.widget.recyclerview.SwipeMenu;
import com.pellarix.parent.widget.recyclerview.SwipeMenuBridge;
import com.pellarix.parent.widget.recyclerview.SwipeMenuCreator;
import com.pellarix.parent.widget.recyclerview.SwipeMenuItem;
import com.pellarix.parent.widget.recyclerview.SwipeRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SchoolListActivity extends BaseActivity {
    /**
     * Holds the Disposable of every getMySchoolList call, so requests started by repeated
     * refreshes all end together when the screen is destroyed.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    private SchoolsListAdapter adapter;
    private SwipeRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private AdapterWrapper wrapRecyclerAdapter;
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // The swipe menu is closed on any menu tap, whichever side it came from.
            menuBridge.closeMenu();
            if (menuBridge.getDirection() == -1) {
                menuBridge.getPosition();
            }
        }
    };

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
        setContentView(R.layout.activity_school_list);
        // initView must run first, because it builds refreshLayout, the adapter and its wrapper,
        // and getMySchoolList in initData uses all of them.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        this.refreshLayout.setEnableOverScrollDrag(true);
        this.refreshLayout.setEnableOverScrollBounce(true);
        // Only pull-down refresh is used here.
        this.refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setPrimaryColor(getResources().getColor(R.color.colors_f7f8fa));
        header.setAccentColor(getResources().getColor(R.color.colors_64728d));
        this.refreshLayout.setRefreshHeader(header);
        this.recyclerView = (SwipeRecyclerView) findViewById(R.id.recyclerView);
        this.recyclerView.setFocusableInTouchMode(false);
        this.recyclerView.requestFocus();
        this.adapter = new SchoolsListAdapter(this);
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // 60 dp converted to pixels for the item width; the item's height spans the full
                // row.
                int width = LayoutUtils.dp2Px(60.0f);
                SwipeMenuItem deleteItem = new SwipeMenuItem(SchoolListActivity.this).setText("解除关联").setBackground(R.color.colors_ffc500).setTextColor(Color.WHITE).setTextSize(16).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // Every row gets this same single item on its right side, whatever its viewType.
                rightMenu.addMenuItem(deleteItem);
            }
        };
        this.recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        this.recyclerView.setOnItemMenuClickListener(this.mMenuItemClickListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // The RecyclerView is given the wrapper, so data changes are announced on the wrapper as
        // well (see onNext).
        this.wrapRecyclerAdapter = new AdapterWrapper(getBaseContext(), this.adapter);
        this.recyclerView.setAdapter(this.wrapRecyclerAdapter);
        // Inflated with the list as parent but not attached, so that addFooterView can place it.
        View footerView = LayoutInflater.from(this).inflate(R.layout.mine_mychild_list_footer_item, this.recyclerView, false);
        this.recyclerView.addFooterView(footerView);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SchoolListActivity.this, SelectStudentGenderActivity.class);
                // With CLEAR_TOP, if a SelectStudentGenderActivity is already in the task, the
                // activities above it are closed rather than stacking another copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SchoolListActivity.this.startActivity(intent);
            }
        });
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each pull reruns the same request that initData started.
                getMySchoolList();
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchoolListActivity.this.finish();
                SchoolListActivity.this.back();
            }
        });
    }

    private void initData() {
        ((TextView) findViewById(R.id.title_center)).setText("全部学校");
        getMySchoolList();
    }

    public void getMySchoolList() {
        // Each call subscribes anew. A refresh started while a request is still running leaves
        // both requests going until they finish or the screen is destroyed.
        UserUseCase.getSchooList().subscribe(new Observer<List<SchoolInformationBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                requests.add(d);
            }

            @Override
            public void onNext(List<SchoolInformationBean> list) {
                // A null or empty result keeps the rows already shown, and the refresh still ends
                // as successful.
                if (list != null && list.size() > 0) {
                    Log.i("double", "pww====AdapterWrapper===" + list.size());
                    SchoolListActivity.this.adapter.setData(list);
                    // The wrapper is notified rather than the inner adapter, because the wrapper
                    // is the adapter the RecyclerView is bound to.
                    SchoolListActivity.this.wrapRecyclerAdapter.notifyDataSetChanged();
                }
                SchoolListActivity.this.refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf turns a null message into the text "null" instead of throwing.
                // The refresh then ends marked as failed.
                Toast.makeText(MineApplication.getInstance(), String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
                SchoolListActivity.this.refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void back() {
        MineApplication.getInstance().removeALLActivity_();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A school list request still running when the screen closes is dropped.
        requests.dispose();
    }
}
