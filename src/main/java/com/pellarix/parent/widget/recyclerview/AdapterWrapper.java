/*
 * Delegates view creation, binding, view types and item count straight to the wrapped adapter, so
 * positions map one to one. An observer registered on the wrapped adapter forwards its full-change
 * and range-removal notices to this adapter's own observers.
 */
package com.pellarix.parent.widget.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Hands the rows of an adapter to a SwipeRecyclerView (which adds the footers), and passes the
 * adapter's change notices on.
 */
public class AdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    /**
     * The raw adapter parameter is assigned to a typed field, which is why the unchecked warning
     * is suppressed.
     */
    @SuppressWarnings("unchecked")
    public AdapterWrapper(Context context, RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // Only onChanged and onItemRangeRemoved are forwarded. Other notices, such as insertions
        // or single-item changes, are not passed on by this observer.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Re-announces the change from this adapter, so the list that holds the wrapper
                // rebinds.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }
}
