/*
 * Roll-call details screen built like the roll-call list: header views and a vertical RecyclerView
 * using RollCallDetailsListAdapter inside a SmartRefreshLayout, with six fixed strings as rows.
 * onCreate sets the white status bar flag before super.onCreate, inflates the layout, then runs
 * initView, initData and initListener. A pull-to-refresh ends at once, load-more is off, and the
 * back icon finishes the screen.
 */
package com.pellarix.parent.yelp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.RollCallDetailsListAdapter;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 点名专用列表详情
 */
public class RollCallDetailsActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView  head_icon;
    private TextView head_name,head_desc;
    private RollCallDetailsListAdapter adapter;

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag must be set before super.onCreate so it is in place while the base class sets
        // itself up.
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roll_call_details);
        initView();
        initData();
        initListener();
    }


    private void initView() {
        head_icon = (ImageView) findViewById(R.id.head_icon);
        head_name = (TextView) findViewById(R.id.head_name);
        head_desc = (TextView) findViewById(R.id.head_desc);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        // With load-more disabled, the empty OnLoadMoreListener registered below is not triggered
        // by pulling up.
        refreshLayout.setEnableLoadMore(false);
        // A ClassicsHeader with resource colors replaces the default refresh header before any
        // pull happens.
        ClassicsHeader mClassicsHeader = new ClassicsHeader(this);
        mClassicsHeader.setPrimaryColor(getResources().getColor(R.color.colors_f7f8fa));
        mClassicsHeader.setAccentColor(getResources().getColor(R.color.colors_64728d));
        refreshLayout.setRefreshHeader(mClassicsHeader);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        adapter = new RollCallDetailsListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RollCallDetailsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, String item) {

            }

        });

        // Two names alternate three times for six rows; duplicates are expected, and onItemClick's
        // pos argument distinguishes them.
        List<String> list = new ArrayList<String>();
        list.add("舞蹈培训");
        list.add("美术培训");
        list.add("舞蹈培训");
        list.add("美术培训");
        list.add("舞蹈培训");
        list.add("美术培训");

        adapter.setData(list);

        // The list is fixed, so a pull only closes the header again.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is finished first, then back() hands over to MineApplication's
                // removeALLActivity_.
                finish();
                back();
            }
        });

    }

    private void initData() {
        // Sets the fixed title text; this only needs setContentView to have run, which onCreate
        // does before initData.
        TextView titleCenter = findViewById(R.id.title_center);
        titleCenter.setText("点名详情");
    }

    private void back() {
        MineApplication.getInstance().removeALLActivity_();
    }

}
