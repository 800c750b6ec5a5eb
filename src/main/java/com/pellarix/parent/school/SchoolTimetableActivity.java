/*
 * Shows the student's class timetable for a day chosen from a calendar strip. getTimetable builds
 * a CommRoleBean from the current student once, stamps it with the calendar's date range and asks
 * UserUseCase for courses keyed by day. The result is cached in mTimetableCourse_list. A day tap
 * reuses the cache when that day's key exists and fetches again otherwise. A non-empty course list
 * for the day goes to the adapter and hides the status layout; anything else clears the adapter
 * and shows the status layout.
 */
package com.pellarix.parent.school;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.SchoolsTimetableAdapter;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.entity.CommRoleBean;
import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.entity.course.TimetableCourse;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.utils.ClickLimitUtils;
import com.pellarix.parent.widget.CommCalenderSelectItemLayout;
import com.pellarix.parent.widget.StatusLayout;
import com.pellarix.parent.wxapi.LoginAPI;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SchoolTimetableActivity extends BaseActivity {
    /**
     * Holds the subscription of each timetable request so that onDestroy can cancel them together.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    private RecyclerView recyclerView;
    private CommCalenderSelectItemLayout calenderSelectItemLayout;
    private SchoolsTimetableAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private String endDate;
    private String starDate;
    /**
     * The day key rendered when a response arrives.
     */
    private String selectDay;
    /**
     * The empty-state view: setNoData shows it, and it is hidden once courses for the selected day
     * appear.
     */
    private StatusLayout statusLayout;
    /**
     * Built once from the current student and reused for every request; only startDate and endDate
     * change between calls. It stays null while no student or school is selected, so each
     * getTimetable tries again.
     */
    private CommRoleBean commRoleBean;
    /**
     * Day key to course list from the last response, or null before the first one. An error leaves
     * it untouched.
     */
    private LinkedHashMap<String, List<TimetableCourse>> mTimetableCourse_list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_timetable);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        calenderSelectItemLayout = findViewById(R.id.calender);
        statusLayout = findViewById(R.id.status);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableLoadMore(false);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        adapter = new SchoolsTimetableAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Refresh only closes the indicator and reloads nothing, so new data comes only
                // from calendar taps and the initial request.
                refreshLayout.finishRefresh(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {

            }
        });
        // The calendar is wired and the first request started only after the adapter and status
        // layout exist, because responses write into both.
        initDate();
    }

    private void initDate(){
        calenderSelectItemLayout.setUpBanner("");
        calenderSelectItemLayout.setOnItemListener(new CommCalenderSelectItemLayout.OnItemListener() {
            @Override
            public void onItem(int position, String dayOfMonth, int week, int day) {
                // Stored first so that a fetch started below renders the tapped day.
                selectDay = dayOfMonth;
                // Example: a cached week contains the tapped day, so the list is redrawn with no
                // network call. A day outside the cached keys starts a new request for the
                // calendar's current range.
                if (mTimetableCourse_list != null && mTimetableCourse_list.size()>0){
                    if (isInDay(selectDay,mTimetableCourse_list)){
                        //直接填充数据到Adapter
                        changeDataToAdatper(dayOfMonth,mTimetableCourse_list);
                    }else {
                        getTimetable();
                    }
                }else {
                    getTimetable();
                }
            }
        });

        // Set before getTimetable, since onNext reads selectDay when the response comes back.
        selectDay = calenderSelectItemLayout.getCurDate();
        getTimetable();
    }

    /**
     * Scans the keys in insertion order and compares each with equals. A null day matches nothing.
     */
    public boolean isInDay(String day,LinkedHashMap<String, List<TimetableCourse>> coursesByDay) {
        for (Map.Entry<String, List<TimetableCourse>> entry : coursesByDay.entrySet()) {//for each
            if (entry.getKey().equals(day)) {
                return true;
            }
        }
        return false;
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

    private void initData(){
        TextView title = findViewById(R.id.title_center);
        title.setText("课程表");
    }

    private void back(){
        MineApplication.getInstance().removeALLActivity_();
    }

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    /**
     * Does nothing once a bean exists. When childId is empty, the empty string is stored in its
     * place; studentId is copied as it is.
     */
    private void initBean(){
        if (commRoleBean == null){
            StudentInformationBean studentInformationBean = LoginAPI.get().getCurrentStudentInformationBean();
            if (studentInformationBean != null){

                if (!TextUtils.isEmpty(studentInformationBean.schId)){
                    String childId = "";
                    if (!TextUtils.isEmpty(studentInformationBean.childId)){
                        childId = studentInformationBean.childId;
                    }
                    commRoleBean = new CommRoleBean();
                    commRoleBean.childId = childId;
                    commRoleBean.schId = studentInformationBean.schId;
                    commRoleBean.studentId = studentInformationBean.studentId;
                }else {
                    toastInCenter("你孩没有加入冲鸭班级，加入后可以看到相关的食谱信息");
                }
            }else {
                toastInCenter("请在首页选择你的孩子，才可以看到菜谱相关信息");
            }
        }

    }

    /**
     * The range is copied into the bean only when both dates are non-empty. Otherwise the bean
     * keeps its previous range, and getTimetable still sends the request.
     */
    private void setDateRange(){
        starDate = calenderSelectItemLayout.getStartDate();
        endDate = calenderSelectItemLayout.getEndDate();
        if (!TextUtils.isEmpty(starDate)&&!TextUtils.isEmpty(endDate)){
            commRoleBean.startDate = starDate;
            commRoleBean.endDate = endDate;
        }
    }

    private void getTimetable(){
        // The first check tries to build the bean and the second stops if building failed, so the
        // request below always has a bean.
        if (commRoleBean == null){
            initBean();
        }
        if (commRoleBean == null){
            return;
        }
        setDateRange();
        UserUseCase.getTimetableCourseList(commRoleBean).subscribe(new Observer<LinkedHashMap<String, List<TimetableCourse>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                requests.add(d);
            }

            @Override
            public void onNext(LinkedHashMap<String, List<TimetableCourse>> stringListLinkedHashMap) {
                mTimetableCourse_list = stringListLinkedHashMap;
                if (mTimetableCourse_list != null && mTimetableCourse_list.size() > 0){
                    changeDataToAdatper(selectDay,mTimetableCourse_list);
                }else {
                    setNoData();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Shows the error text in a long toast through the application context;
                // String.valueOf turns a null message into the text "null".
                Toast.makeText(MineApplication.getInstance(),String.valueOf(e.getMessage()),Toast.LENGTH_LONG).show();
                setNoData();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Unlike the recipes screen, an empty course list counts as no data here. The day is passed to
     * the adapter together with its courses.
     */
    public void changeDataToAdatper(String dayOfMonth,LinkedHashMap<String, List<TimetableCourse>> coursesByDay){
        List<TimetableCourse> timetableCourseList = null;
        //遍历键
        for (Map.Entry<String, List<TimetableCourse>> entry : coursesByDay.entrySet()) {
            if (entry.getKey().equals(dayOfMonth)) {
                timetableCourseList = entry.getValue();
                break;
            }
        }

        if (timetableCourseList != null && timetableCourseList.size()>0) {
            adapter.setData(timetableCourseList);
            adapter.setSelectDate(dayOfMonth);
            statusLayout.setVisibility(View.GONE);
        }else {
            setNoData();
        }
    }

    private void setNoData(){
        // The adapter is given null rather than an empty list, and the status layout becomes the
        // visible empty state.
        adapter.setData(null);
        statusLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A timetable request still running when the screen closes is dropped.
        requests.dispose();
    }
}
