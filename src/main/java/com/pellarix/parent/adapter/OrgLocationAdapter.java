/*
 * Lists AMap search results (PoiItem) for choosing a location and shows a check mark on one of
 * them. The caller supplies the results together with the previously chosen item through setData.
 * Binding checks whichever item equals that chosen item, or the first row when none was given.
 * Taps only forward the tapped PoiItem to the callback given in the constructor, so the check mark
 * changes only when the caller calls setData again.
 */
package com.pellarix.parent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.pellarix.parent.R;
import com.pellarix.parent.base.listener.OnRecyclerViewClickListem;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置adapter
 */
public class OrgLocationAdapter extends RecyclerView.Adapter<OrgLocationAdapter.ViewHolder> {

    private int selectedPosition = 0;                 //选中

    /**
     * Starts empty, so getItemCount is 0 before the first setData. setData keeps the caller's list
     * itself rather than a copy.
     */
    private List<PoiItem > data;                          //数据集
    private LayoutInflater inflater;
    private Context context;
    private OnRecyclerViewClickListem<PoiItem> onRecyclerViewClickListem;
    private PoiItem theLastPoiItem;

    public OrgLocationAdapter(Context context, OnRecyclerViewClickListem<PoiItem> onRecyclerViewClickListem) {
        this.context = context;
        data = new ArrayList<>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onRecyclerViewClickListem = onRecyclerViewClickListem;
    }

    public void setData(List<PoiItem> data, PoiItem theLastPoiItem) {
        // A null or empty result leaves both the previous list and the previous chosen item
        // untouched, so the rows cannot be cleared this way.
        if (null == data || data.isEmpty()) return;
        this.theLastPoiItem = theLastPoiItem;
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * 选中
     *
     * @param selectedPosition 被选中的position
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.layout_view_holder_result, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final PoiItem poiItem = data.get(position);
        // Example: with theLastPoiItem null only row 0 is checked; with theLastPoiItem equal to
        // the item at row 3 only row 3 is checked. If theLastPoiItem is set but equals no item, no
        // row is checked.
        holder.setData(
                /** 数据 */
                poiItem,
                /** 序号 */
                position,
                /** 选中标识 */
                ( (poiItem != null && poiItem.equals(theLastPoiItem)) || (null == theLastPoiItem && position == 0) )
        );

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional; without one, taps do nothing.
                if(null != onRecyclerViewClickListem)
                    onRecyclerViewClickListem.onClick(poiItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 地址title
         */
        TextView textTitle;

        /**
         * 地址subTitle
         */
        TextView textSubTitle;

        /**
         * 选中标识
         */
        ImageView imageCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.location_name);
            textSubTitle = itemView.findViewById(R.id.location_address);
            imageCheck = itemView.findViewById(R.id.image_check);
        }

        /**
         * 数据填充
         *
         * @param poiItem  数据
         * @param position 序
         * @param isChecked 是否选中
         */
        public void setData(PoiItem poiItem, int position, boolean isChecked) {
            // Only the first row gets the drawable with rounded top corners. The else branch
            // resets recycled holders that once sat at row 0.
            if (position == 0) {
                itemView.setBackgroundResource(R.drawable.bg_white_top_r10_bg);
            } else {
                itemView.setBackgroundColor(Color.WHITE);
            }

            // Both branches are needed because a recycled holder may still show the check from its
            // previous item.
            if (isChecked) {
                imageCheck.setVisibility(View.VISIBLE);
            } else {
                imageCheck.setVisibility(View.GONE);
            }
            textTitle.setText(poiItem.getTitle());

            // City, district and snippet are joined with no separator between them.
            textSubTitle.setText(poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
        }

    }

}
