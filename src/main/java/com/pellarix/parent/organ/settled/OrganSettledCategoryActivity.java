/*
 * Shows a fixed list of six category names in a vertical RecyclerView through
 * OrganSettledCategoryAdapter. The list sits inside a SmartRefreshLayout where pulling to refresh
 * only closes itself with success and load-more is turned off. The next button starts disabled and
 * deselected, and its click handler calls readyMaterial. The back icon finishes the screen and
 * calls the application's removeALLActivity_. The names are set once in initView and are not
 * reloaded on refresh.
 */
package com.pellarix.parent.organ.settled;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.OrganSettledCategoryAdapter;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseGainImageActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OrganSettledCategoryActivity extends BaseGainImageActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OrganSettledCategoryAdapter adapter;

    private AppCompatTextView nextBtn;

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_settled_category);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setSelected(false);
        nextBtn.setEnabled(false);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Over-scroll drag and bounce let the list be pulled past its ends, even though nothing is
        // fetched.
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
        // Only pull-down refresh is enabled, because the list has a single fixed page.
        refreshLayout.setEnableLoadMore(false);
        // The refresh header is drawn on a white background, with the 64728d color as its accent.
        ClassicsHeader header = new ClassicsHeader(this);
        header.setPrimaryColor(getResources().getColor(R.color.white));
        header.setAccentColor(getResources().getColor(R.color.colors_64728d));
        refreshLayout.setRefreshHeader(header);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        adapter = new OrganSettledCategoryAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(adapter);

        // The names are hard-coded and shown in this order.
        List<String> categoryNames = new ArrayList<>();
        categoryNames.add("舞蹈培训");
        categoryNames.add("美术培训");
        categoryNames.add("表演模特");
        categoryNames.add("少儿英语");
        categoryNames.add("体育运动");
        categoryNames.add("口才表达");

        adapter.setData(categoryNames);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh at once with success, and the list stays as set in initView.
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
            public void onClick(View view) {
                // Closes this screen, then calls the application's removeALLActivity_.
                finish();
                back();
            }
        });
        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyMaterial();
            }
        });
    }

    private void initData() {
        TextView tv = findViewById(R.id.title_center);
        tv.setText("选择品类");
    }

    private void jumpToPolicy(String title, String content) {

    }

    private void readyMaterial() {

    }

    private void back() {
        MineApplication.getInstance().removeALLActivity_();
    }
}
