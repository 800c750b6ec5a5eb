/*
 * Fills the image grid inside each classroom card, drawing one cell per ImageListBean from its
 * src. setData copies the given list into the adapter's own list and redraws; tapping a cell
 * passes that image to onItemClick, when a listener is set, and then redraws every cell. Each cell
 * is loaded with Glide, center-cropped and rounded.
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
import com.pellarix.parent.entity.ImageListBean;
import com.pellarix.parent.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ClassroomStyleImageGrridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    OnItemClickListener listener;
    List<ImageListBean> data = new ArrayList<>();
    private Context mContext;

    public ClassroomStyleImageGrridAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The list is copied, so later changes to the caller's list are not shown until this is called
     * again; a null list makes addAll throw NullPointerException.
     */
    public void setData(List<ImageListBean> datas) {
        data.clear();
        data.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to bean, if any, and redraws all cells either way.
     */
    public void removeItem(ImageListBean bean) {
        data.remove(bean);
        notifyDataSetChanged();
    }

    public List<ImageListBean> getDatas() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryPictureHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_classroom_style_grid_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the one captured at bind time, so it points to the image that was
                // in this cell then.
                ImageListBean image = data.get(position);
                if (listener != null) {
                    listener.onItemClick(image);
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
        RelativeLayout main;

        public GalleryPictureHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            main = (RelativeLayout) itemView.findViewById(R.id.main);
        }

        public void setData(final ImageListBean data, int pos, final OnItemClickListener listener) {
            // Looks the view up again if the constructor's lookup returned null, so the Glide
            // calls below receive a view.
            if (icon == null) {
                icon = (ImageView) itemView.findViewById(R.id.icon);
            }
            // An empty src skips the load and clears the cell. CenterCrop runs before rounding, so
            // the 2dp corners, converted to px for the device, sit on the cropped image's edges.
            if (!TextUtils.isEmpty(data.src)) {
                Glide.with(itemView.getContext()).load(data.src).
                        apply(new RequestOptions().transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(itemView.getContext(), 2), 0, RoundedCornersTransformation.CornerType.ALL)))
                        .into(icon);
            } else {
                Glide.with(itemView.getContext()).clear(icon);
            }
        }
    }

    /**
     * Callbacks for a cell tap, which calls onItemClick, and for removing an image.
     */
    public interface OnItemClickListener {
        void onItemClick(ImageListBean data);

        void onRemoveItem(ImageListBean data);
    }
}
