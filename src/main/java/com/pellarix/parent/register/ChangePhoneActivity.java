/*
 * Change-phone-number screen. onCreate sets the status bar style, inflates the layout and sets the
 * title. The back icon finishes this activity, then asks MineApplication to remove all its tracked
 * activities and dismisses the no-code confirmation dialog if one exists.
 */
package com.pellarix.parent.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.pellarix.parent.R;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.dialogs.ConfirmNoPhoneCodeDialog;
import com.pellarix.parent.wxapi.beans.UserInfo;

/**
 * 更换手机号
 */
public class ChangePhoneActivity extends BaseActivity implements ConfirmNoPhoneCodeDialog.PermissionConfirm {
    private EditText inputNumEdit;
    private String inputCode;
    private UserInfo currentUserInfo;
    private TextView getCodeAgain;
    private AppCompatTextView verify_problem;
    private AppCompatTextView phoneDesc;
    private CountDownTimer mCountDownTimer;
    private ConfirmNoPhoneCodeDialog mConfirmNoPhoneCodeDialog;

    @Override
    public void initAfterConfig() {
        // Sets the inherited colorPrimary and colorPrimaryDark fields from the app's color
        // resources.
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while BaseActivity.onCreate
        // runs.
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_number);
        initView();
        initListener();
        initdata();
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() comes first; back() then calls MineApplication.removeALLActivity_, so
                // the back icon acts beyond this one screen.
                finish();
                back();
            }
        });
    }

    private void initdata() {
        ((TextView) findViewById(R.id.title_center)).setText("更换手机号");
    }

    private void back() {
        MineApplication.getInstance().removeALLActivity_();
        if (mConfirmNoPhoneCodeDialog != null) {
            mConfirmNoPhoneCodeDialog.dismiss();
        }
    }

    private void initView() {
    }

    @Override
    public void onRetry() {
    }
}
