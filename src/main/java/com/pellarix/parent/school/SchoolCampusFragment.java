package com.pellarix.parent.school;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.SchoolCampusAdapter;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BasePageFragmenet;
import com.pellarix.parent.entity.AgencyInfoBean;
import com.pellarix.parent.entity.SchoolCampusListInfo;
import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.student.SwitchListActivity;
import com.pellarix.parent.student.add.AddStudentIntoGradeActivity;
import com.pellarix.parent.student.add.SelectStudentGenderActivity;
import com.pellarix.parent.utils.ClickLimitUtils;
import com.pellarix.parent.utils.GlideUtil;
import com.pellarix.parent.utils.PreferencesUtils;
import com.pellarix.parent.utils.singe.ParentTempSingleton;
import com.pellarix.parent.wxapi.LoginAPI;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolCampusFragment extends BasePageFragmenet {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SchoolCampusAdapter adapter;
    private TextView shool_switch_child_btn;

    private View head_layout,head_yelpChild_layout;
    private View head_nochild_layout;

    List<StudentInformationBean> loginListChild;
    /**
     * The child shown in the header, whose childId is used for the to-do request. It is set at
     * view creation from LoginAPI and by selectChildDisPlay for a non-null child. While it is
     * non-null, initDate does not fetch the child list.
     */
    private StudentInformationBean mselectChild;
    private final CompositeDisposable requests = new CompositeDisposable();
    /**
     * The to-do request of the child selected last; a newer selection drops it, so an earlier
     * child's to-dos never arrive after the current child's.
     */
    private Disposable toDoRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_school_campus_layout, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The order matters. initView creates the adapter, which getToDoList inside switchChild
        // fills. switchChild sets the header views and mselectChild, which selectChildDisPlay and
        // initDate rely on.
        initView(v);
        switchChild(v);
        initDate();
    }

    private void initView(View v) {
        refreshLayout=v.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableLoadMore(false);

        // A custom refresh header with the primary dark color behind white text.
        ClassicsHeader classicsHeader=new ClassicsHeader(getContext());
        classicsHeader.setPrimaryColor(getResources().getColor(R.color.colorPrimaryDark2));
        classicsHeader.setAccentColor(getResources().getColor(R.color.white));
        refreshLayout.setRefreshHeader(classicsHeader);

        recyclerView=v.findViewById(R.id.recyclerView);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();

        adapter=new SchoolCampusAdapter(getContext());
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner closes right away. initDate then reloads the children only when none
                // is selected, while the to-dos are always reloaded.
                SchoolCampusFragment.this.refreshLayout.finishRefresh(true);
                initDate();
                getToDoList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

    }


    private void initDate() {
        setSchoolHeadChildByOnline();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Requests still running when the page goes are dropped with it.
        requests.dispose();
    }

    //string添加孩子成功 刷新页面孩子列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckSuccess(String returnmsg) {
        // Both add messages reload the child list, the pay-status message reloads only the to-dos,
        // and any other string is ignored.
        if (returnmsg.equals("refreshAddChildList")) {
            setAddSuccessRefreshHeadChild();
        }
        if (returnmsg.equals("refreshAddGradeChildList")) {
            setAddSuccessRefreshHeadChild();
        }
        if (returnmsg.equals("refreshPayStatusData")) {
            getToDoList();
        }
    }


    //切换获取到的孩子信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectChildfresh(StudentInformationBean student) {
        // Runs for every StudentInformationBean posted on the default bus, including the one
        // getChildList posts, and always on the main thread.
        selectChildDisPlay(student);
    }

    //显示指定孩子 学校、班级、头像
    private void selectChildDisPlay(StudentInformationBean student) {
        ImageView head_icon = head_layout.findViewById(R.id.head_icon);
        TextView head_name = head_layout.findViewById(R.id.head_name);
        TextView head_desc = head_layout.findViewById(R.id.head_desc);
        TextView head_edit = head_layout.findViewById(R.id.head_edit);

        // A null student shows the no-child layout and leaves mselectChild as it was, so no to-do
        // request starts.
        if (student != null) {
            mselectChild = student;
            head_layout.setVisibility(View.VISIBLE);
            head_nochild_layout.setVisibility(View.GONE);
            head_name.setText(student.name);

            // A student with a school id shows the school and grade, and the header does not react
            // to taps. Without one, the header shows an edit label and a tap opens
            // AddStudentIntoGradeActivity.
            if (!TextUtils.isEmpty(student.schId)) {
                head_edit.setVisibility(View.GONE);
                head_desc.setVisibility(View.VISIBLE);
                head_desc.setText(student.schName + "  " + student.gradeName);
                head_layout.setClickable(false);
            } else {
                head_layout.setClickable(true);
                head_desc.setVisibility(View.GONE);
                head_edit.setVisibility(View.VISIBLE);
                head_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickLimitUtils.canClick()) return;
                        // Puts this student in ParentTempSingleton before the activity starts, and
                        // ClickLimitUtils can reject rapid repeat taps first.
                        ParentTempSingleton.getInstance().setmStudentInformationBean(student);
                        Intent intent = new Intent();
                        intent.setClass(getContext(), AddStudentIntoGradeActivity.class);
                        startActivity(intent);
                    }
                });

            }

            if (!TextUtils.isEmpty(student.avatar)) {
                GlideUtil.glideWith(getContext(), head_icon, student.avatar, 30);
            } else {
                // With no avatar, an empty path still goes through the same 30-radius load call.
                GlideUtil.glideWith(getContext(), head_icon, "", 30);
            }

            // Persists the child and makes it LoginAPI's current student.
            // ClassroomStyleFragment.getData reads its ids from that same current student on its
            // next fetch.
            PreferencesUtils.get().putObject("StudentInformationBean", student);
            LoginAPI.get().setCurrentStudentInformationBean(student);
            // Any request still running for an earlier child is disposed before this child's
            // to-dos are fetched.
            getToDoList();
        } else {
            head_layout.setVisibility(View.GONE);
            head_nochild_layout.setVisibility(View.VISIBLE);
        }
    }

    private void yelpChild(View v) {
        head_yelpChild_layout = v.findViewById(R.id.head_nochild_layout);

    }

    //选择孩子
    private void switchChild(View v) {
        shool_switch_child_btn = v.findViewById(R.id.shool_switch_child_btn);
        head_layout = v.findViewById(R.id.head_layout);
        head_nochild_layout = v.findViewById(R.id.head_nochild_layout);
        ImageView head_icon = head_nochild_layout.findViewById(R.id.head_icon);

        TextView add_head_name = head_nochild_layout.findViewById(R.id.add_head_name);

        add_head_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickLimitUtils.canClick()) return;
                Intent intent = new Intent(getContext(), SelectStudentGenderActivity.class);
                // Both flags are set, so an instance of SelectStudentGenderActivity already in the
                // task is reused instead of a second one being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        shool_switch_child_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickLimitUtils.canClick()) return;
                Intent intent = new Intent(getContext(), SwitchListActivity.class);
                // Tells SwitchListActivity that it was opened to switch the child.
                intent.putExtra("from", "switchchild");
                startActivity(intent);
            }
        });
        mselectChild = LoginAPI.get().getCurrentStudentInformationBean();
        selectChildDisPlay(mselectChild);

        // With no child, this fills the list with an empty to-do section and the placeholder
        // section. With a child, it disposes the request that selectChildDisPlay just began and
        // starts another one.
        getToDoList();
    }


    /**
     * Fetches the child list only when no child is selected yet, so a refresh with a child already
     * shown skips it.
     */
    public void setSchoolHeadChildByOnline() {
        if (mselectChild == null) {
            getChildList();
        }
    }

    //下拉当前孩子列表
    public void setAddSuccessRefreshHeadChild() {
        getChildList();
    }

    /**
     * Chooses one child and posts it instead of showing it directly. With no current student, or
     * with exactly one child, the first child is posted. Otherwise the child whose childId matches
     * the current one is posted, or the first child if none matches. For example, with three
     * children where the second matches, the second is posted. A null or empty list opens
     * SelectStudentGenderActivity instead.
     */
    private void getChildList() {
        UserUseCase.getChildList()
                .subscribe(new Observer<List<StudentInformationBean>>() {
                    @Override
                    public void onNext(List<StudentInformationBean> children) {
                        if (children != null && children.size() > 0) {
                            StudentInformationBean currentStudentInformationBean = LoginAPI.get().getCurrentStudentInformationBean();
                            
                            if (currentStudentInformationBean == null) {
                                EventBus.getDefault().post(children.get(0));
                            } else {
                                boolean isExist = false;

                                if(children.size() == 1) {
                                    EventBus.getDefault().post(children.get(0));
                                } else {
                                    for (StudentInformationBean studentInformationBean : children) {
                                        if (studentInformationBean.childId.equals(currentStudentInformationBean.childId)) {
                                            isExist = true;
                                            EventBus.getDefault().post(studentInformationBean);
                                            break;
                                        }
                                    }
                                    if (!isExist) {
                                        EventBus.getDefault().post(children.get(0));
                                    }
                                }
                            }

                        } else {
                            Intent intent = new Intent(getContext(), SelectStudentGenderActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error shows its message, or "null" when it has none, through the
                        // application-level context, and nothing is posted.
                        Toast.makeText(MineApplication.getInstance(), String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        requests.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The last non-empty to-do list received. An empty result or an error does not clear it; only
     * the adapter is rebuilt with an empty section.
     */
    List<AgencyInfoBean> currentAgencyList = new ArrayList<>();

    private void getToDoList() {
        // Disposing an earlier request that has already finished or been disposed has no effect in
        // RxJava.
        if (toDoRequest != null) {
            toDoRequest.dispose();
        }
        // A missing child or an empty childId skips the request and shows an empty to-do section.
        if(mselectChild != null && !TextUtils.isEmpty(mselectChild.childId)) {
            Log.i("double", "=====getToDoList====nonull==");
            UserUseCase.getToDoList(mselectChild.childId)
                    .subscribe(new Observer<List<AgencyInfoBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            toDoRequest = d;
                            requests.add(d);
                        }

                        @Override
                        public void onNext(List<AgencyInfoBean> agencyInfoBeans) {
                            // Null or empty answers rebuild the list with an empty to-do section.
                            if(agencyInfoBeans != null && agencyInfoBeans.size() > 0) {
                                currentAgencyList = agencyInfoBeans;
                                updateAdapterData(currentAgencyList);
                            } else {
                                updateAdapterData(null);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(MineApplication.getInstance(), String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
                            // After the toast, the to-do section is emptied, so items of an
                            // earlier child are not left showing.
                            updateAdapterData(null);
                            Log.i("double", "=====getToDoList==nn====" + e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Log.i("double", "=====getToDoList====null==");
            updateAdapterData(null);
        }
    }

    private void updateAdapterData(List<AgencyInfoBean> agencyInfoBeans) {
        List<SchoolCampusListInfo> schoolCampusListInfos = new ArrayList<>();
        SchoolCampusListInfo toDoSection = new SchoolCampusListInfo();
        toDoSection.type = "todolist";
        if(agencyInfoBeans != null) {
            toDoSection.listInfos.addAll(agencyInfoBeans);
        }
        schoolCampusListInfos.add(toDoSection);
        //占位
        SchoolCampusListInfo placeholderSection = new SchoolCampusListInfo();
        placeholderSection.type = "family_school_unit";
        schoolCampusListInfos.add(placeholderSection);

        adapter.setData(schoolCampusListInfos);
    }
}
