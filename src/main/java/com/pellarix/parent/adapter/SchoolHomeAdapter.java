/*
 * Drives a home-screen RecyclerView whose rows come from a mixed list of model objects: date
 * banner menus, school information lists, organ information lists and to-punch lists.
 * getItemViewType picks a row kind from each item's runtime class, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder casts the item back to that class and hands it
 * to the holder's refresh. Each of the three list holders builds a fresh nested vertical
 * RecyclerView and adapter on every bind. The banner holder configures a BannerViewPager and
 * writes the selected page back into its HomeDateMenuBanner item, so the choice survives
 * rebinding. The listener given to setListener is read when banner rows bind, so it should be set
 * before those rows are bound.
 */
package com.pellarix.parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.entity.HomeDateBannerBean;
import com.pellarix.parent.entity.HomeDateMenuBanner;
import com.pellarix.parent.entity.HomeOrganInforBean;
import com.pellarix.parent.entity.HomeSchoolInforBean;
import com.pellarix.parent.entity.HomeSchoolToPunchBean;
import com.pellarix.parent.utils.date.CustomBannerPageViewHolder;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.adapter.OnPageChangeListenerAdapter;
import com.zhpan.bannerview.holder.HolderCreator;

import java.util.ArrayList;
import java.util.List;

public class SchoolHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The context argument is not stored; every holder takes its context from its own item view
     * instead.
     */
    public SchoolHomeAdapter(Context context) {

    }

    /**
     * 1：学校信息列表，2：机构信息列表，3：日期banner菜单，4：无数据，5：打卡列表
     */
    public final int TYPE_SCHOOL_INFOR_LIST = 1;
    public final int TYPE_ORGAN_INFOR_LIST = 2;
    public final int TYPE_DATE_BANNER_MENU = 3;
    public final int TYPE_NO_DATA = 4;
    public final int TYPE_SCHOOL_TO_PUNCH_LIST = 5;

    /**
     * Items in display order; each element's class alone decides its row type. Elements should be
     * one of the four classes tested in getItemViewType, because any other object falls to the
     * banner type, and the banner cast in onBindViewHolder would then throw ClassCastException.
     */
    List<Object> data = new ArrayList<Object>();

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen until the next setData; notifyDataSetChanged then rebinds every row.
     */
    public void setData(List<Object> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current items, e.g. 3 existing items plus 2 new ones places the new items
     * at positions 3 and 4; the full-set notify rebinds all five rows, not only the added two.
     */
    public void addData(List<Object> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // viewType is the value returned by getItemViewType, so each case pairs one model class
        // with its layout and holder type.
        switch (viewType) {
            case TYPE_SCHOOL_INFOR_LIST:
                viewHolder = new HomeSchoolInforListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_school_infor, parent, false));
                break;
            case TYPE_ORGAN_INFOR_LIST:
                viewHolder = new HomeOrganInforListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_organ_infor, parent, false));
                break;
            case TYPE_DATE_BANNER_MENU:
                viewHolder = new HomeViewBannerMenuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_date_banner_menu_item, parent, false));
                break;
            case TYPE_SCHOOL_TO_PUNCH_LIST:
                viewHolder = new HomeSchoolToPunchListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comm_recyclerview, parent, false));
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the item with the same mapping used at creation, which is
        // what keeps each cast below matched to the holder class built for that type.
        switch (getItemViewType(position)) {
            case TYPE_SCHOOL_INFOR_LIST:
                ((HomeSchoolInforListHolder) holder).refresh(position, (HomeSchoolInforBean) data.get(position));
                break;
            case TYPE_ORGAN_INFOR_LIST:
                ((HomeOrganInforListHolder) holder).refresh(position, (HomeOrganInforBean) data.get(position));
                break;
            // mListener is read at bind time, so a listener set after a banner row has bound
            // reaches that row only when it is bound again.
            case TYPE_DATE_BANNER_MENU:
                ((HomeViewBannerMenuHolder) holder).refresh(position, (HomeDateMenuBanner) data.get(position), mListener);
                break;
            case TYPE_SCHOOL_TO_PUNCH_LIST:
                ((HomeSchoolToPunchListHolder) holder).refresh(position, (HomeSchoolToPunchBean) data.get(position));
                break;
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof tests are on distinct classes, so their order does not change the result;
        // a null element fails every test and is reported as the banner type.
        Object item = data.get(position);
        if (item instanceof HomeDateMenuBanner) {
            return TYPE_DATE_BANNER_MENU;
        } else if (item instanceof HomeSchoolInforBean) {
            return TYPE_SCHOOL_INFOR_LIST;
        } else if (item instanceof HomeOrganInforBean) {
            return TYPE_ORGAN_INFOR_LIST;
        } else if (item instanceof HomeSchoolToPunchBean) {
            return TYPE_SCHOOL_TO_PUNCH_LIST;
        }
        return TYPE_DATE_BANNER_MENU;
    }


    /**
     * Shows the list carried by a HomeSchoolInforBean in a vertical list nested inside this row.
     */
    public static class HomeSchoolInforListHolder extends RecyclerView.ViewHolder {
        private RecyclerView recycler;

        HomeSchoolInforAdapter adapter;

        public HomeSchoolInforListHolder(@NonNull View itemView) {
            super(itemView);
            this.recycler = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }

        /**
         * Each bind creates a new adapter and layout manager instead of reusing the previous ones,
         * so a recycled holder shows only the list of the item bound most recently.
         */
        public void refresh(int position, HomeSchoolInforBean data) {
            adapter = new HomeSchoolInforAdapter(itemView.getContext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recycler.setLayoutManager(linearLayoutManager);
            recycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new HomeSchoolInforAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String title) {
                }
            });
            adapter.setData(data.list);
        }
    }


    /**
     * Same structure as the school information holder, but it is inflated from the common
     * RecyclerView layout and shows the list inside a HomeSchoolToPunchBean.
     */
    public static class HomeSchoolToPunchListHolder extends RecyclerView.ViewHolder {

        private RecyclerView recycler;

        HomeSchoolToPunchAdapter adapter;

        public HomeSchoolToPunchListHolder(@NonNull View itemView) {
            super(itemView);
            this.recycler = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }

        public void refresh(int position, HomeSchoolToPunchBean data) {
            adapter = new HomeSchoolToPunchAdapter(itemView.getContext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recycler.setLayoutManager(linearLayoutManager);
            recycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new HomeSchoolToPunchAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String title) {
                }
            });
            adapter.setData(data.list);
        }
    }


    /**
     * Same structure as the school information holder, but for the list carried by a
     * HomeOrganInforBean.
     */
    public static class HomeOrganInforListHolder extends RecyclerView.ViewHolder {

        private RecyclerView recycler;

        HomeOrganInforAdapter adapter;

        public HomeOrganInforListHolder(@NonNull View itemView) {
            super(itemView);
            this.recycler = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }

        public void refresh(int position, HomeOrganInforBean data) {
            adapter = new HomeOrganInforAdapter(itemView.getContext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recycler.setLayoutManager(linearLayoutManager);
            recycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new HomeOrganInforAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String title) {
                }
            });
            adapter.setData(data.list);
        }
    }



    /*
     * banner菜谱布局
     * */
    public static class HomeViewBannerMenuHolder extends RecyclerView.ViewHolder {

        /**
         * Pager of HomeDateBannerBean pages, each page drawn by a CustomBannerPageViewHolder.
         */
        private BannerViewPager<HomeDateBannerBean, CustomBannerPageViewHolder> mBannerViewPager;

        /**
         * Shows the menu's date text; tapping it calls the shared listener.
         */
        AppCompatTextView date;

        public HomeViewBannerMenuHolder(@NonNull View itemView) {
            super(itemView);
            mBannerViewPager = (BannerViewPager<HomeDateBannerBean, CustomBannerPageViewHolder>) itemView.findViewById(R.id.iv_banner);
            date = itemView.findViewById(R.id.edit_date);
        }

        /**
         * Runs on every bind, so the pager is reconfigured each time, and the holder creator and
         * page listener capture this call's data and listener.
         */
        public void refresh(int position, final HomeDateMenuBanner data,  final CustomBannerPageViewHolder.OnItemChangedListener listener) {
            //设置轮播：隐藏指示器，不循环，不自动播放
            mBannerViewPager.setIndicatorVisibility(View.GONE);
            mBannerViewPager.setCanLoop(false);
            mBannerViewPager.setAutoPlay(false);
            // Every page holder the banner creates carries the same listener, so taps on pages
            // reach the callback that also receives date taps.
            mBannerViewPager.setHolderCreator(new HolderCreator<CustomBannerPageViewHolder>() {
                @Override
                public CustomBannerPageViewHolder createViewHolder() {
                    CustomBannerPageViewHolder viewHolder = new CustomBannerPageViewHolder();
                    viewHolder.setListener(listener);
                    return viewHolder;
                }
            });
            // Pages are built from data.banner only after looping, autoplay, the holder creator
            // and this page listener are set.
            mBannerViewPager.setOnPageChangeListener(new OnPageChangeListenerAdapter() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // While data.isInit is true, the next selection only clears the flag and
                    // leaves week as it is; after that, each selection stores the page index.
                    // Example: isInit true and page 0 selected clears the flag, then a swipe to
                    // page 2 sets week to 2.
                    if (!data.isInit) {
                        data.week = position;
                    } else {
                        data.isInit = false;
                    }
                }
            });
            mBannerViewPager.create(data.banner);
            date.setText(data.date);

            date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener stays null until setListener is called, hence the check; a date tap
                    // always reports the fixed arguments 0, null, 0, 0.
                    if (listener != null) listener.onItemClick(0, null, 0, 0);
                }
            });

            // The stored week is applied last, after create, so a row that is bound again returns
            // to the page it last showed; e.g. week 4 moves the pager to page 4.
            mBannerViewPager.setCurrentItem(data.week);
        }
    }

    /**
     * Affects only banner rows bound after this call, because holders receive the listener in
     * onBindViewHolder.
     */
    public void setListener(CustomBannerPageViewHolder.OnItemChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * Null until setListener is called.
     */
    CustomBannerPageViewHolder.OnItemChangedListener mListener;

}
