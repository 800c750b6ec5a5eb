/*
 * Shows GalleryTextBean items as grid cells, each with an icon and a name, and hands a tapped bean
 * to one listener. setData replaces the contents of the held list and redraws all cells. Each bind
 * sets a new click listener on the cell, writes the name, and shows either the bean's image
 * resource or no image.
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
import com.pellarix.parent.entity.GalleryTextBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of GalleryTextBean cells (an icon and a name each); a tap reports the bean.
 */
public class TextNumberGrridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    OnItemClickListener listener;
    /**
     * setData clears and refills this list rather than replacing it.
     */
    List<GalleryTextBean> data = new ArrayList<>();

    public TextNumberGrridAdapter(Context context) {
    }

    public void setData(List<GalleryTextBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_text_number_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryTextBean bean = data.get(position);
        // The listener field is read when the tap happens, so a listener set after binding still
        // receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
        // The cast holds because onCreateViewHolder only ever makes TextHolder.
        TextHolder textHolder = (TextHolder) holder;
        textHolder.title.setText(bean.name);
        // Zero is never a valid resource id, so it marks a bean without an icon. Clearing the
        // drawable then stops a recycled cell from showing its previous bean's icon.
        if (bean.imageId != 0) {
            textHolder.icon.setImageResource(bean.imageId);
        } else {
            textHolder.icon.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class TextHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public TextHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Callers receive the tapped bean itself, not its position.
     */
    public interface OnItemClickListener {
        void onItemClick(GalleryTextBean item);

        void onRemoveItem(GalleryTextBean item);
    }
}
