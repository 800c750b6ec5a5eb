/*
 * Drives a recipes screen list in which every row is a RecipesRecyListInfo and its type string
 * chooses the row. "nodata" gives a status row showing the item's title, while "staple", "dishes"
 * and "snacks" give a titled two-column recipe grid; any other type gives the date banner row.
 * getItemViewType maps the string, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder passes the same item to that holder's refresh. Recipe rows also receive the
 * list size so the last row can hide its divider, and banner rows receive the listener stored by
 * setListener.
 */
package com.pellarix.parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.entity.HomeDateBannerBean;
import com.pellarix.parent.entity.recipes.RecipesInfoBean;
import com.pellarix.parent.entity.recipes.RecipesRecyListInfo;
import com.pellarix.parent.utils.date.CustomBannerPageViewHolder;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.adapter.OnPageChangeListenerAdapter;
import com.zhpan.bannerview.holder.HolderCreator;

import java.util.ArrayList;
import java.util.List;

public class SchoolRecipesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The context argument is not stored; holders use the context of their own item views.
     */
    public SchoolRecipesAdapter(Context context) {

    }

    public final int TYPE_RECIPES_LIST = 2;
    public final int TYPE_DATE_BANNER_MENU = 3;
    public final int TYPE_NO_DATA = 4;

    /**
     * Each element needs a non-null type, since getItemViewType calls equals on it and would throw
     * NullPointerException otherwise.
     */
    List<RecipesRecyListInfo> data = new ArrayList<RecipesRecyListInfo>();

    /**
     * Copies the given items into the adapter's own list and rebinds every row.
     */
    public void setData(List<RecipesRecyListInfo> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current items; because the divider depends on the list size, the row that
     * was last before the append is rebound here and gets its divider back.
     */
    public void addData(List<RecipesRecyListInfo> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_NO_DATA:
                viewHolder = new AppNoDataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_status, parent, false));
                break;
            case TYPE_RECIPES_LIST:
                viewHolder = new SchoolRecipesListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_school_recipes_list_infor, parent, false));
                break;
            case TYPE_DATE_BANNER_MENU:
                viewHolder = new HomeViewBannerMenuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_date_banner_menu_item, parent, false));
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_NO_DATA:
                ((AppNoDataHolder) holder).refresh(data.get(position));
                break;
            // The full list size goes to the holder so it can tell whether this row is the last
            // one.
            case TYPE_RECIPES_LIST:
                ((SchoolRecipesListHolder) holder).refresh(position, data.get(position), data.size());
                break;
            case TYPE_DATE_BANNER_MENU:
                ((HomeViewBannerMenuHolder) holder).refresh(position,  data.get(position), mListener);
                break;
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type strings are compared exactly and case-sensitively, so e.g. "Staple" matches neither
        // branch and falls to the banner type.
        RecipesRecyListInfo item = data.get(position);
        if (item.type.equals("nodata")) {
            return TYPE_NO_DATA;
        } else if (item.type.equals("staple") || item.type.equals("dishes") || item.type.equals("snacks")) {
            return TYPE_RECIPES_LIST;
        }
        return TYPE_DATE_BANNER_MENU;
    }


    /**
     * Recipe category row: a header with title and icon, a divider, and a two-column grid of that
     * category's recipes.
     */
    public static class SchoolRecipesListHolder extends RecyclerView.ViewHolder {
        private RecyclerView recycler;

        SchoolRecipesGridAdapter adapter;

        View line;
        TextView title;
        ImageView icon;

        public SchoolRecipesListHolder(@NonNull View itemView) {
            super(itemView);
            this.recycler = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            this.line = (View) itemView.findViewById(R.id.line);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.icon = (ImageView) itemView.findViewById(R.id.icon);
        }

        /**
         * Every bind builds a new grid adapter and a GridLayoutManager with 2 spans; the grid
         * adapter also receives the category string so it can pick placeholder icons.
         */
        public void refresh(int position, RecipesRecyListInfo data, int size) {
            adapter = new SchoolRecipesGridAdapter(itemView.getContext());
            recycler.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            recycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new SchoolRecipesGridAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, RecipesInfoBean recipe) {
                }
            });
            adapter.setData(data.typelist, data.type);
            //最后一个没有分割线
            if (position == size - 1) {
                // With 4 rows, only position 3 hides the divider; the else branch is needed
                // because a recycled holder keeps whatever visibility it had from its earlier row.
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            if (data.type.equals("staple")) {
                title.setText("主食");
                icon.setImageResource(R.mipmap.ic_recipes_staple);
            } else if (data.type.equals("dishes")) {
                title.setText("菜品");
                icon.setImageResource(R.mipmap.ic_recipes_dishes);
            } else if (data.type.equals("snacks")) {
                title.setText("点心");
                icon.setImageResource(R.mipmap.ic_recipes_snacks);
            }
        }
    }

    /**
     * Status row for "nodata" items; it shows the item's title text.
     */
    public static class AppNoDataHolder extends RecyclerView.ViewHolder {

        TextView tv_title;

        public AppNoDataHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }

        public void refresh(RecipesRecyListInfo data) {
            this.tv_title.setText(data.title);
        }
    }


    /*
     * banner菜谱布局
     * */
    public static class HomeViewBannerMenuHolder extends RecyclerView.ViewHolder {

        private BannerViewPager<HomeDateBannerBean, CustomBannerPageViewHolder> mBannerViewPager;

        AppCompatTextView date;

        public HomeViewBannerMenuHolder(@NonNull View itemView) {
            super(itemView);
            mBannerViewPager = (BannerViewPager<HomeDateBannerBean, CustomBannerPageViewHolder>) itemView.findViewById(R.id.iv_banner);
            date = itemView.findViewById(R.id.edit_date);
        }

        /**
         * Applies the same pager settings as the home-screen banner row: indicator hidden, no
         * looping, no autoplay.
         */
        public void refresh(int position, final RecipesRecyListInfo data, final CustomBannerPageViewHolder.OnItemChangedListener listener) {
            //设置轮播：隐藏指示器，不循环，不自动播放
            mBannerViewPager.setIndicatorVisibility(View.GONE);
            mBannerViewPager.setCanLoop(false);
            mBannerViewPager.setAutoPlay(false);
            // Each created page holder carries the listener passed in from the adapter's
            // mListener.
            mBannerViewPager.setHolderCreator(new HolderCreator<CustomBannerPageViewHolder>() {
                @Override
                public CustomBannerPageViewHolder createViewHolder() {
                    CustomBannerPageViewHolder viewHolder = new CustomBannerPageViewHolder();
                    viewHolder.setListener(listener);
                    return viewHolder;
                }
            });
            // Only the base behaviour runs on a page change, so nothing is written back to the
            // item.
            mBannerViewPager.setOnPageChangeListener(new OnPageChangeListenerAdapter() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                }
            });

            date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is null until setListener has been called; a date tap always
                    // reports 0, null, 0, 0.
                    if (listener != null) listener.onItemClick(0, null, 0, 0);
                }
            });
        }
    }

    /**
     * Affects only banner rows bound after this call.
     */
    public void setListener(CustomBannerPageViewHolder.OnItemChangedListener listener) {
        this.mListener = listener;
    }

    CustomBannerPageViewHolder.OnItemChangedListener mListener;

}
