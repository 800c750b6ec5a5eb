/*
 * Shows timetable course rows in a RecyclerView. setData copies the given courses into the
 * adapter's own list and refreshes it. onBindViewHolder wires the row click to the optional
 * listener, then passes the course, its position, the list size and the stored select date to
 * DataHolder.setData, which fills the texts, picks a background by position and hides the divider
 * on the last row. The select date comes in separately through setSelectDate and is read only when
 * a row binds.
 */
package com.pellarix.parent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.entity.course.TimetableCourse;
import com.pellarix.parent.school.SchoolClassroomStyleActivity;

import java.util.ArrayList;
import java.util.List;

public class SchoolsTimetableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, TimetableCourse bean);
    }

    /**
     * The adapter owns this list and setData copies into it, so later changes to the caller's list
     * don't show until setData is called again.
     */
    private List<TimetableCourse> data = new ArrayList<>();
    private Context mContext;
    /**
     * Stays null until setSelectDate is called; each bind hands the current value to the row's
     * button.
     */
    private String selectDate;

    public SchoolsTimetableAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list empties the adapter rather than failing, and both paths notify so the view
     * redraws.
     */
    public void setData(List<TimetableCourse> list) {
        data.clear();
        if (list == null) {
            notifyDataSetChanged();
            return;
        }
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Optional and may be null, which the row click checks before calling it.
     */
    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_schools_timetable_list_item, parent, false);

        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The handler captures the position given at this bind, so it reports the index the row
        // had when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, data.get(position));
                }
            }
        });
        // Returning false leaves the long press unconsumed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        ((DataHolder)holder).setData(mContext, data.get(position), position, listener, data.size(),selectDate);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the default type, so onCreateViewHolder ignores viewType.
        return super.getItemViewType(position);
    }

    public static class DataHolder extends RecyclerView.ViewHolder {
        TextView table_time,table_text;
        TextView table_btn;
        View dive;
        View line;
        public DataHolder(View itemView) {
            super(itemView);
            table_time = (TextView) itemView.findViewById(R.id.table_time);
            table_text = (TextView) itemView.findViewById(R.id.table_text);
            table_btn = (TextView) itemView.findViewById(R.id.table_btn);
            dive = (View) itemView.findViewById(R.id.dive);
            line = (View) itemView.findViewById(R.id.line);
        }

        public void setData(Context context, TimetableCourse bean, int position, OnItemClickListener listener, int size,String selectDate) {
            // The time is written only when both ends are present, and the text only with a label.
            // Otherwise the text view is left empty.
            if (!TextUtils.isEmpty(bean.startTime) && !TextUtils.isEmpty(bean.endTime)) {
                table_time.setText(bean.startTime + "\n" + bean.endTime);
            } else {
                table_time.setText("");
            }
            if (!TextUtils.isEmpty(bean.courseSheetLabelDesc)) {
                if (!TextUtils.isEmpty(bean.courseName)) {
                    table_text.setText(bean.courseSheetLabelDesc + "\n" + bean.courseName);
                } else {
                    table_text.setText(bean.courseSheetLabelDesc);
                }
            } else {
                table_text.setText("");
            }
            // The label comes from comparing the two TimetableCourse constants against
            // courseSheetLabel, so a null label safely falls to the third text; every branch sets
            // the button to GONE.
            if (TimetableCourse.C_S_NOON_LUNCH.equals(bean.courseSheetLabel)) {
                table_btn.setText("用餐情况");
                table_btn.setVisibility(View.GONE);
            } else if (TimetableCourse.C_S_DELAY_TUTOR.equals(bean.courseSheetLabel)) {
                table_btn.setText("课堂反馈");
                table_btn.setVisibility(View.GONE);
            } else {
                table_btn.setText("辅导反馈");
                table_btn.setVisibility(View.GONE);
            }
            // Opens SchoolClassroomStyleActivity with the row's label as "type" and the date
            // captured at bind time as "selectdate".
            table_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.setClass(context, SchoolClassroomStyleActivity.class);
                    intent.putExtra("type",bean.courseSheetLabel);
                    intent.putExtra("selectdate",selectDate);
                    ((Activity) context).startActivity(intent);
                }
            });
            // Backgrounds cycle through four drawables by position, so position 6 gives remainder
            // 2 and the third drawable.
            int remainder = position % 4;
            if (remainder == 0) {
                dive.setBackground(itemView.getResources().getDrawable(R.drawable.bg_def5fd_radius3_bg));
            } else if (remainder == 1) {
                dive.setBackground(itemView.getResources().getDrawable(R.drawable.bg_fcf5de_radius3_bg));
            }else if (remainder == 2) {
                dive.setBackground(itemView.getResources().getDrawable(R.drawable.bg_c899eb_radius3_bg));
            }else if (remainder == 3) {
                dive.setBackground(itemView.getResources().getDrawable(R.drawable.bg_8dd0e9_radius3_bg));
            }
            // Hides the divider for the last row only: with size 5, position 4 gives 5 == 5.
            if (size == position + 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does not notify the adapter, so rows already bound keep the date they captured until they
     * are bound again.
     */
    public void setSelectDate(String date) {
        selectDate=date;
    }
}
