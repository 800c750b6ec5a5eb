/*
 * Lets the parent pick the current child. It loads the child list from UserUseCase.getChildList();
 * when a row is tapped, it marks only that row checked, posts the chosen StudentInformationBean on
 * the default EventBus and closes. The activity stays registered on EventBus from onCreate to
 * onDestroy, and any String event reloads the list. List requests are collected in a
 * CompositeDisposable that onDestroy disposes. A footer row opens SelectStudentGenderActivity to
 * add a child, and the edit and delete helpers work like the child list screen's.
 */
package com.pellarix.parent.student;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.SchoolSwitichChildListAdapter;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.student.add.SelectStudentGenderActivity;
import com.pellarix.parent.utils.ClickLimitUtils;
import com.pellarix.parent.utils.singe.ParentTempSingleton;
import com.pellarix.parent.widget.recyclerview.AdapterWrapper;
import com.pellarix.parent.widget.recyclerview.OnItemMenuClickListener;
import com.pellarix.parent.widget.recyclerview.SwipeMenuBridge;
import com.pellarix.parent.widget.recyclerview.SwipeRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SwitchListActivity extends BaseActivity {
    /**
     * Collects the Disposable of each getChildList subscription so onDestroy can drop them
     * together.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    private TextView center;
    /**
     * Child-switch label, made visible in initData.
     */
    private AppCompatTextView switchView;
    private SmartRefreshLayout refreshLayout;
    private SwipeRecyclerView recyclerView;
    private SchoolSwitichChildListAdapter adapter;
    private AdapterWrapper wrapRecyclerAdapter;

    @Override
    public void initAfterConfig() {
        colorPrimary = this.getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = this.getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switchchild_list);
        // Registered before the first list request, so a String event posted during that load
        // already reaches onCheckSuccess; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // initView creates adapter and wrapRecyclerAdapter, which the load started by initData
        // writes into, so it must run first.
        this.initView();
        this.initData();
        this.initListener();
    }


    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableLoadMore(false);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();

        adapter = new SchoolSwitichChildListAdapter(this);

        // 未设置菜单创建器，侧滑菜单没有菜单项
        recyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The RecyclerView displays this wrapper; data goes into adapter and change notices go to
        // the wrapper.
        wrapRecyclerAdapter = new AdapterWrapper(this.getBaseContext(), adapter);
        recyclerView.setAdapter(wrapRecyclerAdapter);

        // Inflated with the list as parent but not attached, then added as the footer row through
        // addFooterView.
        final View foot = LayoutInflater.from(this).inflate(R.layout.mine_mychild_list_footer_item, recyclerView, false);
        recyclerView.addFooterView(foot);

        foot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap when ClickLimitUtils.canClick() returns false.
                if (!ClickLimitUtils.canClick()) {
                    return;
                }
                Intent intent = new Intent(SwitchListActivity.this, SelectStudentGenderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SwitchListActivity.this.startActivity(intent);
            }
        });

        adapter.setOnItemClickListener(new SchoolSwitichChildListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int pos, StudentInformationBean bean) {
                Log.i("double", "adapter==============bean==========" + bean.name);
                List<StudentInformationBean> data = adapter.getData();
                // Marks only the tapped row as checked: with three rows and pos 1, the flags
                // become false, true, false. A null or empty list skips the loop, but the bean is
                // still posted.
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (i == pos) {
                            data.get(i).check = true;
                        } else {
                            data.get(i).check = false;
                        }
                    }
                }

                // Pushes the new check flags back through setDataNew and refreshes through the
                // wrapper, which is the adapter the RecyclerView observes.
                adapter.setDataNew(data);
                wrapRecyclerAdapter.notifyDataSetChanged();

                // Subscribers to StudentInformationBean events on the default bus receive the
                // chosen child; the screen then closes.
                EventBus.getDefault().post(bean);
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull-down reloads the whole list; finishRefresh in the response callbacks ends
                // the animation.
                getMyChildList();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            }
        });
    }

    private void initListener() {
        View back_icon = findViewById(R.id.back_icon);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignores the tap when ClickLimitUtils.canClick() returns false.
                if (!ClickLimitUtils.canClick()) {
                    return;
                }

                finish();
                back();
            }
        });
    }

    /**
     * Menu position 0 edits and position 1 deletes; position is the swiped row and indexes
     * adapter.getData() directly.
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            menuBridge.closeMenu();
            if (menuBridge.getDirection() == -1) {
                // 只处理右侧菜单，按被点击菜单的位置区分编辑和删除
                if (menuBridge.getPosition() == 0) {
                    StudentInformationBean bean = adapter.getData().get(position);
                    editMyChild(bean, position);
                } else if (menuBridge.getPosition() == 1) {
                    StudentInformationBean bean = adapter.getData().get(position);
                    delMyChild(bean, position);
                }
            }
        }

    };


    private void initData() {
        center = (TextView) findViewById(R.id.title_center);
        String from = this.getIntent().getStringExtra("from");
        switchView = (AppCompatTextView) findViewById(R.id.switch_child_dip);
        center.setText("切换孩子");
        // The switch label is shown only on this screen, which shares its layout pieces with the
        // child list.
        switchView.setVisibility(View.VISIBLE);

        getMyChildList();
    }

    private void back() {
        MineApplication.getInstance().removeALLActivity_();
    }

    /**
     * EventBus matches subscribers by parameter type, so any String posted on the default bus
     * reloads the list; MAIN delivers it on the UI thread, where adapter and refreshLayout can be
     * touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckSuccess(String checkSuccess) {
        getMyChildList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A child list request still running when the screen closes is dropped; a delete is not
        // cancelled.
        requests.dispose();
        // Balances the register in onCreate; without it, the bus would keep a reference to the
        // destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the adapter's list with the server result; a null or empty result keeps the current
     * rows. Unlike the child list screen, an error shows no toast and only ends the refresh as
     * failed.
     */
    public void getMyChildList() {
        UserUseCase.getChildList().subscribe(new Observer<List<StudentInformationBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Adds the subscription to requests before any result arrives.
                requests.add(d);
            }

            @Override
            public void onNext(List<StudentInformationBean> list) {
                if (list != null && list.size() > 0) {
                    adapter.setData(list);
                    wrapRecyclerAdapter.notifyDataSetChanged();
                }
                // Runs for any result, empty included, so the pull-down indicator stops.
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Marks the bean as being edited and stores it in ParentTempSingleton, since the intent
     * carries no extras for SelectStudentGenderActivity to read.
     */
    public void editMyChild(final StudentInformationBean bean, final int position) {
        bean.isEdit = "yes";
        ParentTempSingleton.getInstance().setmStudentInformationBean(bean);
        startActivity(new Intent(SwitchListActivity.this, SelectStudentGenderActivity.class));
    }

    /**
     * A bean with a null or empty childId returns at once, with no request and no message.
     */
    public void delMyChild(final StudentInformationBean bean, final int pos) {
        if (TextUtils.isEmpty(bean.childId)) {
            return;
        }
        UserUseCase.deleteMyChild(bean).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean deleted) {
                // Removes the row at pos on any onNext, whatever the Boolean holds.
                adapter.removeData(pos);
                Toast.makeText(SwitchListActivity.this, "删除成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Throwable e) {
                // A fixed failure text on the activity, then the error message (or "null") on the
                // application context.
                Toast.makeText(SwitchListActivity.this, "删除失败", Toast.LENGTH_LONG).show();
                Toast.makeText(MineApplication.getInstance(), String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
