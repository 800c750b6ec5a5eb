/*
 * Second step after a child is created: takes a class invite code and joins the child created in
 * AddStudentInfoActivity to that class. initData captures the singleton's current bean in child,
 * and next() requires both a code and child.childId before addStudentToGrade sends the join. On
 * success the returned role is attached to child; when it carries a schId, the child is also saved
 * to preferences and set as LoginAPI's current student. Then refreshAddGradeData is posted and
 * removeALLActivity_ runs. Back and cancel write child back into the singleton and call
 * removeALLActivity_ without joining.
 */
package com.pellarix.parent.student.add;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.pellarix.parent.R;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.entity.CommRoleBean;
import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.utils.ClickLimitUtils;
import com.pellarix.parent.utils.PreferencesUtils;
import com.pellarix.parent.utils.singe.ParentTempSingleton;
import com.pellarix.parent.widget.CommVerificationCodeItemLayout;
import com.pellarix.parent.wxapi.LoginAPI;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class AddStudentIntoGradeActivity extends BaseActivity {

    /**
     * Posted on the default EventBus after a successful join, so subscribers can reload their
     * child list.
     */
    public static final String refreshAddGradeData = "refreshAddGradeChildList";
    private AppCompatTextView nextBtn;
    private AppCompatTextView cancel;
    private CommVerificationCodeItemLayout input_num;
    private ImageView back_icon;
     /**
      * The bean captured from the singleton in initData. The join reads its childId, a successful
      * join updates it, and refreshChildDatafinish writes it back.
      */
     StudentInformationBean child;

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_into_grade);
        MineApplication.getInstance().addActivity_(this);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        TextView title_center = (TextView) findViewById(R.id.title_center);
        title_center.setText("加入班级");


        nextBtn = (AppCompatTextView) findViewById(R.id.next_btn);
        cancel = (AppCompatTextView) findViewById(R.id.cancel);
        input_num = (CommVerificationCodeItemLayout) findViewById(R.id.input_num);
        back_icon = (ImageView) findViewById(R.id.back_icon);
    }
    private void initData() {
        // initData runs after initListener in onCreate, but child is only read inside click
        // handlers, so it is set before any use.
        child = ParentTempSingleton.getInstance().getmStudentInformationBean();
    }
    private void initListener() {
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickLimitUtils.canClick())return;
                refreshChildDatafinish();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickLimitUtils.canClick())return;
                next();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike back and next, cancel is not gated by ClickLimitUtils.
                refreshChildDatafinish();
            }
        });

        // The button starts unselected, and onItemBack selects it once the code is longer than
        // five characters: six characters select it, five do not. next() runs whatever this state
        // is, and only checks that the code is non-empty.
        nextBtn.setSelected(false);
        input_num.setOnItemClikListener(new CommVerificationCodeItemLayout.OnItemClikListener() {
            @Override
            public void onItemBack(int size, String value) {
                if (value.length() > 5) {
                    nextBtn.setSelected(true);
                } else {
                    nextBtn.setSelected(false);
                }
            }
        });
    }

    /**
     * The captured bean is put back into the singleton before removeALLActivity_ runs, so the
     * singleton holds child, including any childId the add step stored.
     */
    private void refreshChildDatafinish() {
        ParentTempSingleton.getInstance().setmStudentInformationBean(child);
        MineApplication.getInstance().removeALLActivity_();
    }
    private void next() {
        if (input_num.getValue().equals("")){
            toastInCenter("请输入班级号");
            return;
        }
        // Without a childId from the add step, the join request is never sent.
        if (TextUtils.isEmpty(child.childId)){
            toastInCenter("孩子的id获取不成功！");
            return;
        }
        addStudentToGrade();
    }

    private void addStudentToGrade() {
        if (child != null && !TextUtils.isEmpty(child.childId)) {
            // A fresh bean is filled with only inviteCode and childId; child itself is not passed
            // to the call.
            StudentInformationBean joinRequest = new StudentInformationBean();
            joinRequest.inviteCode = input_num.getValue();
            joinRequest.childId = child.childId;
            Log.i("double", "=====inviteCode====="+joinRequest.inviteCode+"==bean.childId==="+joinRequest.childId);
            UserUseCase.addStudentListToGrade(joinRequest)
                    .subscribe(new Observer<CommRoleBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommRoleBean mCommRoleBean) {
                            // A null role is reported as an unknown class code, and the user stays
                            // on this screen.
                            if (mCommRoleBean != null) {
                                toastInCenter("成功加入班级");
                                StudentInformationBean mStudentInformationBean = child;
                                if (mStudentInformationBean != null )
                                    mStudentInformationBean.mCommRoleBean = mCommRoleBean;
                                // Without a schId, the role stays attached to child but is neither
                                // saved to preferences nor made the current student.
                                if (mStudentInformationBean != null && mStudentInformationBean.mCommRoleBean!=null&&!TextUtils.isEmpty(mStudentInformationBean.mCommRoleBean.schId)) {
                                    mStudentInformationBean.schId = mStudentInformationBean.mCommRoleBean.schId;
                                    PreferencesUtils.get().putObject("StudentInformationBean", mStudentInformationBean);
                                    LoginAPI.get().setCurrentStudentInformationBean(mStudentInformationBean);
                                }
                                EventBus.getDefault().post(refreshAddGradeData);
                                // All registered activities are closed, which ends the add-child
                                // flow.
                                MineApplication.getInstance().removeALLActivity_();

                            }else{
                                toastInCenter("加入的班级号不存在！！！");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        toastInCenter(String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        } else {
            toastInCenter("请选择要加入班级的孩子");
        }
    }
}
