/*
 * Shows the parent's profile page: a header with name and avatar, a list of the parent's children,
 * and setting rows that open course and payment records, clear the image cache, open the about
 * page, add a child and log out. initView wires every view, fills the header from the current user
 * and starts the child list request. EventBus is registered in onCreate and unregistered in
 * onDestroy; through it, string actions reload the child list and posted UserInfo objects refresh
 * the header. Logging out goes through a confirm dialog whose onRetry callback clears stored user
 * and student data and restarts at StartActivity.
 */
package com.pellarix.parent.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.SchoolSwitichChildListAdapter;
import com.pellarix.parent.base.BasePageFragmenet;
import com.pellarix.parent.course.SelectCourseRecordListActivity;
import com.pellarix.parent.dialogs.CommConfirmDialog;
import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.homepages.StartActivity;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.pay.PayRecordListActivity;
import com.pellarix.parent.student.add.SelectStudentGenderActivity;
import com.pellarix.parent.utils.ClickLimitUtils;
import com.pellarix.parent.utils.GlideCacheUtil;
import com.pellarix.parent.utils.GlideUtil;
import com.pellarix.parent.utils.PreferencesUtils;
import com.pellarix.parent.widget.CommSettingItemLayout;
import com.pellarix.parent.wxapi.LoginAPI;
import com.pellarix.parent.wxapi.beans.UserInfo;
import com.yanzhenjie.permission.Action;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BasePageFragmenet implements CommConfirmDialog.PermissionConfirm {


    private ImageView icon;
    private TextView name;
    private TextView edit;
    private CommSettingItemLayout courseRecord,payRecord,contacts,clean,about;
    private AppCompatTextView exit,add_child;
    /**
     * Kept as a field so the clean row's click handler clears the cache with the same instance
     * that measured its size.
     */
    private GlideCacheUtil mGlideCacheUtil;
    /**
     * Created on the first tap of the exit button and reused for later taps.
     */
    private CommConfirmDialog mLoginoutDialog;

    private SchoolSwitichChildListAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Each child list subscription is added here from onSubscribe, so repeated refreshes add
     * entries rather than replacing earlier ones.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until the unregister in onDestroy, so both @Subscribe methods receive
        // events for the fragment's whole life, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_mine_layout, container, false);
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because initListener uses the edit field assigned there.
        initView(view);
        initListener(view);
    }


    private void initListener(View view) {
        edit.setVisibility(View.GONE);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps rejected by ClickLimitUtils.canClick are dropped before any intent is
                // built.
                if (!ClickLimitUtils.canClick()) {
                    return;
                }
                Intent intent=new Intent(getContext(), PersonalDataActivity.class);
                startActivity(intent);
            }
        });
    }


    private void initView(View view) {
        recyclerView=view.findViewById(R.id.recyclerView);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        adapter=new SchoolSwitichChildListAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SchoolSwitichChildListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, StudentInformationBean item) {
            }
        });
        icon=view.findViewById(R.id.icon);
        name=view.findViewById(R.id.name);
        edit=view.findViewById(R.id.edit);
        courseRecord=view.findViewById(R.id.courseRecord);
        // Each setting row gets its label and icon through setData, then its own click listener.
        courseRecord.setData("选课记录",R.mipmap.ic_mine_xkjl);

        courseRecord.setOnItemClikListener(new CommSettingItemLayout.OnItemClikListener() {
            @Override
            public void onItem() {
                Intent intent = new Intent();
                intent.setClass(getContext(), SelectCourseRecordListActivity.class);
                startActivity(intent);
            }
        });
        payRecord=view.findViewById(R.id.payRecord);
        payRecord.setData("缴费记录",R.mipmap.ic_mine_jfjl);
        payRecord.setOnItemClikListener(new CommSettingItemLayout.OnItemClikListener() {
            @Override
            public void onItem() {
                Intent intent = new Intent();
                intent.setClass(getContext(), PayRecordListActivity.class);
                startActivity(intent);
            }
        });

        contacts=view.findViewById(R.id.contacts);
        clean=view.findViewById(R.id.clean);
        about=view.findViewById(R.id.about);
        contacts.setData("联系老师",R.mipmap.ic_mine_lxcy);
        contacts.setArrowVisible();
        contacts.setOnItemClikListener(new CommSettingItemLayout.OnItemClikListener() {
            @Override
            public void onItem() {
                callPhone(getContext(),"010-55501234");
            }
        });
