/*
 * Inflates one banner page holding a row of seven day cells and fills it from a
 * HomeDateBannerBean. createView looks up each cell's container and text views into four parallel
 * seven-element arrays, so it has to run before onBind, which indexes those arrays. onBind writes
 * the bean's mDays texts, shows the second line only for the cell matching selectid, and wires
 * each cell's tap to report its index and the matching times entry to the listener given through
 * setListener.
 */
package com.pellarix.parent.utils.date;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellarix.parent.R;
import com.pellarix.parent.entity.HomeDateBannerBean;
import com.zhpan.bannerview.holder.ViewHolder;

public class CustomBannerPageViewHolder implements ViewHolder<HomeDateBannerBean> {
    /**
     * Index i in all four arrays refers to the same day cell, following the layout ids numbered 1
     * to 7.
     */
    private View[] lays;
    private TextView[] dates;
    private TextView[] solars;
    private TextView[] points;

    /**
     * Create View
     */
    @Override
    public View createView(ViewGroup container, Context context, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_date_banner_item, container, false);

        lays = new View[]{
                view.findViewById(R.id.l1), view.findViewById(R.id.l2),
                view.findViewById(R.id.l3), view.findViewById(R.id.l4),
                view.findViewById(R.id.l5), view.findViewById(R.id.l6),
                view.findViewById(R.id.l7)
        };
        dates = new TextView[]{
                view.findViewById(R.id.d1), view.findViewById(R.id.d2),
                view.findViewById(R.id.d3), view.findViewById(R.id.d4),
                view.findViewById(R.id.d5), view.findViewById(R.id.d6),
                view.findViewById(R.id.d7)
        };
        solars = new TextView[]{
                view.findViewById(R.id.s1), view.findViewById(R.id.s2),
                view.findViewById(R.id.s3), view.findViewById(R.id.s4),
                view.findViewById(R.id.s5), view.findViewById(R.id.s6),
                view.findViewById(R.id.s7)
        };
        points = new TextView[]{
                view.findViewById(R.id.p1), view.findViewById(R.id.p2),
                view.findViewById(R.id.p3), view.findViewById(R.id.p4),
                view.findViewById(R.id.p5), view.findViewById(R.id.p6),
                view.findViewById(R.id.p7)
        };


        return view;
    }

    /**
     * Bind Data
     */
    @Override
    public void onBind(Context context, final HomeDateBannerBean data, final int position, int pageSize) {
        // Data Binding
        for (int i = 0; i < dates.length; i++) {
            // The loop runs over dates.length, which is seven, so data.mDays needs at least seven
            // entries and data.times needs an entry for every index that can be tapped, or get
            // throws.
            dates[i].setText(data.mDays.get(i));
            solars[i].setText(data.mDays.get(i));
            // The index is kept as the cell's tag so the shared click logic can read back which
            // cell was tapped.
            lays[i].setTag(i);

            if (i == data.selectid){
                solars[i].setVisibility(View.VISIBLE);
            }else{
                solars[i].setVisibility(View.GONE);
            }

            lays[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the tap is ignored and selectid stays unchanged.
                    if (mListener == null)
                        return;
                    int id = (int) v.getTag();//第几天
                    // Only the bean changes here; the visible second line follows the new selectid
                    // on the next bind.
                    data.selectid = id;
                    // The cell index is passed as both id and day.
                    mListener.onItemClick(id,data.times.get(id),position,id);
                }
            });
        }
    }

    OnItemChangedListener mListener;

    public void setListener(OnItemChangedListener listener) {
        mListener = listener;
    }

    public interface OnItemChangedListener {
        void onItemClick(int id, String date,int selectPosition,int day);
    }
}
