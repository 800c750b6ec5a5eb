/*
 * Lists payment records, one row each, showing the product name, the modification time, the paid
 * amount prefixed with a minus sign and a fixed success label. setData copies the records into the
 * adapter's own list. Binding passes the holder the record, its position and the list size, so the
 * holder can hide the divider under the last row. Row taps report the position and the record to
 * an optional listener.
 */
package com.pellarix.parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.entity.pay.ParOrdersRecord;

import java.util.ArrayList;
import java.util.List;

public class PayRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ParOrdersRecord> data = new ArrayList<>();
    public Context mContext;

    /**
     * Returns the live internal list, not a copy; changes made through it are not shown until the
     * RecyclerView is notified.
     */
    public List<ParOrdersRecord> getData() {
        return data;
    }

    public PayRecordListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The argument must be non-null, since addAll throws on null; the caller's list is copied, not
     * kept.
     */
    public void setData(List<ParOrdersRecord> data) {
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
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_pay_record_list_item, viewGroup, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at tap time, so it may be set after the rows are
                // bound.
                if (listener != null) {
                    listener.onItemClick(position, data.get(position));
                }
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long presses are left unconsumed.
                return false;
            }
        });

        ((DataHolder) viewHolder).setData(mContext, data.get(position), position, data.size(), listener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ParOrdersRecord record);
    }

    public static class DataHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView state;
        TextView pay_num;
        TextView stu_name;
        View line;

        public DataHolder(View view) {
            super(view);
            state = view.findViewById(R.id.state);
            date = view.findViewById(R.id.date);
            stu_name = view.findViewById(R.id.stu_name);
            pay_num = view.findViewById(R.id.pay_num);
            line = view.findViewById(R.id.line);

        }

        public void setData(Context context, ParOrdersRecord data, int position, int size, final OnItemClickListener listener) {
            stu_name.setText(data.productName);
            state.setText("支付成功");
            date.setText(data.modifyTime);
            // The minus sign is joined to the price's string form, so a realPayPrice of 12.5 shows
            // as -12.5.
            pay_num.setText("-"+data.realPayPrice);

            // Reset on every bind because recycled holders reuse the same label view.
            state.setSelected(false);

            // Example: with size 3, rows 0 and 1 keep the divider and row 2 (2 + 1 == 3) hides it,
            // so no line sits below the final record.
            if ((position + 1) == size) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }
    }
}
