/*
 * Shows a mixed list of objects whose runtime class picks each row. getItemViewType maps a
 * StudentImageYelpBean, StudentWordYelpBean or StudentHonorMenuBean to one of three type
 * constants. onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the item
 * back to its bean class. Image and word items each become a row holding a nested vertical
 * RecyclerView fed with the bean's list. setData replaces the items and addData appends them, both
 * with a full refresh.
 */
package com.pellarix.parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.entity.StudentHonorMenuBean;
import com.pellarix.parent.entity.StudentImageYelpBean;
import com.pellarix.parent.entity.StudentWordYelpBean;

import java.util.ArrayList;
import java.util.List;

public class StudentFilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are final ints with constant initialisers, which makes them constant variables, so the
     * switches can use them as case labels.
     */
    public final int TYPE_IMAGE_YELP_LIST = 1;
    public final int TYPE_WORD_YELP_LIST = 2;
    public final int TYPE_HONOR_MENU = 3;
    /**
     * Holds beans of the three classes; their order sets the row order.
     */
    List<Object> data = new ArrayList<>();

    public StudentFilesAdapter(Context context) {
    }

    /**
     * Clears before copying, so the list passed in becomes the whole content; it must not be null.
     */
    public void setData(List<Object> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, then notifies a full change, so existing rows rebind as well as
     * the new ones.
     */
    public void addData(List<Object> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType, which returns 1, 2 or 3, so the default branch is
        // not reached from this adapter.
        switch (viewType) {
            case TYPE_IMAGE_YELP_LIST:
                holder = new StudentImageYelpListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comm_recyclerview, parent, false));
                break;
            case TYPE_WORD_YELP_LIST:
                holder = new StudentWordYelpListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comm_recyclerview, parent, false));
                break;
            case TYPE_HONOR_MENU:
                holder = new StudentHonorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grade_student_honor_item, parent, false));
                break;
            default:
                holder = null;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatching on getItemViewType keeps each cast aligned with the instanceof check that
        // chose the type for image and word items.
        switch (getItemViewType(position)) {
            case TYPE_IMAGE_YELP_LIST:
                ((StudentImageYelpListHolder) holder).refresh(position, (StudentImageYelpBean) data.get(position));
                break;
            case TYPE_WORD_YELP_LIST:
                ((StudentWordYelpListHolder) holder).refresh(position, (StudentWordYelpBean) data.get(position));
                break;
            case TYPE_HONOR_MENU:
                ((StudentHonorHolder) holder).refresh(position, (StudentHonorMenuBean) data.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = data.get(position);
        if (object instanceof StudentImageYelpBean) {
            return TYPE_IMAGE_YELP_LIST;
        } else if (object instanceof StudentWordYelpBean) {
            return TYPE_WORD_YELP_LIST;
        } else if (object instanceof StudentHonorMenuBean) {
            return TYPE_HONOR_MENU;
        }
        // Any other item is shown as an honor item
        return TYPE_HONOR_MENU;
    }

    public static class StudentImageYelpListHolder extends RecyclerView.ViewHolder {
        RecyclerView recycler;
        StudentImageYelpListAdapter adapter;

        public StudentImageYelpListHolder(View itemView) {
            super(itemView);
            recycler = itemView.findViewById(R.id.recyclerView);
        }

        /**
         * Each bind builds a fresh nested adapter and layout manager, so a recycled holder keeps
         * nothing from its previous item. bean.list is handed over last, after the adapter is
         * attached.
         */
        public void refresh(int position, StudentImageYelpBean bean) {
            adapter = new StudentImageYelpListAdapter(itemView.getContext());
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recycler.setLayoutManager(layoutManager);
            recycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new StudentImageYelpListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String bean) {
                }
            });
            adapter.setData(bean.list);
        }
    }

    public static class StudentWordYelpListHolder extends RecyclerView.ViewHolder {
        RecyclerView recycler;
        StudentWordYelpListAdapter adapter;

        public StudentWordYelpListHolder(View itemView) {
            super(itemView);
            recycler = itemView.findViewById(R.id.recyclerView);
        }

        /**
         * Rebuilds the nested adapter and vertical layout on each bind, like the image holder, and
         * passes bean.list after attaching it.
         */
        public void refresh(int position, StudentWordYelpBean bean) {
            adapter = new StudentWordYelpListAdapter(itemView.getContext());
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recycler.setLayoutManager(layoutManager);
            recycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new StudentWordYelpListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String bean) {
                }
            });
            adapter.setData(bean.list);
        }
    }

    public static class StudentHonorHolder extends RecyclerView.ViewHolder {
        ImageView honor_back1, honor_img1, honor_back2, honor_img2;
        TextView honor_title, honor_title2, honor_mark, honor_mark2;

        /**
         * Looks up two parallel sets of honour views, each with a back image, an image, a title
         * and a mark.
         */
        public StudentHonorHolder(View itemView) {
            super(itemView);
            honor_back1 = itemView.findViewById(R.id.honor_back1);
            honor_img1 = itemView.findViewById(R.id.honor_img1);
            honor_title = itemView.findViewById(R.id.honor_title);
            honor_mark = itemView.findViewById(R.id.honor_mark);
            honor_back2 = itemView.findViewById(R.id.honor_back2);
            honor_img2 = itemView.findViewById(R.id.honor_img2);
            honor_title2 = itemView.findViewById(R.id.honor_title2);
            honor_mark2 = itemView.findViewById(R.id.honor_mark2);
        }

        public void refresh(int position, StudentHonorMenuBean bean) {
        }
    }

    OnItemChangedListener mListener;

    /**
     * Replaces any previously stored listener.
     */
    public void setListener(OnItemChangedListener listener) {
        this.mListener = listener;
    }

    public interface OnItemChangedListener {
        void onItemClick(int position, String item, int type, int selectId);
    }


}
