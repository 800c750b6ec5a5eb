/*
 * Lists strings as rows with one title each, refilled all at once through setData, which replaces
 * the contents of the held list and redraws every row.
 */
package com.pellarix.parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 入驻品类列表，一行一个品类名称
 */
public class OrganSettledCategoryAdapter extends RecyclerView.Adapter<OrganSettledCategoryAdapter.DataHolder> {
    /**
     * Kept only for inflating rows in onCreateViewHolder.
     */
    private Context mContext;
    private List<String> data = new ArrayList<>();

    public OrganSettledCategoryAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<String> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_organ_settled_category_item, viewGroup, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(DataHolder holder, int position) {
        // No click handling is set, so these rows only display text.
        holder.title.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the title view once per inflated row, so a recycled row reuses it on each bind.
     */
    public static class DataHolder extends RecyclerView.ViewHolder {
        TextView title;

        public DataHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }
    }
}
