/*
 * Lists course time slots as "weekday start-end" rows for a ListView-style widget, keeping a
 * single selection in each PlanInfoBean's isSelect flag. A tap, when ClickLimitUtils allows it and
 * a listener is set, reports the position and bean, marks only that bean as selected and redraws,
 * so each row's selected state follows its flag. Row views are reused through a ViewHolder stored
 * as the view's tag.
 */
package com.pellarix.parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.pellarix.parent.R;
import com.pellarix.parent.entity.PlanInfoBean;
import com.pellarix.parent.utils.ClickLimitUtils;
import com.pellarix.parent.utils.date.LessonDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表
 */
public class CourseTimeSelectAdapter extends BaseAdapter {

    /**
     * Stored as the row's tag so that a reused row skips findViewById.
     */
    class ViewHolder {
        public AppCompatTextView coursetime;
    }


    private Context context;
    private List<PlanInfoBean> data = new ArrayList<>();
    OnItemClickListener listener;

    public CourseTimeSelectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries into the adapter's own list, so the caller's list is left as it is and
     * later changes to it are not shown until this is called again.
     */
    public void setData(List<PlanInfoBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so it follows the row and not the bean.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {


        ViewHolder holder = null;
        View rowView = null;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout's root layout_ attributes are not
            // applied.
            rowView = LayoutInflater.from(context).inflate(R.layout.adapter_coursetime_select_item, null);
            holder.coursetime = rowView.findViewById(R.id.coursetime);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }
        // Attached on every call, so a recycled row reports its current position.
        holder.coursetime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickLimitUtils.canClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onItemClick(position, data.get(position));
                    // Selection changes only when a listener is set; with no listener a tap does
                    // nothing. Tapping position 2 of four slots leaves the flags as false, false,
                    // true, false.
                    for (int i = 0; i < data.size(); i++) {
                        if (i == position) {
                            data.get(i).isSelect = true;
                        } else
                            data.get(i).isSelect = false;
                    }
                    notifyDataSetChanged();
                }
            }
        });

        PlanInfoBean dataBean = data.get(position);
        // A null entry is skipped, so a reused row keeps the text and selected state it showed
        // before.
        if (dataBean != null) {
            // dayOfWeek is turned into a weekday label by LessonDate.getWeekByInt.
            String weekday = LessonDate.getWeekByInt(dataBean.dayOfWeek);

            holder.coursetime.setText(weekday + " " + dataBean.startTime + "-" + dataBean.endTime);
            if (dataBean.isSelect)
                holder.coursetime.setSelected(true);
            else
                holder.coursetime.setSelected(false);
        }

        return rowView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, PlanInfoBean data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
