/*
 * Shows one row per ParentSelectRecordBean. setData copies the records into the adapter's list and
 * refreshes. onBindViewHolder forwards row clicks to the optional listener and has
 * DataHolder.setData fill the student name, course name, cover, date range, weekday and time, and
 * place. The weekday text comes from LessonDate.getWeekByInt applied to dayOfWeek.
 */
package com.pellarix.parent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pellarix.parent.R;
import com.pellarix.parent.entity.course.ParentSelectRecordBean;
import com.pellarix.parent.utils.GlideUtil;
import com.pellarix.parent.utils.date.LessonDate;

import java.util.ArrayList;
import java.util.List;

public class SelectCourseRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, ParentSelectRecordBean bean);
    }

    /**
     * The adapter owns this list; setData clears it and copies the new records in.
     */
    private List<ParentSelectRecordBean> data = new ArrayList<>();
    public Context mContext;

    /**
     * Returns the live list rather than a copy, so changes made through it skip notification.
     */
    public List<ParentSelectRecordBean> getData() {
        return data;
    }

    public SelectCourseRecordListAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list must not be null, because it goes straight to addAll.
     */
    public void setData(List<ParentSelectRecordBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_course_record_list_item, parent, false);

        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The handler captures the position from this bind and reads the record at that index when
        // clicked.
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
        ((DataHolder)holder).setData(mContext, data.get(position), position, data.size(), listener);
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
        ImageView bm_icon;
        ImageView course_icon;
        TextView stu_name,course_name,course_date,course_time,course_address;
        public DataHolder(View itemView) {
            super(itemView);
            bm_icon = (ImageView)itemView.findViewById(R.id.bm_icon);
            course_icon = (ImageView)itemView.findViewById(R.id.course_icon);
            stu_name = (TextView)itemView.findViewById(R.id.stu_name);
            course_name = (TextView)itemView.findViewById(R.id.course_name);
            course_date = (TextView)itemView.findViewById(R.id.course_date);
            course_time = (TextView)itemView.findViewById(R.id.course_time);
            course_address = (TextView)itemView.findViewById(R.id.course_address);
        }

        public void setData(Context context, ParentSelectRecordBean bean, int position, int size, OnItemClickListener listener) {
            // An empty student name leaves the name empty.
            if (!TextUtils.isEmpty(bean.studentName)) stu_name.setText(bean.studentName);
            else stu_name.setText("");
            course_name.setText(bean.courseName);
            // Without a cover src, Glide's pending load on the recycled view is cleared before the
            // default cover is set, so an earlier row's image can't arrive late and replace it.
            if (bean.courseCover != null && !TextUtils.isEmpty(bean.courseCover.src)) {
                GlideUtil.glideWith(context,course_icon,bean.courseCover.src,8);
            } else {
                Glide.with(context).clear(course_icon);
                course_icon.setImageResource(R.mipmap.ic_course_cover_default);
            }
            // The range is the start date, the separator 至 and the end date, in that order.
            course_date.setText(bean.startDate+" 至 "+bean.endDate);
            // The weekday text goes before the start–end time, separated from it by two spaces.
            String weekday = LessonDate.getWeekByInt(bean.dayOfWeek);
            course_time.setText(weekday+"  "+bean.startTime+"-"+bean.endTime);
            course_address.setText(bean.classPlace);
        }
    }

}
