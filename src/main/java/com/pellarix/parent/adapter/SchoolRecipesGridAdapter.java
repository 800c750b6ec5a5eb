/*
 * Fills a grid of recipe cells for one category. setData copies the recipes and stores the
 * category string; each bind then sets the title and content text and a category placeholder
 * background. It next loads the recipe's first image through GlideUtil, or clears the image view
 * when the recipe has no images. Item clicks report the position and the recipe to the listener
 * registered through setOnItemClickListener.
 */
package com.pellarix.parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pellarix.parent.R;
import com.pellarix.parent.entity.recipes.RecipesInfoBean;
import com.pellarix.parent.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class SchoolRecipesGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept from the constructor and passed to DataHolder for image loading.
     */
    private Context mContext;
    private List<RecipesInfoBean> data = new ArrayList<>();
    /**
     * Category from the last setData call; it must be non-null before any cell binds, since
     * DataHolder calls equals on it.
     */
    private String mRecipetype;

    public SchoolRecipesGridAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the recipes into the adapter's own list; passing a null list throws from addAll.
     */
    public void setData(List<RecipesInfoBean> data, String recipetype) {
        this.data.clear();
        this.data.addAll(data);
        this.mRecipetype = recipetype;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    OnItemClickListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_school_recipes_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The click reports the position captured when this cell was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(position, data.get(position));
            }
        });
        // Returning false leaves the long press unconsumed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        ((DataHolder) holder).setData(mContext, data.get(position), mRecipetype, position, listener);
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
     * Grid cell showing one recipe's title, content text and image.
     */
    public static class DataHolder extends RecyclerView.ViewHolder {
        TextView subTitle, title;
        ImageView icon;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            this.subTitle = (TextView) itemView.findViewById(R.id.subTitle);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.icon = (ImageView) itemView.findViewById(R.id.icon);
        }

        public void setData(Context context, RecipesInfoBean data, String recipeType, int position, OnItemClickListener listener) {
            this.title.setText(data.title);
            this.subTitle.setText(data.content);
            // Only the cell at position 1, the second in the grid, has its title selected.
            this.title.setSelected(position == 1);
            //主食
            if (recipeType.equals("staple")) {
                // The placeholder is set as the background, so a loaded image draws over it, and a
                // cleared image view shows only the placeholder.
                this.icon.setBackgroundResource(R.mipmap.ic_reccipes_staple_default);
            } else if (recipeType.equals("dishes")) {
                this.icon.setBackgroundResource(R.mipmap.ic_recipes_dishes_default);
            } else if (recipeType.equals("snacks")) {
                this.icon.setBackgroundResource(R.mipmap.ic_recipes_snacks_default);
            }
            if (data.images != null && data.images.size() > 0) {
                // Only the first image's src is used; the value 8 is passed to GlideUtil
                // unchanged.
                GlideUtil.glideWith(context, this.icon, data.images.get(0).src, 8);
            } else {
                // Clearing cancels any load started for an earlier recipe on this recycled view,
                // so that recipe's image does not appear here.
                Glide.with(context).clear(this.icon);
            }
        }
    }

    /**
     * Receives the clicked position and its recipe.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, RecipesInfoBean data);
    }
}
