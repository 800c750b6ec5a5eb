/*
 * Shows SchoolInformationBean entries as two-line rows, with the name on top and the school below.
 * setData replaces the contents of the held list and redraws all rows. Binding fills both texts
 * and hides the second line when the bean has no school.
 */
package com.pellarix.parent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.entity.SchoolInformationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * School rows of SchoolListActivity: the child's name with its school below.
 */
public class SchoolsListAdapter extends RecyclerView.Adapter<SchoolsListAdapter.DataHolder> {
    /**
     * Final, so the adapter always works on this one list; setData only changes what it holds.
     */
    private final List<SchoolInformationBean> data = new ArrayList<>();

    public SchoolsListAdapter(Context context) {
    }

    public void setData(List<SchoolInformationBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_schools_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {
        SchoolInformationBean bean = data.get(position);
        holder.title.setText(bean.name);
        holder.desc.setText(bean.School);
        // TextUtils.isEmpty treats null and the empty string alike. Visibility is set on every
        // bind so that a recycled row doesn't keep the hidden or shown state of its previous bean.
        holder.desc.setVisibility(TextUtils.isEmpty(bean.School) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches both text views for each inflated row.
     */
    static class DataHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView desc;

        DataHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            desc = itemView.findViewById(R.id.desc);
        }
    }
}
