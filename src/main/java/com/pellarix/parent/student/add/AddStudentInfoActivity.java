/*
 * Collects a child's name, birthday, relation and optional avatar, writes them into the
 * StudentInformationBean held by ParentTempSingleton, and submits it as either an add or an edit.
 * next() checks the inputs and the logged-in parent; if an avatar was picked it is uploaded
 * through QcloudUseCase before addOrEdit runs, and with no avatar or a failed upload addOrEdit
 * gets an empty image URL. addOrEdit picks add or edit from the bean's isEdit flag. A successful
 * add stores the returned childId in the singleton's bean and opens AddStudentIntoGradeActivity,
 * which reads that same bean; a successful edit replaces the bean and opens
 * RegisterOrganSuccessActivity.
 */
package com.pellarix.parent.student.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.pellarix.parent.R;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseGainImageActivity;
import com.pellarix.parent.entity.StudentApplyInBean;
import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.organ.RegisterOrganSuccessActivity;
import com.pellarix.parent.qcloud.QcloudResult;
import com.pellarix.parent.qcloud.QcloudUseCase;
import com.pellarix.parent.utils.ClickLimitUtils;
import com.pellarix.parent.utils.GlideUtil;
import com.pellarix.parent.utils.InputMethodManagerUtils;
import com.pellarix.parent.utils.StringUtils;
import com.pellarix.parent.utils.singe.ParentTempSingleton;
import com.pellarix.parent.widget.CommCheckBoxSelectItemLayout;
import com.pellarix.parent.widget.CommEditTextInputItemLayout;
import com.pellarix.parent.widget.CommTextListSelectItemLayout;
import com.pellarix.parent.widget.CommTextSelectItemLayout;
import com.pellarix.parent.wxapi.LoginAPI;
import com.pellarix.parent.wxapi.beans.UserInfo;
import com.yang.picker.TimePickerDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddStudentInfoActivity extends BaseGainImageActivity implements CommCheckBoxSelectItemLayout.OnItemClikListener {

    /**
     * Posted on the default EventBus after a successful add, so subscribers can reload their child
     * list.
     */
    public static final String refreshAddData = "refreshAddChildList";
    private CommTextSelectItemLayout student_birthday;
    private CommEditTextInputItemLayout student_name;
    private CommCheckBoxSelectItemLayout student_relation;
    private CommTextListSelectItemLayout text_select;
    private ImageView student_icon;
    private AppCompatTextView nextBtn;
    private AppCompatTextView select_value;
    String endDateString;
    String relationName;
    /**
     * Set by the birthday picker and also shown in student_birthday; next() reads the row's value
     * through getValue(), not this field.
     */
    String dateString;
    /**
     * Local crop path of the chosen avatar, set in onResultCall; while null or empty, next() skips
     * the upload and submits no avatar.
     */
    String mAvatarFilePath;
    /**
     * Server relation code sent as relationType; initView sets it to OTHER and onItem replaces it
     * on each relation tap.
     */
    String relation = "";

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_add_info);
        // Adds this activity to MineApplication's list, the same list that removeALLActivity_ is
        // called on when the grade step ends.
        MineApplication.getInstance().addActivity_(this);
        // initView must run before initListener: initListener attaches handlers to nextBtn and
        // student_birthday, which are only assigned in initView, so reversing them throws a
        // NullPointerException.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        student_relation = (CommCheckBoxSelectItemLayout) findViewById(R.id.student_relation);
        // The options are passed in the order 其他, 爸爸, 妈妈; onItem relies on this order to map index
        // 0, 1, 2 to OTHER, FATHER, MOTHER.
        student_relation.setData("关系：", "其他", "爸爸", "妈妈", false, false);
        student_relation.setOnItemClikListener(this);
        // Starts as OTHER, the code for option 0, so a user who never taps a relation submits
        // OTHER.
        relation = "OTHER";
        student_birthday = (CommTextSelectItemLayout) findViewById(R.id.student_birthday);
        student_birthday.setData("孩子生日：", "请输入", true);
        student_name = (CommEditTextInputItemLayout) findViewById(R.id.student_name);
        student_name.setData("孩子名称：", "请输入", true);
        text_select = (CommTextListSelectItemLayout) findViewById(R.id.text_select);
        student_icon = (ImageView) findViewById(R.id.student_icon);
        nextBtn = (AppCompatTextView) findViewById(R.id.done);
        // The submit button is active from the start; next() does all the field checks on tap.
        nextBtn.setSelected(true);
        nextBtn.setEnabled(true);
        EditText edit = findViewById(R.id.input_value);
        // When showSoftInput accepts the keyboard request, the avatar source list is hidden.
        // Returning false leaves the touch unconsumed, so the EditText still takes focus and
        // places its cursor.
        edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager mInputMethodManager = (InputMethodManager) AddStudentInfoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (mInputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED)){
                    text_select.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    private void initData() {
        TextView title_center = (TextView) findViewById(R.id.title_center);
        title_center.setText("添加孩子");
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickLimitUtils.canClick())return;
                finish();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickLimitUtils.canClick())return;
                next();
            }
        });
        findViewById(R.id.tx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickLimitUtils.canClick())return;
                // The keyboard is hidden before the avatar source list is opened.
                InputMethodManagerUtils.hideSoftInput(AddStudentInfoActivity.this, v);
                selectTx();
            }
        });
        student_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickLimitUtils.canClick())return;
                pickTime();
            }
        });
        // The birthday picker opens from both the row's own click listener and its item callback.
        student_birthday.setOnItemClikListener(new CommTextSelectItemLayout.OnItemClikListener() {
            @Override
            public void onItem() {
                if (!ClickLimitUtils.canClick())return;
                pickTime();
            }
        });
    }

    private void pickTime() {
        Calendar mCalendar = Calendar.getInstance();
        int maxYear = mCalendar.get(Calendar.YEAR);

        // For a current year Y, the wheel is built with minYear Y-20, Y+1 as the upper bound and Y
        // as the starting year.
        int minYear = maxYear - 20;
        TimePickerDialog wheelDialog = new TimePickerDialog(AddStudentInfoActivity.this, new TimePickerDialog.onTimePickedListener() {
            @Override
            public void onPicked(String year, String month, String day) {
                // Each picked part is trimmed of its last character before formatting, so a value
                // like 12X becomes 12. An empty part would make substring(0, -1) throw
                // StringIndexOutOfBoundsException.
                String yearString = year.substring(0, year.length() - 1);
                String monthString = month.substring(0, month.length() - 1);
                String dayString = day.substring(0, day.length() - 1);
                // The parts are joined with "-" and written into the row, which is where next()
                // later reads the birthday from.
                dateString = StringUtils.getUploadDate(yearString, monthString, dayString, "-");
                student_birthday.setValue(dateString);
            }
        }, minYear, maxYear + 1, maxYear, false);

        wheelDialog.show();
    }

    /**
     * The list is rebuilt each time it opens. The labels added here are also the strings onItem
     * compares against, so renaming one means changing the matching equals check.
     */
    private void selectTx() {
        text_select.setVisibility(View.VISIBLE);
        List<String> mList = new ArrayList<>();
        mList.add("从相册中选择");
        mList.add("拍照");
        text_select.setData(mList, new CommTextListSelectItemLayout.OnItemClikListener() {
            @Override
            public void onItem(String text, int index) {
                if ("从相册中选择".equals(text)) {
                    // 300 and 300 are passed on to BaseGainImageActivity.selectPic.
                    selectPic(300, 300);
                } else if ("拍照".equals(text)) {
                    takePic();
                }
                // The list hides after any choice, including text that matches neither option.
                text_select.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                text_select.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Checks run in the order name, birthday, relation, login. The first failure shows a centred
     * toast and returns before anything is uploaded or sent.
     */
    private void next() {
        if (TextUtils.isEmpty(student_name.getValue())) {
            toastInCenter("请输入孩子名称");
            return;
        }
        if (TextUtils.isEmpty(student_birthday.getValue())) {
            toastInCenter("请选择孩子生日");
            return;
        }

        if (TextUtils.isEmpty(relation)) {
            toastInCenter("请选择亲属关系");
            return;
        }
        // Fields are written straight into the bean the singleton holds, the one
        // SelectStudentGenderActivity put there with gender and isEdit already set.
        final StudentInformationBean mStudentInformationBean = ParentTempSingleton.getInstance().getmStudentInformationBean();
        mStudentInformationBean.name = student_name.getValue();
        mStudentInformationBean.birthday = student_birthday.getValue();
        mStudentInformationBean.relationType = relation;
        mStudentInformationBean.nick = "";
        final UserInfo userInfo = LoginAPI.get().getUserInfo();
        // Submission needs a non-null userInfo with a parentId other than ""; otherwise the user
        // is asked to log in and nothing is sent.
        if (userInfo != null && !userInfo.parentId.equals("")) {
            mStudentInformationBean.parentId = userInfo.parentId;
        } else {
            toastInCenter("请确认是登录状态");
            return;
        }

        if (TextUtils.isEmpty(mAvatarFilePath)) {
            addOrEdit(mStudentInformationBean, "");
        } else {
            // Upload happens before the request, because the uploaded path becomes the bean's
            // avatar.
            QcloudUseCase.upload(AddStudentInfoActivity.this, mAvatarFilePath, new QcloudResult() {
                @Override
                public void onSuccess(String path) {
                    addOrEdit(mStudentInformationBean, path);
                }

                @Override
                public void onfail(String cosPath) {
                    Log.i("doublepww", "==path==fail=");
                    // A failed upload still submits the child, with an empty avatar.
                    addOrEdit(mStudentInformationBean, "");
                }

                @Override
                public void onProgress(long complete, long target) {

                }
            });
        }

    }

    /**
     * The avatar is always overwritten here, and is set to "" when no upload took place. Only an
     * isEdit value of exactly "yes" edits; any other value adds.
     */
    private void addOrEdit(StudentInformationBean mStudentInformationBean, String imageUrl) {
        mStudentInformationBean.avatar = imageUrl;
        if (mStudentInformationBean.isEdit.equals("yes")) {
            edit(mStudentInformationBean);

        } else {
            add(mStudentInformationBean);
        }
    }

    /**
     * On a non-null result, childId is stored in the singleton's bean before
     * AddStudentIntoGradeActivity starts, because that activity captures the bean in initData and
     * refuses to join without a childId.
     */
    private void add(StudentInformationBean mStudentInformationBean) {
        UserUseCase.praApplyClass(mStudentInformationBean)
                .subscribe(new Observer<StudentApplyInBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StudentApplyInBean result) {
                        if (result != null) {
                            ParentTempSingleton.getInstance().getmStudentInformationBean().childId = result.childId;
                            EventBus.getDefault().post(refreshAddData);
                            Intent intent = new Intent();
                            intent.setClass(AddStudentInfoActivity.this, AddStudentIntoGradeActivity.class);
                            // This activity stays open beneath the grade step; it is closed
                            // together with the rest of the flow from there.
                            startActivity(intent);

                            toastInCenter("添加孩子信息成功！");
                        } else {
                            toastInCenter("添加孩子信息不成功，请检查一下哦");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure text is shown with the exception message appended.
                        toastInCenter("添加孩子信息不成功，请检查一下哦" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void edit(StudentInformationBean mStudentInformationBean) {

        // Only a non-null result moves on. A null result shows nothing and leaves the user on this
        // screen, and an error toasts its message, or "null" through String.valueOf.
        UserUseCase.praEditClass(mStudentInformationBean)
                .subscribe(new Observer<StudentApplyInBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StudentApplyInBean result) {
                        if (result != null) {
                            // The edit is done: a later add starts from a new bean.
                            ParentTempSingleton.getInstance().setmStudentInformationBean(new StudentInformationBean());
                            Intent intent = new Intent();
                            intent.setClass(AddStudentInfoActivity.this, RegisterOrganSuccessActivity.class);
                            // The success text travels under the "infodip" extra key, which
                            // RegisterOrganSuccessActivity must read under the same name.
                            intent.putExtra("infodip", "创建申请成功，审核消息将给您发送短信通知");
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(AddStudentInfoActivity.this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    protected void onResultCall(List<LocalMedia> result, boolean isImage) {
        super.onResultCall(result, isImage);
        // 返回Result，有可能是压缩，裁剪，原图。需要自己的需求去判断
        if (result != null && result.size() > 0) {
            // Only the first item is used. Its crop path is previewed here with 30 passed to
            // GlideUtil, and is later uploaded by next().
            mAvatarFilePath = result.get(0).getCutPath();
            GlideUtil.glideWith(this, student_icon, mAvatarFilePath, 30);
        }
    }


    @Override
    public void onItem(int index) {
        // Maps the index reported by student_relation (其他, 爸爸, 妈妈) to a server relation code.
        if (index == 0) {
            // Any index other than 0 or 1 falls through to MOTHER.
            relation = "OTHER";
        } else if (index == 1) {
            relation = "FATHER";
        } else {
            relation = "MOTHER";
        }
    }
}
