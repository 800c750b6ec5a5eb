/*
 * Lets the user pick one schedule plan of a course from a grid and sign up for it over the
 * network. The constructor clears the selection flag on every plan of the given course detail and
 * copies the plans into mData, which feeds a CourseTimeSelectAdapter. Taps on grid items come back
 * through onItemClick and set currentInfobean. The sign-up button then calls immediatelySignUp,
 * which builds a CommRoleBean from the current student of LoginAPI, the school and course ids
 * given to the constructor and the chosen plan id. It passes that bean to signUpCourse for the
 * request.
 */
package com.pellarix.parent.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.CourseTimeSelectAdapter;
import com.pellarix.parent.entity.CommRoleBean;
import com.pellarix.parent.entity.PlanInfoBean;
import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.entity.course.CourseDetailsInfo;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.wxapi.LoginAPI;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailSelectTimeDialog extends Dialog implements CourseTimeSelectAdapter.OnItemClickListener {

    public PermissionConfirm permissionConfirm;
    public String message;
    private String schId;//学校id
    private String courseShipId;
    private CourseTimeSelectAdapter adapter;

    private GridView mGridView;
    List<PlanInfoBean> mData = new ArrayList<>();
    private PlanInfoBean currentInfobean;
    private CourseDetailsInfo coursedetail;
    private boolean signingUp;

    public CourseDetailSelectTimeDialog(Context context, PermissionConfirm permissionConfirm,
                                        String message, String schId, String courseShipId, CourseDetailsInfo coursedetail) {
        super(context, R.style.NicknameDialogStyle);
        this.permissionConfirm = permissionConfirm;
        this.message = message;
        this.schId = schId;
        this.courseShipId = courseShipId;
        this.coursedetail = coursedetail;
        // coursedetail is dereferenced here, so it must be non-null; null or empty plans leave
        // mData, and so the grid, empty.
        if (coursedetail.plans != null && coursedetail.plans.size() > 0) {
            for (PlanInfoBean infoBean : coursedetail.plans) {
                // The flag is cleared on the caller's plan objects themselves, since mData holds
                // the same references, so a selection left from earlier use is reset for this
                // dialog.
                infoBean.isSelect = false;
            }
            mData.addAll(coursedetail.plans);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selecttime_gridlist_layout);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        wl.width = screenWidth;
        // The height is two fifths of the screen in integer math: 2400 px tall gives 2400*2/5 =
        // 960 px.
        wl.height = screenHeight * 2 / 5;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        mGridView = findViewById(R.id.selecttime_grid_laout);
        TextView title = findViewById(R.id.title);
        if (TextUtils.isEmpty(message)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(message);
            title.setVisibility(View.VISIBLE);
        }

        ((ImageView) findViewById(R.id.delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((TextView) findViewById(R.id.signup_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a grid item is tapped currentInfobean stays null, so a tap here shows a
                // toast and sends nothing.
                if (currentInfobean != null) {
                    immediatelySignUp(currentInfobean);
                } else {
                    Toast.makeText(getContext(), "没有选中报名时间", Toast.LENGTH_SHORT).show();
                }
            }
        });
        setCancelable(true);
        adapter = new CourseTimeSelectAdapter(getContext());
        adapter.setData(mData);
        mGridView.setAdapter(adapter);
        // Grid taps reach onItemClick through this listener, which is the only place
        // currentInfobean is set.
        adapter.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(int position, PlanInfoBean infoBean) {
        // The latest tapped plan replaces any earlier choice; position is only logged.
        Log.i("double", "type====name===position===" + position);
        currentInfobean = infoBean;
    }

    /**
     * 立即报名
     *
     */
    public void immediatelySignUp(PlanInfoBean planBean) {
        // A missing course detail and a missing current student both end in the same toast, and no
        // request is sent.
        if (coursedetail != null) {
            CommRoleBean commRoleBean = new CommRoleBean();
            StudentInformationBean studentInformationBean = LoginAPI.get().getCurrentStudentInformationBean();
            if (studentInformationBean != null) {
                commRoleBean.childId = studentInformationBean.childId;
                commRoleBean.studentId = studentInformationBean.studentId;
                commRoleBean.schId = schId;
                commRoleBean.courseShipId = courseShipId;
                // planBean.id marks the chosen time; the other ids come from the constructor
                // arguments and the current student.
                commRoleBean.courseTimeId = planBean.id;
                signUpCourse(commRoleBean);
            } else {
                Toast.makeText(getContext(), "报名信息获取不全", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(getContext(), "报名信息获取不全", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the request and reacts to its single result. Success notifies the listener and closes;
     * failure shows the error message and also closes. A tap while a request is out sends none.
     */
    private void signUpCourse(CommRoleBean commRoleBean) {
        if (signingUp) return;
        signingUp = true;
        // The callbacks show toasts and dismiss the dialog, so they must be delivered on the main
        // thread; this method adds no scheduler of its own.
        UserUseCase.offDetailSignUpClass(commRoleBean).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String value) {
                Toast.makeText(getContext(), "课程报名成功", Toast.LENGTH_SHORT).show();
                // The listener is called without a null check, so a successful sign-up needs a
                // non-null listener.
                permissionConfirm.onRetry();
                dismiss();
            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf turns a null error message into the text "null" instead of
                // throwing.
                Toast.makeText(getContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                dismiss();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public interface PermissionConfirm {
        void onRetry();
    }
}
