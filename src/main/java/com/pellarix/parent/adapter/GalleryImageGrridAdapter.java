/*
 * Backs a photo-picking grid limited to maxSize cells, in which the last item is treated as the
 * add-more placeholder while the grid is not full. setData loads the first list and the limit.
 * addData puts new photos ahead of the placeholder, or removes the placeholder when the total
 * would go past maxSize, and isFull records which case holds. getAvailableSize combines the list
 * size and isFull. Cells with a filePath show the photo and a delete button that calls
 * onRemoveItem; tapping any cell calls onItemClick and then redraws the grid.
 */
package com.pellarix.parent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pellarix.parent.R;
import com.pellarix.parent.entity.GalleryImageBean;
import com.pellarix.parent.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GalleryImageGrridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    OnItemClickListener listener;
    List<GalleryImageBean> data = new ArrayList<>();
    private Context mContext;
    private boolean isFull;//加号图标是否显示，默认为false，显示
    /**
     * Set only by setData, and 0 until then.
     */
    private int maxSize;

    public GalleryImageGrridAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Free photo slots, adding back the placeholder's slot while the grid is not full. With maxSize
     * 9 and 4 photos plus the placeholder, this gives 9 - 5 + 1 = 5.
     */
    public int getAvailableSize() {
        return maxSize - data.size() + (isFull ? 0 : 1);
    }

    public boolean isFull() {
        return isFull;
    }

    /**
     * addData later removes the last item as the placeholder, so this list is expected to end with
     * it.
     */
    public void setData(List<GalleryImageBean> datas, int maxSize) {
        data.clear();
        data.addAll(datas);
        this.maxSize = maxSize;
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to bean and leaves isFull as it was.
     */
    public void removeItem(GalleryImageBean bean) {
        data.remove(bean);
        notifyDataSetChanged();
    }

    /**
     * 加号同样需要占一个item控件，判断这一百位置是否需要显示
     *
     * @param src
     */
    public void addData(List<GalleryImageBean> src) {
        // The count includes the placeholder. With maxSize 9, 4 photos plus the placeholder and 5
        // new photos, 5 + 5 = 10 > 9, so the placeholder is dropped and the grid holds 9 photos
        // with isFull true. With 3 new photos, 8 ≤ 9, so the last branch runs.
        if (data.size() + src.size() > maxSize) {
            data.remove(data.size() - 1);
            data.addAll(src);
            isFull = true; //最后一个不显示加号
        } else if (isFull) {
            // A full grid holds no placeholder, so nothing is taken off its end.
            data.addAll(src);
            isFull = false;
        } else {
            // Needs a non-empty list, because remove(-1) throws on an empty one. The placeholder
            // is taken off and added back last so the new photos come before it: 4 photos +
            // placeholder + 3 gives 7 photos, then the placeholder.
            GalleryImageBean placeholder = data.remove(data.size() - 1);
            data.addAll(src);
            data.add(placeholder);
            isFull = false;
        }

        notifyDataSetChanged();
    }

    public List<GalleryImageBean> getDatas() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryPictureHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gallery_image_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item by the position captured at bind time.
                GalleryImageBean gallery = data.get(position);
                if (listener != null) {
                    listener.onItemClick(gallery);
                }
                notifyDataSetChanged();
            }
        });

        ((GalleryPictureHolder) holder).setData(data.get(position), position, listener);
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
        ImageView icon;
        ImageView delete;
        RelativeLayout main;

        public GalleryPictureHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            delete = (ImageView) itemView.findViewById(R.id.delete);
            main = (RelativeLayout) itemView.findViewById(R.id.main);
        }

        public void setData(final GalleryImageBean data, int pos, final OnItemClickListener listener) {
            if (icon == null) {
                icon = (ImageView) itemView.findViewById(R.id.icon);
            }
            // An empty filePath clears the photo and hides the delete button.
            if (!TextUtils.isEmpty(data.filePath)) {
                Glide.with(itemView.getContext()).load(data.filePath).
                        apply(new RequestOptions().transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(itemView.getContext(), 2), 0, RoundedCornersTransformation.CornerType.ALL)))
                        .into(icon);
                delete.setVisibility(View.VISIBLE);
            } else {
                Glide.with(itemView.getContext()).clear(icon);
                delete.setVisibility(View.GONE);
            }

            // Attached on every bind, even when the button is hidden, so the handler always refers
            // to this cell's current item.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onRemoveItem(data);
                }
            });

        }
    }

    /**
     * onItemClick reports a tap on any cell, placeholder included; onRemoveItem comes from the
     * delete button, and removing the item is left to the host.
     */
    public interface OnItemClickListener {
        void onItemClick(GalleryImageBean data);

        void onRemoveItem(GalleryImageBean data);
    }


}
