/*
 * Lists the parent's children from UserUseCase.getChildList() in a swipeable RecyclerView. Each
 * row's right swipe menu offers edit and delete, and a footer row opens
 * SelectStudentGenderActivity to add a child. onCreate builds the views first, then initData
 * starts the first load, then initListener wires the back button. The list adapter sits inside an
 * AdapterWrapper: data goes into the inner adapter, while change notices go to the wrapper that
 * the RecyclerView holds. Edit hands the chosen bean to the next screen through
 * ParentTempSingleton; delete calls the server and drops the swiped row when a result arrives.
 */
package com.pellarix.parent.student;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.SchoolSwitichChildListAdapter;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.student.add.SelectStudentGenderActivity;
import com.pellarix.parent.utils.ClickLimitUtils;
import com.pellarix.parent.utils.LayoutUtils;
import com.pellarix.parent.utils.singe.ParentTempSingleton;
import com.pellarix.parent.widget.recyclerview.AdapterWrapper;
import com.pellarix.parent.widget.recyclerview.OnItemMenuClickListener;
import com.pellarix.parent.widget.recyclerview.SwipeMenu;
import com.pellarix.parent.widget.recyclerview.SwipeMenuBridge;
import com.pellarix.parent.widget.recyclerview.SwipeMenuCreator;
import com.pellarix.parent.widget.recyclerview.SwipeMenuItem;
import com.pellarix.parent.widget.recyclerview.SwipeRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MyChildListActivity extends BaseActivity {
    private TextView center;
    private SmartRefreshLayout refreshLayout;
    private SwipeRecyclerView recyclerView;
    /**
     * Inner adapter that owns the StudentInformationBean list; swipe-menu row positions are used
     * directly as indexes into its getData().
     */
    private SchoolSwitichChildListAdapter adapter;
    /**
     * The adapter actually set on the RecyclerView, wrapping adapter; notifyDataSetChanged is
     * called on this wrapper after new data arrives.
     */
    private AdapterWrapper wrapRecyclerAdapter;

    @Override
    public void initAfterConfig() {
        // Fills the colour fields inherited from BaseActivity from this app's primary colour
        // resources.
        colorPrimary = this.getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = this.getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the white status bar flag is already in place when the base
        // class's onCreate runs.
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mychild_list);
        // Order matters: initView creates adapter and wrapRecyclerAdapter, which the
        // getMyChildList call in initData writes into, so initView must run first.
        this.initView();
        this.initData();
        this.initListener();
    }


    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
        // Pull-down stays enabled while load-more is off; the refresh listener below reloads the
        // list.
        refreshLayout.setEnableLoadMore(false);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();

        adapter = new SchoolSwitichChildListAdapter(this);
        /**
         * 设置菜单创建器。
         */
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // 创建右侧的Menu
                SwipeMenuItem deleteItem = new SwipeMenuItem(MyChildListActivity.this)
                        .setText("删除")
                        .setBackground(R.color.colors_ff3a31)
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setWidth(LayoutUtils.dp2Px(60))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                // Both buttons are 60 dp wide and MATCH_PARENT high so they fill the row's height;
                // only the text and background colour differ.
                SwipeMenuItem editItem = new SwipeMenuItem(MyChildListActivity.this)
                        .setText("编辑")
                        .setBackground(R.color.colors_fbaf16)
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setWidth(LayoutUtils.dp2Px(60))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                // Items are added in the order edit then delete, so the click listener sees edit
                // at menu position 0 and delete at position 1; swapping these two calls swaps the
                // actions.
                swipeRightMenu.addMenuItem(editItem);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        };
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);

        // mMenuItemClickListener is a field initialiser, so it is set when the activity object is
        // constructed, before onCreate, and is non-null here.
        recyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The RecyclerView displays this wrapper; later data changes are set on adapter but
        // announced on the wrapper.
        wrapRecyclerAdapter = new AdapterWrapper(this.getBaseContext(), adapter);
        recyclerView.setAdapter(wrapRecyclerAdapter);

        // Inflated with the RecyclerView as parent but attachToRoot false, so the view gets the
        // list's layout params without being added to it directly; addFooterView then shows it as
        // the footer row.
        final View foot = LayoutInflater.from(this).inflate(R.layout.mine_mychild_list_footer_item, recyclerView, false);
        recyclerView.addFooterView(foot);

        foot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap when ClickLimitUtils.canClick() returns false.
                if (!ClickLimitUtils.canClick()) {
                    return;
                }
                Intent intent = new Intent(MyChildListActivity.this, SelectStudentGenderActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if SelectStudentGenderActivity is already in the
                // task, the activities above that instance are closed.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MyChildListActivity.this.startActivity(intent);
            }
        });

        adapter.setOnItemClickListener(new SchoolSwitichChildListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int pos, StudentInformationBean bean) {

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

                if (!ClickLimitUtils.canClick()) {
                    return;
                }

                finish();
                back();
            }
        });
    }

    /**
     * The menu is closed first so it does not stay open while the next screen or the delete
     * request starts; position is the swiped row and indexes adapter.getData() directly.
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


    /**
     * Sets the title and starts the first load; the same load runs again on each pull-down.
     */
    private void initData() {
        center = (TextView) findViewById(R.id.title_center);
        String from = this.getIntent().getStringExtra("from");
        center.setText("我的孩子");
        getMyChildList();
    }

    /**
     * Fills the adapter with three locally built beans that set only name, with no server call.
     */
    private void getMyChilds() {
        List<StudentInformationBean> data = new ArrayList<>();
        StudentInformationBean child1 = new StudentInformationBean();
        child1.name = "张三";
        StudentInformationBean child2 = new StudentInformationBean();
        child2.name = "李四";
        StudentInformationBean child3 = new StudentInformationBean();
        child3.name = "王五";
        data.add(child1);
        data.add(child2);
        data.add(child3);
        adapter.setData(data);
    }

    private void back() {
        MineApplication.getInstance().removeALLActivity_();
    }

    /**
     * Fetches the children and replaces the adapter's list. A null or empty result leaves the
     * current rows in place but still ends the refresh as successful. An error shows its message
     * as a long toast and ends the refresh as failed.
     */
    public void getMyChildList() {
        UserUseCase.getChildList().subscribe(new Observer<List<StudentInformationBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<StudentInformationBean> list) {
                if (list != null && list.size() > 0) {
                    Log.i("double", "pww====AdapterWrapper===" + list.size());
                    adapter.setData(list);
                    wrapRecyclerAdapter.notifyDataSetChanged();
                }
                // Called whether or not data arrived, so the pull-down indicator stops in both
                // cases.
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf turns a null message into the text "null" instead of throwing;
                // the toast uses the application context.
                Toast.makeText(MineApplication.getInstance(), String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Marks the bean as being edited and stores it in ParentTempSingleton, since the intent
     * carries no extras for the next screen to read.
     */
    public void editMyChild(final StudentInformationBean bean, final int position) {
        bean.isEdit = "yes";
        ParentTempSingleton.getInstance().setmStudentInformationBean(bean);
        startActivity(new Intent(MyChildListActivity.this, SelectStudentGenderActivity.class));
    }

    /**
     * Deletes one child on the server. A bean with a null or empty childId returns at once, with
     * no request and no message.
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
                // The row at pos is removed whenever onNext fires, whatever the Boolean value is;
                // the success toast follows.
                adapter.removeData(pos);
                Toast.makeText(MyChildListActivity.this, "删除成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Throwable e) {
                // Shows two toasts: a fixed failure text on the activity, then the error message
                // (or "null") on the application context.
                Toast.makeText(MyChildListActivity.this, "删除失败", Toast.LENGTH_LONG).show();
                Toast.makeText(MineApplication.getInstance(), String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
