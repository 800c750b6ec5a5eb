/*
 * Shows one day's posts of one type for the current student in a pull-to-refresh list, and lets
 * the user like a post. The type comes from the "type" argument. The day comes from setDay or,
 * failing that, from the "selectday" argument. getData removes the dashes from the day, takes the
 * school and child ids of the student held by LoginAPI, and asks UserUseCase for the list. When
 * any of those three values is empty, the request fails, or no post comes back, setNodata fills
 * the adapter with a single blank item. Every subscription goes into one CompositeDisposable,
 * which is disposed in onDestroy together with unregistering from EventBus.
 */
package com.pellarix.parent.school;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.ClassroomStyleAdapter;
import com.pellarix.parent.base.BasePageFragmenet;
import com.pellarix.parent.entity.CommRoleBean;
import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.entity.dynamic.DynamicComittBean;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.wxapi.LoginAPI;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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

public class ClassroomStyleFragment extends BasePageFragmenet {

    /**
     * Named type values; mType itself is read from the arguments as it stands and is not checked
     * against these.
     */
    public static int LUNCH_STYLE=1;
    public static int COUNCELING_STYLE=2;
    public static int DELAY_SERVICE_STYLE=3;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ClassroomStyleAdapter adapter;
    /**
     * The day, written with dashes. It outlives view re-creation, because onViewCreated reads the
     * argument only while this field is empty.
     */
    private String selectday;
    private int mType;
    /**
     * Holds every like and list request so that onDestroy can drop them all at once.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the fragment receives bus events for its
        // whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classroom_style, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The fragment must be created with arguments; getArguments() returns null otherwise, and
        // this line throws.
        mType=getArguments().getInt("type");
        if (TextUtils.isEmpty(selectday)) {
            selectday=getArguments().getString("selectday");
        }

        refreshLayout=v.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
        // Load-more is off; each day's posts come in one request.
        refreshLayout.setEnableLoadMore(false);

        recyclerView=v.findViewById(R.id.recyclerView);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();

        adapter=new ClassroomStyleAdapter(getContext());
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The adapter gets the same type that getData sends with the request.
        adapter.setType(mType);
        adapter.setOnItemClickListener(new ClassroomStyleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DynamicComittBean bean) {
            }

            @Override
            public void onRemoveItem(DynamicComittBean bean) {

            }

            @Override
            public void onCmtItem(DynamicComittBean bean) {
                // Only the comment action does anything; it sends a like for this post.
                postCmt(bean);
            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh spinner is closed at once, before the new data arrives.
                refreshLayout.finishRefresh(true);
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

        getData();
    }

    /**
     * Builds a CommRoleBean whose target is the post id and sends it. A true result shows a short
     * confirmation toast, and false shows nothing. An error shows its message, or the text "null"
     * when the error has no message.
     */
    private void postCmt(DynamicComittBean bean) {
        CommRoleBean	 roleBean=new CommRoleBean();
        roleBean.target=bean.id;
        UserUseCase.postCmt(roleBean).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                requests.add(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if(aBoolean){
                    Toast.makeText(getContext(),"点赞成功",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getContext(),String.valueOf(e.getMessage()),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getData() {

        String childId="";
        String schId="";

        // With no current student, or an empty id, the id stays "", which leads to the no-data
        // branch below.
        StudentInformationBean studentInformationBean = LoginAPI.get().getCurrentStudentInformationBean();

        if (studentInformationBean != null) {
            if (!TextUtils.isEmpty(studentInformationBean.schId))
                schId=studentInformationBean.schId;
        }
        if (studentInformationBean != null) {
            if (!TextUtils.isEmpty(studentInformationBean.childId))
                childId=studentInformationBean.childId;
        }

        // the request expects the day without '-' separators
        String requestDay="";
        // Copies every character except '-', so for example the text 1-2-3 becomes 123.
        if(!TextUtils.isEmpty(selectday))
        {
            for(int i=0;i<selectday.length();i++)
            {
                char c=selectday.charAt(i);
                if(c!='-')
                    requestDay=requestDay+selectday.charAt(i);
            }
        }

        // No request is made unless the day, the school id and the child id are all present;
        // otherwise the blank item is shown.
        if(TextUtils.isEmpty(requestDay) ||TextUtils.isEmpty(schId)||TextUtils.isEmpty(childId) )
        {
            setNodata();
        }
        else
        {
            // The day without dashes, both ids and mType go out together, and the result replaces
            // the whole adapter list.
            UserUseCase.getMultiDynamicList(requestDay,schId,childId,mType).subscribe(new Observer<List<DynamicComittBean>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    requests.add(d);
                }

                @Override
                public void onNext(List<DynamicComittBean> dynamicComittBeans) {
                    // A null or empty answer is shown the same way as missing input: as one blank
                    // item.
                    if(dynamicComittBeans==null ||dynamicComittBeans.size()<=0)
                    {
                        setNodata();
                    }
                    else
                        adapter.setData(dynamicComittBeans);
                }

                @Override
                public void onError(Throwable e) {
                    // A failure shows no message, only the blank item.
                    setNodata();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Empty days are ignored. The fetch runs only when attached; a view created later shows this
     * day rather than the "selectday" argument.
     */
    public void setDay(String day)
    {
        if(!TextUtils.isEmpty(day))
        {
            this.selectday=day;
            if(isAdded())
            {
                getData();
            }
        }
    }

    /**
     * Gives the adapter a one-element list holding a default-built bean, not an empty list.
     */
    private void setNodata() {
        List<DynamicComittBean> dynamicComittBeans=new ArrayList<>();
        dynamicComittBeans.add(new DynamicComittBean());
        adapter.setData(dynamicComittBeans);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A like or a day's posts still on their way are dropped with the page.
        requests.dispose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String id){
    }

}
