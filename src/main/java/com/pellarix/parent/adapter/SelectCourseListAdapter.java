/*
 * Lists selectable courses and opens a course's detail screen when a row is clicked. setData
 * replaces the held list. onBindViewHolder sets a click handler that returns early when
 * ClickLimitUtils.canClick() is false. Otherwise it calls the optional listener and starts
 * OfflineCourseDetailsActivity with the row's schId, courseShipId and hasSigned.
 * DataHolder.setData fills the title, start date, remaining places, cover and sign-up button.
 */
package com.pellarix.parent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pellarix.parent.R;
import com.pellarix.parent.course.publish.OfflineCourseDetailsActivity;
import com.pellarix.parent.entity.course.CourseInformationBean;
import com.pellarix.parent.utils.ClickLimitUtils;
import com.pellarix.parent.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectCourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, CourseInformationBean bean);
    }

    /**
     * The adapter owns this list; setData clears it and copies the new items in.
     */
    private List<CourseInformationBean> data = new ArrayList<>();
    public Context mContext;

    /**
     * Returns the adapter's own list rather than a copy, so edits made through it change what rows
     * bind without notifying the view.
     */
    public List<CourseInformationBean> getData() {
        return data;
    }

    public SelectCourseListAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list must not be null, because it is passed straight to addAll.
     */
    public void setData(List<CourseInformationBean> list) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_course_list_item, parent, false);

        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rejected click returns before both the listener call and the activity start.
                if (!ClickLimitUtils.canClick())
                    return;

                if (listener != null) {
                    listener.onItemClick(position, data.get(position));
                }
                // The detail screen starts after the listener returns, whether or not a listener
                // is set.
                Intent intent = new Intent();
                intent.setClass(mContext, OfflineCourseDetailsActivity.class);
                intent.putExtra("schId",data.get(position).schId);
                intent.putExtra("courseShipId",data.get(position).courseShipId);
                intent.putExtra("hasSigned",data.get(position).hasSigned);
                ((Activity) mContext).startActivity(intent);
            }
        });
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
        ImageView icon;
        TextView title,desc,curplus;
        TextView signStatusbtn;
        public DataHolder(View itemView) {
            super(itemView);
            icon = (ImageView)itemView.findViewById(R.id.icon);
            title = (TextView)itemView.findViewById(R.id.title);
            desc = (TextView)itemView.findViewById(R.id.desc);
            curplus = (TextView)itemView.findViewById(R.id.curplus);
            signStatusbtn = (TextView) itemView.findViewById(R.id.btn);
        }

        public void setData(Context context, CourseInformationBean bean, int position, int size, OnItemClickListener listener) {
            title.setText(bean.courseName);
            // With no startDate, the description is left empty.
            if(!TextUtils.isEmpty(bean.startDate))
            desc.setText("开课时间："+bean.startDate);
            else desc.setText("");
            // A negative totalStuLimits shows the no-limit text. Otherwise the remaining count is
            // limit minus signed, so 30 and 12 give 18.
            if (bean.totalStuLimits < 0) {
                curplus.setText("无人数限制，大家可以踊跃报名哦");
            } else {
                curplus.setText("剩余人数:" + (bean.totalStuLimits - bean.signedStuCounts));
            }
            // A cover with a non-empty src loads through GlideUtil. Otherwise Glide's pending load
            // on this recycled view is cleared first, so a late image from an earlier row can't
            // replace the default cover.
            if (bean.courseCover != null && !TextUtils.isEmpty(bean.courseCover.src)) {
                GlideUtil.glideWith(context,icon,bean.courseCover.src,8);
            } else {
                Glide.with(context).clear(icon);
                icon.setImageResource(R.mipmap.ic_course_cover_default);
            }
            // The selected state is the inverse of hasSigned, and the text colour and label switch
            // along with it.
            if(bean.hasSigned){
                signStatusbtn.setSelected(false);
                signStatusbtn.setTextColor(context.getResources().getColor(R.color.colors_64728d));
                signStatusbtn.setText("已报名");
            }else{
                signStatusbtn.setSelected(true);
                signStatusbtn.setTextColor(context.getResources().getColor(R.color.colors_fc9c0d));
                signStatusbtn.setText("报名");
            }
        }
    }

}
