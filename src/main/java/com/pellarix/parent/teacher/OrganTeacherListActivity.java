/*
 * Lists teachers in a vertical RecyclerView inside a pull-to-refresh layout with load-more turned
 * off. The list is seeded with two fixed entries. Tapping any row opens the teacher detail screen,
 * and the add button opens the add-teacher screen; both launches use the NEW_TASK and CLEAR_TOP
 * flags. A pull refresh reports success at once and reloads no data.
 */
package com.pellarix.parent.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.OrganTeacherListAdapter;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseGainImageActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OrganTeacherListActivity extends BaseGainImageActivity {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OrganTeacherListAdapter adapter;
    private AppCompatTextView addBtn;

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        // The white status bar flag is set before super.onCreate, and the layout is inflated
        // before initView looks up its views by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_teacher_list);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        refreshLayout= (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableLoadMore(false); // 不加载

        // On this header, the primary colour sets the background and the accent colour sets the
        // text and arrow.
        ClassicsHeader header = new ClassicsHeader(this);

        header.setPrimaryColor(getResources().getColor(R.color.colors_f7f8fa));
        header.setAccentColor(getResources().getColor(R.color.colors_64728d));

        refreshLayout.setRefreshHeader(header);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        // The adapter is created with this activity, and the layout manager lays rows out top to
        // bottom.
        adapter = new OrganTeacherListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OrganTeacherListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index, String data) {
                Intent intent = new Intent(OrganTeacherListActivity.this, OrganTeacherDetailsActivity.class);
                // With CLEAR_TOP, if a detail activity is already in the task, the activities
                // above it are finished instead of a second copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // The list shows these two fixed strings, passed to the adapter through setData.
        List<String> lists = new ArrayList<>();
        lists.add("舞蹈培训");
        lists.add("美术培训");
        adapter.setData(lists);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh immediately with success. Nothing is reloaded, so the list
                // keeps its seeded entries.
                refreshLayout.finishRefresh(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

        addBtn = findViewById(R.id.add_btn);
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the list first, then calls removeALLActivity_ on the application
                // instance.
                finish();
                back();
            }
        });
        findViewById(R.id.add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTeacher();
            }
        });
    }

    private void initData() {
        ((TextView)findViewById(R.id.title_center)).setText("老师列表");
    }

    /**
     * Uses the same NEW_TASK and CLEAR_TOP flags as the row click, so an existing add screen in
     * the task is brought forward rather than duplicated.
     */
    private void addTeacher() {
        Intent intent = new Intent(this, AddOrganTeacherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void back() {
        MineApplication.getInstance().removeALLActivity_();
    }
}
