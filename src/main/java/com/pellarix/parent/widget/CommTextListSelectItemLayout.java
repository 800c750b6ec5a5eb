/*
 * Vertical list of text choices with a cancel control, used to pick one string. setData installs a
 * new LinearLayoutManager and DataAdapter on the RecyclerView, hands the listener to both the
 * adapter and the cancel view, and then fills the adapter. A row tap reports the item and its
 * position through onItem, and a cancel tap calls onCancel. DataViewHolder draws each row and
 * hides the divider under the last one.
 */
package com.pellarix.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;

import java.util.ArrayList;
import java.util.List;

public class CommTextListSelectItemLayout extends RelativeLayout {

    private TextView cancel;
    RecyclerView mRecyclerView;

    public CommTextListSelectItemLayout(Context context) {
        super(context);
    }

    public CommTextListSelectItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommTextListSelectItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        cancel = findViewById(R.id.cancel);
        mRecyclerView = findViewById(R.id.mRecyclerView);
    }

    DataAdapter adapter;

    /**
     * Each call replaces the layout manager and the adapter, so rows from an earlier call are
     * dropped and only the newest listener receives events. strings must not be null, because
     * ArrayList.addAll throws NullPointerException on null.
     */
    public void setData(List<String> strings, OnItemClikListener itemClikListener) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置方向
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new DataAdapter(itemClikListener);
        mRecyclerView.setAdapter(adapter);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClikListener != null) {
                    itemClikListener.onCancel();
                }
            }
        });
        // The adapter is filled after it is attached, and notifyDataSetChanged then has the
        // RecyclerView bind the new rows.
        adapter.setData(strings);
    }

    public static class DataAdapter extends RecyclerView.Adapter<DataViewHolder> {

        List<String> data = new ArrayList<>();
        OnItemClikListener clikListener;

        public DataAdapter(OnItemClikListener clikListener) {
            this.clikListener = clikListener;
        }

        public void setData(List<String> list) {
            // Copies the element references into the adapter's own list, so later changes to the
            // caller's list do not show until setData is called again.
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_text_select_item, parent, false);
            return new DataViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DataViewHolder holder, int position) {
            // item and position are captured at bind time, and each notifyDataSetChanged rebinds
            // every row, so they stay in step with data.
            final String item = data.get(position);
            holder.refresh(item, position, data.size());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clikListener != null) {
                        clikListener.onItem(item, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    public static class DataViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tv_title;
        View line;

        public DataViewHolder(View itemView) {
            super(itemView);
            tv_title = (AppCompatTextView) itemView.findViewById(R.id.title);
            line = itemView.findViewById(R.id.line);
        }

        public void refresh(String title, int position, int size) {
            tv_title.setText(title);
            // Example: with size 3, positions 0 and 1 show the divider and position 2 hides it.
            // Views are recycled, so the visible branch must restore the divider.
            if (position == size - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface OnItemClikListener {
        public void onItem(String item, int position);

        public void onCancel();
    }

}