//        联系老师先隐藏
        contacts.setVisibility(View.GONE);
        clean.setData("清除缓存",R.mipmap.ic_mine_clean);
        mGlideCacheUtil=new GlideCacheUtil();
        // The size is read once, when the view is built; afterwards only the clear action below
        // changes the shown text.
        clean.setDescVisible(mGlideCacheUtil.getCacheSize(getContext()));
        clean.setOnItemClikListener(new CommSettingItemLayout.OnItemClikListener() {
            @Override
            public void onItem() {
                // The clear callback is not assumed to run on the main thread, so the row text and
                // toast are posted through runOnUiThread, which needs the host context to be an
                // Activity. The label is set to "0MB" directly rather than measured again.
                mGlideCacheUtil.clearImageDiskCache(getContext(),new GlideCacheUtil.CacheClearListener() {
                    @Override
                    public void onCacheCleared() {
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                clean.setDescVisible("0MB");
                                toastInCenter(getContext(),"缓存清理完成");
                            }
                        });

                    }
                });
            }
        });

        about.setData("关于冲崖",R.mipmap.ic_mine_about_chongya);
        about.setArrowVisible();
        about.setOnItemClikListener(new CommSettingItemLayout.OnItemClikListener() {
            @Override
            public void onItem() {
                Intent intent = new Intent();
                intent.setClass(getContext(), AboutCyActivity.class);
                startActivity(intent);
            }
        });
        exit=view.findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLoginoutDialog == null) {
                    // The dialog gets this fragment as its PermissionConfirm, so confirming it
                    // calls onRetry below, which logs out.
                    mLoginoutDialog = new CommConfirmDialog(getContext(), MineFragment.this, "确定要退出登录吗？",0);
                }
                mLoginoutDialog.show();
            }
        });
        add_child=view.findViewById(R.id.add_child);
        add_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickLimitUtils.canClick()) {
                    return;
                }
                Intent intent=new Intent(getContext(), SelectStudentGenderActivity.class);
                // With CLEAR_TOP, an existing SelectStudentGenderActivity in the task is brought
                // forward with the activities above it cleared, instead of a second copy being
                // stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Before any user is stored this is null, and the header keeps the text and image from the
        // layout.
        UserInfo userInfo = LoginAPI.get().getUserInfo();
        if (userInfo != null ){
            updateUserView(userInfo);
        }
        // The child list is requested on every view creation, whether or not user info was found.
        getMyChildList();
    }

    /**
     * 获取小孩列表
     */
    public void getMyChildList(){
        // onNext replaces the adapter data only for a non-empty list, so an empty or null result
        // leaves the children already shown in place. On error, String.valueOf turns a null
        // message into the text "null" for the toast instead of throwing.
        UserUseCase.getChildList()
                .subscribe(new Observer<List<StudentInformationBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<StudentInformationBean> studentInformationBeans) {
//                        查询到了已有用户列表
                        if (studentInformationBeans!=null&&studentInformationBeans.size()>0){
                            adapter.setData(studentInformationBeans);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        toastInCenter(getContext(),String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A child list request still running is dropped with the page.
        disposables.dispose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckSuccess(String action) {
        // Both actions lead to the same reload; any other string posted on the bus is ignored.
        if (action.equals("refreshAddChildList")){
            getMyChildList();
        }

        if (action.equals("refreshAddGradeChildList")){
            getMyChildList();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshParentInformation(UserInfo info) {
        updateUserView(info);
    }


    /**
     * An empty name or icon leaves the current header value as it is, so a partly filled UserInfo
     * never blanks what is already shown.
     */
    public void updateUserView(UserInfo info) {
        if (info != null) {
            if (!TextUtils.isEmpty(info.name)) {
                name.setText(info.name);
            }
            if (!TextUtils.isEmpty(info.icon)) {
                GlideUtil.glideWith(getContext(), icon, info.icon, 8);
            }
        }
    }




    private void callPhone(Context context,String phoneNumber){

        // The Action runs only after CALL_PHONE is granted; ACTION_CALL then places the call
        // directly instead of opening the dialer.
        requestPermission(context, new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
            }
        }, Manifest.permission.CALL_PHONE);
    }

    @Override
    public void onRetry(int action) {
        logout();
    }

    /**
     * 退出登录并返回启动页
     */
    private void logout(){
        // All local cleanup and navigation happen inside the callback LoginAPI runs when its
        // logout finishes, not before it.
        LoginAPI.get().logout(new Runnable() {
            @Override
            public void run() {
                // "UserInfo" is the same key PersonalDataActivity writes when saving profile
                // edits.
                PreferencesUtils.get().removeObject("UserInfo");
                PreferencesUtils.get().removeObject("StudentInformationBean");
                // NEW_TASK with CLEAR_TOP reopens StartActivity, the zero transition drops the
                // switch animation, and the host activity is finished so back navigation cannot
                // return to this page.
                Intent intent = new Intent(getContext(), StartActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                ((Activity)getContext()).overridePendingTransition(0, 0);
                ((Activity)getContext()).finish();
                toastInCenter(getContext(),"退出登录成功！");

            }
        });
    }
}
