/*
 * Lists the user's children so one can be chosen as the current child. Each row shows the child's
 * name, the school and grade when a school id is set, and the avatar, plus a marker on the child
 * whose childId matches the current child from LoginAPI. A tap calls the listener first and then
 * rebinds that row, so its marker reflects any change the listener made. setData copies into the
 * adapter's list, while setDataNew and getData share the list by reference. removeData deletes a
 * single row with an item-removed notification.
 */
package com.pellarix.parent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pellarix.parent.R;
import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.utils.GlideUtil;
import com.pellarix.parent.wxapi.LoginAPI;

import java.util.ArrayList;
import java.util.List;

public class SchoolSwitichChildListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<StudentInformationBean> data = new ArrayList<>();

    /**
     * Returns the adapter's live list, not a copy; changes made through it show after the next
     * notify.
     */
    public List<StudentInformationBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself, so a later setData clears and refills that same list object.
     */
    public void setDataNew(List<StudentInformationBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public SchoolSwitichChildListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the given items into the current list and rebinds every row.
     */
    public void setData(List<StudentInformationBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    OnItemClickListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_school_switchchild_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check ignores a click whose captured position is no longer valid, e.g.
                // after removeData shrinks 3 children to 2, a click captured at position 2 does
                // nothing.
                if (listener != null && data.size() > position) {
                    // The listener runs before the rebind, so the marker check below reads the
                    // current child after the listener may have changed it.
                    listener.onItemClick(position, data.get(position));
                    ((DataHolder) holder).setData( mContext,data.get(position), position, listener);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        ((DataHolder) holder).setData( mContext,data.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Returns early on a null or empty list; a position outside the list still throws from
     * List.remove.
     */
    public void removeData(int position) {
        if (data == null || data.isEmpty()) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Row showing one child's name, school and grade, avatar and current-child marker.
     */
    public static class DataHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView icon;
        TextView desc;

        AppCompatTextView mine_mychild_look;

        TextView mine_mychild_score,switch_child_logo ;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.icon = (ImageView) itemView.findViewById(R.id.icon);
            this.desc = (TextView) itemView.findViewById(R.id.desc);
            this.mine_mychild_look = (AppCompatTextView) itemView.findViewById(R.id.mine_mychild_look);
            this.mine_mychild_score = (TextView) itemView.findViewById(R.id.mine_mychild_score);
            this.switch_child_logo = (TextView) itemView.findViewById(R.id.switch_child_logo);
        }

        public void setData(Context context, StudentInformationBean data, int position, OnItemClickListener listener) {
            title.setText(data.name);

            // School name and grade are shown only when schId is non-empty, even though the
            // displayed text is built from schName and gradeName.
            if (TextUtils.isEmpty(data.schId)) {
                desc.setVisibility(View.GONE);
            } else {
                desc.setVisibility(View.VISIBLE);
                desc.setText(data.schName+ "  " + data.gradeName);
            }
            StudentInformationBean studentInformationBean = LoginAPI.get().getCurrentStudentInformationBean();
            // Defaults to an empty string when there is no current child or its childId is empty;
            // data.childId itself must be non-null, since equals is called on it.
            String childId = "";
            if (studentInformationBean != null) {
                childId = TextUtils.isEmpty(studentInformationBean.childId) ? "" : studentInformationBean.childId;
            }
            // The marker is shown only on the row whose childId equals the current child's id, and
            // hidden on every other row, including recycled ones.
            if (data.childId.equals(childId)) {
                switch_child_logo.setVisibility(View.VISIBLE);
            } else {
                switch_child_logo.setVisibility(View.GONE);
            }

            // The avatar is loaded only when the child has one set; else the placeholder shows.
            if (!TextUtils.isEmpty(data.avatar)) {
                GlideUtil.glideWith(context, icon, data.avatar, 20);
            } else {
                // Clearing cancels any avatar load started for an earlier child on this recycled
                // view.
                Glide.with(context).clear(icon);
            }
        }
    }

    /**
     * Receives the tapped position and its child.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, StudentInformationBean data);
    }
}
