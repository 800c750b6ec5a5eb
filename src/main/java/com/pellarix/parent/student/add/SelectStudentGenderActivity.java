/*
 * Gender step: the boy and girl layouts act as two mutually exclusive options whose selection is
 * kept on their title views. next() reads those states into the bean, stores it in
 * ParentTempSingleton and opens AddStudentInfoActivity, which fills in the rest of the same bean.
 * Back from this screen resets the singleton's bean.
 */
package com.pellarix.parent.student.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.pellarix.parent.R;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.utils.ClickLimitUtils;
import com.pellarix.parent.utils.singe.ParentTempSingleton;

/**
 * First step of the add-child flow. It creates a fresh StudentInformationBean unless a child is being
 * edited.
 */
public class SelectStudentGenderActivity extends BaseActivity {

    private TextView gender_boy_title;
    private TextView gender_gril_title;
    private LinearLayout gender_boy_layout;
    private LinearLayout gender_gril_layout;
    private AppCompatTextView next_btn;

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_select_gender);
        // Adds this activity to MineApplication's list, the same list that removeALLActivity_ is
        // called on at the end of the grade step.
        MineApplication.getInstance().addActivity_(this);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        gender_boy_layout = (LinearLayout) findViewById(R.id.gender_boy_layout);
        gender_gril_layout = (LinearLayout) findViewById(R.id.gender_gril_layout);
        gender_boy_title = (TextView) findViewById(R.id.gender_boy_title);
        gender_gril_title = (TextView) findViewById(R.id.gender_gril_title);
        next_btn = (AppCompatTextView) findViewById(R.id.next_btn);

    }
    private void initData() {
        TextView title_center = (TextView) findViewById(R.id.title_center);
        title_center.setText("添加孩子");
    }
    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon goes through onBackPressed, so it also resets the singleton's
                // bean.
                onBackPressed();
            }
        });
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickLimitUtils.canClick())return;
                next();
            }
        });
        // Each layout selects its own title, clears the other and turns next_btn on. Nothing
        // clears both, so after the first tap exactly one title stays selected.
        gender_boy_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickLimitUtils.canClick())return;
                gender_boy_title.setSelected(true);
                gender_gril_title.setSelected(false);
                next_btn.setSelected(true);
                next_btn.setEnabled(true);

            }
        });
        gender_gril_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickLimitUtils.canClick())return;
                gender_boy_title.setSelected(false);
                gender_gril_title.setSelected(true);
                next_btn.setSelected(true);
                next_btn.setEnabled(true);

            }
        });

    }

    /** Leaving without saving drops a child being edited, so the next add starts from a new bean. */
    @Override
    public void onBackPressed() {
        ParentTempSingleton.getInstance().setmStudentInformationBean(new StudentInformationBean());
        super.onBackPressed();
    }

    /**
     * Gender is stored as "男" or "女" from whichever title is selected. With neither selected, the
     * flow stops before the singleton is touched. A child being edited keeps its own bean.
     */
    private void next() {
        StudentInformationBean mStudentInformationBean = ParentTempSingleton.getInstance().getmStudentInformationBean();
        // The null-safe comparison also covers a bean whose isEdit is null. A bean with isEdit
        // "yes" is reused and its old gender is overwritten below; any other value starts a new
        // bean.
        if (mStudentInformationBean == null || !"yes".equals(mStudentInformationBean.isEdit)) {
            mStudentInformationBean = new StudentInformationBean();
        }
        if (gender_boy_title.isSelected()){
            mStudentInformationBean.gender="男";
        }
        if (gender_gril_title.isSelected()){
            mStudentInformationBean.gender="女";
        }

        if (!gender_boy_title.isSelected()&&!gender_gril_title.isSelected()){
            toastInCenter("请选择性别，选择后才可以进入下一步！");
            return;
        }
        // The singleton now holds this bean, which AddStudentInfoActivity fills in and submits.
        ParentTempSingleton.getInstance().setmStudentInformationBean(mStudentInformationBean);
        Intent  intent = new Intent(SelectStudentGenderActivity.this, AddStudentInfoActivity.class);
        startActivity(intent);
    }
}
