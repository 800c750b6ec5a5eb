/*
 * Paged list of the parent's payment records. getParentPayRecordList resets to page 0 and replaces
 * the adapter's data, while getMoreDataParentPayRecordList fetches the page at cpageIndex and
 * appends it. Both share cpageIndex: after a non-empty page it advances only if totalPages shows a
 * further page, so it always names the next page to request. Load-more is switched on and off from
 * that same test. Tapping a row opens PayRecordDetailsActivity with that record. The first load is
 * started at the end of initView.
 */
package com.pellarix.parent.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.PayRecordListAdapter;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.entity.pay.ParOrdersRecord;
import com.pellarix.parent.entity.pay.ParOrdersRecordApi;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.widget.StatusLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PayRecordListActivity extends BaseActivity {
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private PayRecordListAdapter adapter;

    /**
     * Fixed page size sent with every request.
     */
    private int cpageSize = 20;
    /**
     * Zero-based index of the next page to fetch; only a refresh resets it.
     */
    private int cpageIndex = 0;

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record_list);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        statusLayout = findViewById(R.id.status);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
        // Load-more stays off until the first page reports that more pages exist.
        refreshLayout.setEnableLoadMore(false);

        recyclerView = findViewById(R.id.recyclerView);
        //取消焦点,让recycleview第一个条目不为selected状态
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        adapter = new PayRecordListAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PayRecordListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ParOrdersRecord parOrdersRecord) {

                Intent intent = new Intent();
                intent.setClass(PayRecordListActivity.this, PayRecordDetailsActivity.class);
                // Sent under the same parordersrecord key that PayRecordDetailsActivity reads.
                intent.putExtra("parordersrecord", parOrdersRecord);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getParentPayRecordList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getMoreDataParentPayRecordList();
            }
        });

        // Starts the first page load as soon as the list, adapter and refresh listeners are ready.
        getParentPayRecordList();
    }

    private void initData() {
        TextView titleCenter = findViewById(R.id.title_center);
        titleCenter.setText("缴费记录");
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getParentPayRecordList() {
        // Resets before the request, so a pull-to-refresh always reloads from the first page.
        cpageIndex = 0;
        UserUseCase.getParentPayRecordList(cpageIndex, cpageSize).subscribe(new Observer<ParOrdersRecordApi>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ParOrdersRecordApi parOrderApi) {
                // A null response, null contents or an empty page all show statusLayout and turn
                // load-more off.
                if (parOrderApi != null && parOrderApi.contents != null && parOrderApi.contents.size() > 0) {
                    statusLayout.setVisibility(View.GONE);
                    // setData replaces the old rows rather than appending to them.
                    adapter.setData(parOrderApi.contents);
                    // Example with totalPages = 3: page 0 loads, 3 > 1 so cpageIndex becomes 1.
                    // Page 1 loads, 3 > 2 so it becomes 2. Page 2 loads, 3 > 3 is false, so
                    // load-more turns off and the index stays at 2.
                    if (parOrderApi.totalPages > cpageIndex + 1) {
                        cpageIndex++;
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    statusLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableLoadMore(false);
                }
                // Ends the refresh animation in both branches.
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Throwable e) {
                // On failure statusLayout is shown and the refresh ends as failed. String.valueOf
                // turns a null message into the text "null" instead of throwing.
                statusLayout.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh(false);
                toastInCenter(String.valueOf(e.getMessage()));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void getMoreDataParentPayRecordList() {
        // Uses cpageIndex as the last successful load left it, with no increment before the call.
        UserUseCase.getParentPayRecordList(cpageIndex, cpageSize).subscribe(new Observer<ParOrdersRecordApi>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ParOrdersRecordApi parOrderApi) {
                if (parOrderApi != null && parOrderApi.contents != null && parOrderApi.contents.size() > 0) {
                    // New rows are appended to the list from getData(), and notifyDataSetChanged()
                    // then rebinds the whole list.
                    adapter.getData().addAll(parOrderApi.contents);
                    adapter.notifyDataSetChanged();
                    if (parOrderApi.totalPages > cpageIndex + 1) {
                        cpageIndex++;
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // An empty or missing page shows a no-more-data toast and turns load-more off.
                    toastInCenter("没有更多数据！");
                    refreshLayout.setEnableLoadMore(false);
                }
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public void onError(Throwable e) {
                // cpageIndex is unchanged on error, so the next load-more requests the same page
                // again.
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
