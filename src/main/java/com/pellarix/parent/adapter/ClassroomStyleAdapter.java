/*
 * Shows a vertical list of cards, one per DynamicComittBean, each with a heading, the record's
 * text and a nested two-column image grid filled by ClassroomStyleImageGrridAdapter. The host sets
 * the kind of record with setType, and each bind passes that value to the holder, which picks the
 * labels from the ClassroomStyleFragment constants. Only for DELAY_SERVICE_STYLE records that have
 * images is a comment button shown, and it reports through onCmtItem. Tapping a whole card passes
 * its bean to onItemClick and then redraws every row.
 */
package com.pellarix.parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.entity.dynamic.DynamicComittBean;
import com.pellarix.parent.school.ClassroomStyleFragment;

import java.util.ArrayList;
import java.util.List;

public class ClassroomStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    OnItemClickListener listener;
    /**
     * The adapter's own list: setData copies into it, and getDatas hands out this same list rather
     * than a copy.
     */
    List<DynamicComittBean> data = new ArrayList<>();
    private Context mContext;
    /**
     * Starts at 0 and changes only through setType; a value matching none of the three style
     * constants leaves the labels as the layout or an earlier bind set them.
     */
    private int mType;

    public ClassroomStyleAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<DynamicComittBean> datas) {
        data.clear();
        data.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * List.remove(Object) drops only the first element equal to bean; if none is equal, the list
     * is unchanged but every row is still redrawn.
     */
    public void removeItem(DynamicComittBean bean) {
        data.remove(bean);
        notifyDataSetChanged();
    }

    public List<DynamicComittBean> getDatas() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryPictureHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_classroom_style_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound, so the bean is read from the
                // list as it stood then.
                DynamicComittBean bean = data.get(position);
                if (listener != null) {
                    listener.onItemClick(bean);
                }
                // Redraws all rows after the callback so that any change the listener made to the
                // data is shown.
                notifyDataSetChanged();
            }
        });

        ((GalleryPictureHolder) holder).setData(data.get(position), position, listener, mType);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public static class GalleryPictureHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private ClassroomStyleImageGrridAdapter adapter;
        private TextView style_title;
        private TextView style_desc;
        private TextView style_images;
        private TextView style_images_desc;
        private TextView cmt;

        public GalleryPictureHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            style_title = (TextView) itemView.findViewById(R.id.style_title);
            style_desc = (TextView) itemView.findViewById(R.id.style_desc);
            style_images = (TextView) itemView.findViewById(R.id.style_images);
            style_images_desc = (TextView) itemView.findViewById(R.id.style_images_desc);
            cmt = (TextView) itemView.findViewById(R.id.cmt);
        }

        public void setData(final DynamicComittBean data, int pos, final OnItemClickListener listener, int type) {
            // Each of the three branches also hides cmt, so a recycled card does not keep a
            // comment button from an earlier record; the image branch below may show it again.
            if (type == ClassroomStyleFragment.LUNCH_STYLE) {
                style_title.setText("午餐情况:");
                style_images.setText("午餐图片:");
                cmt.setVisibility(View.GONE);
            } else if (type == ClassroomStyleFragment.COUNCELING_STYLE) {
                style_title.setText("辅导情况:");
                style_images.setText("辅导图片:");
                cmt.setVisibility(View.GONE);
            } else if (type == ClassroomStyleFragment.DELAY_SERVICE_STYLE) {
                style_title.setText("上课情况:");
                style_images.setText("上课图片:");
                cmt.setVisibility(View.GONE);
            }

            // With no images, the content text is replaced too, so a record with text but no
            // images shows only the placeholders, and the grid drops a recycled card's images.
            if (data.images == null || data.images.size() == 0) {
                recyclerView.setAdapter(null);
                style_desc.setText("老师暂未上传内容");
                style_images_desc.setText("老师暂未上传图片");
                style_images_desc.setVisibility(View.VISIBLE);
            } else {

                recyclerView.setFocusableInTouchMode(false);
                recyclerView.requestFocus();
                // A new grid adapter and layout manager are created on every bind, so a recycled
                // card never keeps the previous record's image list.
                adapter = new ClassroomStyleImageGrridAdapter(itemView.getContext());

                GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 2);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(adapter);

                style_desc.setText(data.content);
                adapter.setData(data.images);

                style_images_desc.setVisibility(View.GONE);

                // The comment button appears only for records with images, because this check sits
                // inside the non-empty branch; the final listener and data are captured by the
                // click handler.
                if (type == ClassroomStyleFragment.DELAY_SERVICE_STYLE) {
                    cmt.setVisibility(View.VISIBLE);
                    cmt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onCmtItem(data);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Callbacks to the host: a card tap calls onItemClick, and the comment button calls onCmtItem.
     */
    public interface OnItemClickListener {
        void onItemClick(DynamicComittBean data);

        void onRemoveItem(DynamicComittBean data);

        void onCmtItem(DynamicComittBean data);
    }

    /**
     * Does not redraw by itself, so the new type reaches rows only when they are next bound;
     * calling it before setData makes the first bind use it.
     */
    public void setType(int type) {
        mType = type;
    }
}
