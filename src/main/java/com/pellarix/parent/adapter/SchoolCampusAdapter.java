package com.pellarix.parent.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.entity.AgencyInfoBean;
import com.pellarix.parent.entity.SchoolCampusListInfo;
import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.school.SchoolClassroomStyleActivity;
import com.pellarix.parent.school.SchoolRecipesActivity;
import com.pellarix.parent.school.SchoolTimetableActivity;
import com.pellarix.parent.utils.ClickLimitUtils;
import com.pellarix.parent.utils.date.CustomBannerPageViewHolder;
import com.pellarix.parent.wxapi.LoginAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class SchoolCampusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Instance fields, but final ints set from constants are constant variables in Java, so they
     * can serve as switch case labels below.
     */
    public final int TYPE_TODO_LIST = 2;

    public final int TYPE_FAMILY_SCHOOL_UNIT = 3;

    public final int TYPE_NO_DATA = 4;

    /**
     * Owned list shared by all the binding methods; setData and addData copy into it.
     */
    List<SchoolCampusListInfo> data = new ArrayList<>();
    /**
     * Returns the live list, not a copy.
     */
    public List<SchoolCampusListInfo> getDatas(){
        return data;
    }

    /**
     * The context is not kept; holders take theirs from their item views when needed.
     */
    public SchoolCampusAdapter(Context context) {

    }


    public void setData(List<SchoolCampusListInfo> datas) {
        this.data.clear();
        this.data.addAll(datas);
        notifyDataSetChanged();

    }


    /**
     * Appends, then rebinds every row, not only the new ones.
     */
    public void addData(List<SchoolCampusListInfo> datas) {
        this.data.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType returns only the three type constants, so one of the cases always runs
        // and this stays null only for the default branch.
        RecyclerView.ViewHolder viewHolder=null;
        switch (viewType) {
            case TYPE_FAMILY_SCHOOL_UNIT:
                viewHolder = new FamilySchoolUnitHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_home_school_unit, viewGroup, false));
                break;
            case TYPE_TODO_LIST:
                viewHolder = new TodoListHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_school_campus_todolist, viewGroup, false));
                break;
            case TYPE_NO_DATA:
                viewHolder = new AppNoDataHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_status, viewGroup, false));
                break;
            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Recomputes the view type for this position, so each cast matches the holder that
        // onCreateViewHolder built for that same type.
        switch (getItemViewType(position)) {
            case TYPE_FAMILY_SCHOOL_UNIT:
                ((FamilySchoolUnitHolder)viewHolder).refresh(position,data.get(position));
                break;
            case TYPE_TODO_LIST:
                ((TodoListHolder)viewHolder).refresh(position,data.get(position),data.size());
                break;
            case TYPE_NO_DATA:
                ((AppNoDataHolder)viewHolder).refresh(data.get(position));
                break;
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        SchoolCampusListInfo info = data.get(position);
        if (info.type.equals("family_school_unit")) {
            return TYPE_FAMILY_SCHOOL_UNIT;
        } else if (info.type.equals("todolist"))
            return TYPE_TODO_LIST;
        return TYPE_NO_DATA;
    }

   /**
    * Returns true after showing the toast when no child can be used. It reads the current student
    * on every call, so a child chosen later takes effect on the next tap. Example: a null student
    * or an empty childId gives true.
    */
   private Boolean warnIfNoChild(Context context){
       StudentInformationBean student = LoginAPI.get().getCurrentStudentInformationBean();
       if(null!=student && !TextUtils.isEmpty(student.childId)){
           return false;
       }
       Toast.makeText(context, "未添加或者选择孩子，不能查看孩子相关的信息！", Toast.LENGTH_LONG).show();
       return true;
   }

    /**
     * Not static because the click handlers need the outer warnIfNoChild.
     */
    public  class FamilySchoolUnitHolder extends RecyclerView.ViewHolder {
        private View home_todo_layout;
        private View card_one_two;
        private View card_three_four;
        CustomBannerPageViewHolder.OnItemChangedListener mListener;

        public FamilySchoolUnitHolder(View itemView) {
            super(itemView);
            card_one_two = itemView.findViewById(R.id.card_one_two);
            card_three_four = itemView.findViewById(R.id.card_three_four);
        }

        public void setListener(CustomBannerPageViewHolder.OnItemChangedListener listener) {
            this.mListener = listener;
        }

        public void refresh(int position,SchoolCampusListInfo data){

            // Both sub-layouts reuse the ids layout_card1 and layout_card2, so the container
            // searched (card_one_two or card_three_four) decides which card is found.
            View layout_card1=card_one_two.findViewById(R.id.layout_card1);
            TextView card_name1=card_one_two.findViewById(R.id.card_name1);
            TextView card_desc1=card_one_two.findViewById(R.id.card_desc1);
            layout_card1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps refused by ClickLimitUtils.canClick are dropped before the child check,
                    // so no toast appears for them.
                    if (!ClickLimitUtils.canClick()) {
                        return;
                    }

                    // The activity opens only when warnIfNoChild returns false, that is, when a
                    // student with a non-empty childId is selected.
                    if(!warnIfNoChild(itemView.getContext())) {
                        Intent intent = new Intent();
                        intent.setClass(itemView.getContext(), SchoolClassroomStyleActivity.class);
                        itemView.getContext().startActivity(intent);
                    }
                }
            });

            View layout_card2=card_one_two.findViewById(R.id.layout_card2);
            TextView card_name2=card_one_two.findViewById(R.id.card_name2);
            TextView card_desc2=card_one_two.findViewById(R.id.card_desc2);
            // Text, colour and background are set in code on every bind, replacing whatever the
            // layout defines for this card.
            card_name2.setText("每日食谱");
            card_name2.setTextColor(itemView.getContext().getResources().getColor(R.color.colors_d2586c));
            card_desc2.setText("查看学校食谱安排");
            layout_card2.setBackground(itemView.getContext().getResources().getDrawable(R.mipmap.ic_meirishipu_bg));

            layout_card2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickLimitUtils.canClick()) {
                        return;
                    }

                    if(!warnIfNoChild(itemView.getContext())) {
                        Intent intent = new Intent();
                        intent.setClass(itemView.getContext(), SchoolRecipesActivity.class);
                        itemView.getContext().startActivity(intent);
                    }
                }
            });

            // These are the same ids as the first pair, found inside the second sub-layout.
            View layout_card3=card_three_four.findViewById(R.id.layout_card1);
            TextView card_name3=card_three_four.findViewById(R.id.card_name1);
            TextView card_desc3=card_three_four.findViewById(R.id.card_desc1);

            layout_card3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickLimitUtils.canClick()) {
                        return;
                    }

                    if(!warnIfNoChild(itemView.getContext())) {
                        Intent intent = new Intent();
                        intent.setClass(itemView.getContext(), SchoolTimetableActivity.class);
                        itemView.getContext().startActivity(intent);
                    }
                }
            });

            card_name3.setText("课程表");
            card_name3.setTextColor(itemView.getContext().getResources().getColor(R.color.colors_814bff));
            card_desc3.setText("看看孩子的班级情况吧");
            layout_card3.setBackground(itemView.getContext().getResources().getDrawable(R.mipmap.ic_schedulcard_bg));

            View layout_card4=card_three_four.findViewById(R.id.layout_card2);
            // INVISIBLE hides the fourth card but keeps its space in the layout, unlike GONE.
            layout_card4.setVisibility(View.INVISIBLE);
        }
    }


    public static class TodoListHolder extends RecyclerView.ViewHolder {
        private RecyclerView freshmanRecyclerView;
        private FreshManListAdapter freshManListAdapter;
        private TextView home_no_news;

        public TodoListHolder(View view){
            super(view);
            freshmanRecyclerView=view.findViewById(R.id.freshmanRecyclerView);
            home_no_news=view.findViewById(R.id.home_no_news);
        }

        public void refresh(int position, SchoolCampusListInfo data, int itemCount){

            // The empty message shows when data is null or listInfos is empty, and hides
            // otherwise.
            if(null!=data&&data.listInfos.size()>0){
                home_no_news.setVisibility(View.GONE);
            }else {
                home_no_news.setVisibility(View.VISIBLE);
            }
            // A new nested adapter and layout manager are created on every bind and replace the
            // previous ones on the inner RecyclerView.
            freshManListAdapter = new FreshManListAdapter(itemView.getContext()); //2、新建Adapter
            LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());  //3、新建LayoutManager
            manager.setOrientation(RecyclerView.VERTICAL);
            freshmanRecyclerView.setLayoutManager(manager);  //4、RecyclerView设置LayoutManager
            freshmanRecyclerView.setAdapter(freshManListAdapter); //5、RecyclerView设置Adapter

            // Taps on nested rows are accepted but do nothing.
            freshManListAdapter.setOnItemClickListener(new FreshManListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, AgencyInfoBean datas) {
                }
            });
            // Fills the nested list after its adapter is attached, which makes it draw the items.
            freshManListAdapter.setData(data.listInfos);
        }
    }

    public static class AppNoDataHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public AppNoDataHolder(View view){
            super(view);
            tv_title=view.findViewById(R.id.tv_title);
        }

        public void refresh(SchoolCampusListInfo info){

            // The status row shows only the item's title.
            tv_title.setText(info.title);
        }

    }

}
