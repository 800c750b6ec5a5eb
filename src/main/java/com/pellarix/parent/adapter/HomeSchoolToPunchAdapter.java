/*
 * Shows a list of strings in a RecyclerView, one row per string, inflating a row layout picked at
 * construction. setData replaces the contents, and binding then fills each row's title and reports
 * taps to an optional listener. Subclasses can pass their own row layout through the protected
 * constructor. That layout needs only a view with the title id.
 */
package com.pellarix.parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;

import java.util.ArrayList;
import java.util.List;

public class HomeSchoolToPunchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The adapter owns this list: setData clears it and copies the caller's items in, so later
     * changes to the caller's list do not reach the rows.
     */
    List<String> data = new ArrayList<>();
    /**
     * Read in onCreateViewHolder for every row; the protected constructor replaces it before any
     * holder can be created.
     */
    private int itemLayout = R.layout.adapter_home_school_to_punch_list_item;

    public HomeSchoolToPunchAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * For the other plain string lists of the same shape: only the row layout differs, and it needs
     * just the title view.
     */
    protected HomeSchoolToPunchAdapter(Context context, int itemLayout) {
        // Delegates first so mContext is set, then overrides the default row layout.
        this(context);
        this.itemLayout = itemLayout;
    }

    /**
     * The argument must not be null, since addAll throws NullPointerException on a null
     * collection; an empty list simply clears the rows.
     */
    public void setData(List<String> data){
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(itemLayout, viewGroup, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The listener field is read when the tap happens, not at bind time, so a listener set
        // after the rows are bound still receives taps.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, data.get(position));
                }
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves long presses unconsumed rather than handling them.
                return false;
            }
        });

        ((DataHolder) viewHolder).setData(data.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, so one holder class serves all rows.
        return super.getItemViewType(position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String item);
    }


    public static class DataHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView am_time;
        TextView pm_time;
        TextView pm_punch_time;
        TextView am_punch_time;
        TextView school_name;
        ImageView pm_punch_check;
        ImageView am_punch_check;

        public DataHolder(View view) {
            super(view);
            am_punch_check = view.findViewById(R.id.am_punch_check);
            title = view.findViewById(R.id.title);
            pm_punch_check = view.findViewById(R.id.pm_punch_check);
            school_name = view.findViewById(R.id.school_name);
            am_time = view.findViewById(R.id.am_time);
            am_punch_time = view.findViewById(R.id.am_punch_time);
            pm_time = view.findViewById(R.id.pm_time);
            pm_punch_time = view.findViewById(R.id.pm_punch_time);
        }

        /**
         * Only the row at position 1 has its title marked selected; every other row is cleared.
         */
        public void setData(String title,final int position,   final OnItemClickListener listener) {
            this.title.setText(title);
            // Set on every bind because holders are recycled: a holder that showed position 1
            // (selected) and is rebound at position 4 gets false and is cleared.
            this.title.setSelected(position==1);
        }
    }
}
