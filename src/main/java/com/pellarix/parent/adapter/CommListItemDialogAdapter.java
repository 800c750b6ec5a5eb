/*
 * Shows a list of strings as one-line rows and reports taps to a single listener. setData copies
 * the given strings into the adapter's own list and redraws every row. Binding puts each string in
 * the row's title and hides the divider under the last row. A tap hands the row's position and
 * string to the listener, if one is set.
 */
package com.pellarix.parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of CommListItemDialog: one text per row, a tap reports its position and text.
 */
public class CommListItemDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list: callers' later changes to the list they passed in don't show until
     * setData runs again.
     */
    private List<String> data = new ArrayList<>();
    OnItemClickListener listener;

    public CommListItemDialogAdapter(Context context) {
    }

    /**
     * data must not be null, because addAll throws on it after clear has already emptied the rows.
     */
    public void setData(List<String> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_text_select_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String name = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(name);
        // The divider shows on every row but the last; with three rows, positions 0 and 1 show it
        // and position 2 hides it.
        holder.itemView.findViewById(R.id.line).setVisibility(position == data.size() - 1 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setOnItemClickListener is called are ignored.
                if (listener != null) {
                    listener.onItemClick(position, name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String name);
    }
}
