/*
 * Shows a school's daily menu for the current student, one day at a time, chosen from a calendar
 * strip. On start and on pull-to-refresh, getRecipesData asks UserUseCase for every menu between
 * the calendar's start and end dates for the student's school. The response is a map keyed by the
 * same day strings the calendar reports, and it is cached in mRecipesListInfo_list. Tapping a day
 * redraws from that cache when the day's key is present and fetches again otherwise. The chosen
 * day's staple, dishes and snacks become adapter rows, while a missing day, an empty response or
 * an error shows a single no-data row.
 */
package com.pellarix.parent.school;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.SchoolRecipesAdapter;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.entity.recipes.RecipesListInfo;
import com.pellarix.parent.entity.recipes.RecipesRecyListInfo;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.utils.ClickLimitUtils;
import com.pellarix.parent.widget.CommCalenderSelectItemLayout;
import com.pellarix.parent.wxapi.LoginAPI;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SchoolRecipesActivity extends BaseActivity{
    /**
     * Holds every network subscription so that onDestroy can cancel all of them together.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private CommCalenderSelectItemLayout calenderSelectItemLayout;
    private SchoolRecipesAdapter adapter;
    /**
     * starDate and endDate are read from the calendar again before each request, so they always
     * describe the range of the latest fetch.
     */
    private String endDate;
    private String starDate;
    /**
     * The day key that onNext renders when a response arrives, so it must be set before a request
     * starts.
     */
    private String selectDay;
    /**
     * Day key to menu from the last successful response, or null before the first one. Each
     * response replaces it whole, so it only covers the most recent range.
     */
    private LinkedHashMap<String, RecipesListInfo> mRecipesListInfo_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_recipes);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        calenderSelectItemLayout = findViewById(R.id.calender);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
        // Load-more is turned off and its listener below does nothing, so pull-to-refresh is the
        // only gesture that reloads.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        adapter = new SchoolRecipesAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // The indicator closes at once rather than when the data arrives; the list updates
                // later, when onNext or onError fires.
                refreshLayout.finishRefresh(true);
                getRecipesData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {

            }
        });
        // initAdapter only calls initDate, which writes a no-data row into the adapter and starts
        // the first request, so it must run after the adapter is attached.
        initAdapter();
    }

    private void initAdapter(){
        initDate();
    }

    private void initDate(){
        calenderSelectItemLayout.setUpBanner("");
        calenderSelectItemLayout.setOnItemListener(new CommCalenderSelectItemLayout.OnItemListener() {
            @Override
            public void onItem(int position, String dayOfMonth, int week, int day) {
                // Stored before any fetch so that a request started below renders the tapped day.
                selectDay = dayOfMonth;
                //请求接口得到数据
                if (mRecipesListInfo_list != null && mRecipesListInfo_list.size()>0){
                    if (isInDay(selectDay,mRecipesListInfo_list)){
                        //直接填充数据到Adapter
                        changeDataToAdatper(dayOfMonth,mRecipesListInfo_list);
                    }else {
                        getRecipesData();
                    }
                }else {
                    getRecipesData();
                }

            }
        });
        // The placeholder stays visible until the first response replaces it.
        setNoData();
        selectDay = calenderSelectItemLayout.getCurDate();
        getRecipesData();
    }

    /**
     * Nothing is fetched without a current student that has a non-empty schId; a centered toast
     * explains why instead. An empty start or end date from the calendar ends the method silently.
     */
    private void getRecipesData(){
        StudentInformationBean studentInformationBean = LoginAPI.get().getCurrentStudentInformationBean();
        if (studentInformationBean != null){
            if (!TextUtils.isEmpty(studentInformationBean.schId)){
                starDate = calenderSelectItemLayout.getStartDate();
                endDate = calenderSelectItemLayout.getEndDate();
                if (!TextUtils.isEmpty(starDate)&&!TextUtils.isEmpty(endDate)){
                    getRecipesDataByDate(studentInformationBean.schId,starDate,endDate);
                }
            }else {
                toastInCenter("加入班级后才能看到食谱内容");
            }
        }else {
            toastInCenter("请在首页选择你的孩子，才可以看到菜谱相关信息");
        }
    }

    private void initListener(){
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rapid repeat taps are ignored.
                if(!ClickLimitUtils.canClick()){
                    return;
                }
                // The activity is finished first, and then the application's removeALLActivity_ is
                // called through back.
                finish();
                back();
            }
        });

    }

    /**
     * Replaces the adapter contents with exactly one row, typed nodata, that carries the message
     * as its title.
     */
    private void setNoData(){
        List<RecipesRecyListInfo>  recipesRecyListInfos = new ArrayList<>();
        RecipesRecyListInfo info = new RecipesRecyListInfo();
        info.type = "nodata";
        info.title = "学校暂未开启或设置食谱";
        recipesRecyListInfos.add(info);
        adapter.setData(recipesRecyListInfos);
    }

    private void initData(){
        TextView title = findViewById(R.id.title_center);
        title.setText("每日食谱");
    }

    private void back(){
        MineApplication.getInstance().removeALLActivity_();
    }

    @Override
    public void initAfterConfig() {
        // Fills the colour fields inherited from BaseActivity from the app's resources.
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    public void getRecipesDataByDate(String schId,String startDate,String endDate){
        UserUseCase.getRecipesDataList(schId,startDate,endDate).subscribe(new Observer<LinkedHashMap<String, RecipesListInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registered here so that a request still pending when the screen closes is
                // cancelled.
                requests.add(d);
            }

            @Override
            public void onNext(LinkedHashMap<String, RecipesListInfo> recipesListInfoList) {
                // The cache is replaced even when the response is null or empty, and in that case
                // the next day tap fetches again.
                mRecipesListInfo_list = recipesListInfoList;
                if (mRecipesListInfo_list != null && mRecipesListInfo_list.size() > 0){
                    changeDataToAdatper(selectDay,mRecipesListInfo_list);
                }else {
                    setNoData();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The cached map is left as it was, but the no-data row is shown.
                setNoData();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Scans the keys in insertion order and compares each with equals. A null day matches nothing.
     */
    public boolean isInDay(String day,LinkedHashMap<String, RecipesListInfo> recipesByDay) {

        for (Map.Entry<String, RecipesListInfo> entry : recipesByDay.entrySet()) {//for each
            if (entry.getKey().equals(day)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds at most three rows, always in the order staple, dishes, snacks, and skips any list
     * that is null. Example: staple and snacks are set but dishes is null, giving two rows
     * [staple, snacks]. A day with no entry shows the no-data row. A day whose three lists are all
     * null hands the adapter an empty list.
     */
    public void changeDataToAdatper(String dayOfMonth,LinkedHashMap<String, RecipesListInfo> recipesByDay){
        RecipesListInfo recipesListInfo = null;
        //遍历键
        for (Map.Entry<String, RecipesListInfo> entry : recipesByDay.entrySet()) {
            if (entry.getKey().equals(dayOfMonth)) {
                recipesListInfo = entry.getValue();
                break;
            }
        }
        List<RecipesRecyListInfo> recyListInfoList = new ArrayList<>();
        if (recipesListInfo != null) {
            if (recipesListInfo.staple != null){
                RecipesRecyListInfo info = new RecipesRecyListInfo();
                info.type = "staple";
                info.typelist = recipesListInfo.staple;
                recyListInfoList.add(info);
            }
            if (recipesListInfo.dishes != null){
                RecipesRecyListInfo info = new RecipesRecyListInfo();
                info.type = "dishes";
                info.typelist = recipesListInfo.dishes;
                recyListInfoList.add(info);
            }
            if (recipesListInfo.snacks != null){
                RecipesRecyListInfo info = new RecipesRecyListInfo();
                info.type = "snacks";
                info.typelist = recipesListInfo.snacks;
                recyListInfoList.add(info);
            }
            adapter.setData(recyListInfoList);
        }else {
            setNoData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A menu request still running when the screen closes is dropped.
        requests.dispose();
    }
}
