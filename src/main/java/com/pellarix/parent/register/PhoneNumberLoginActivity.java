/*
 * Logs a parent in with an SMS code. On creation it reads the phone number from the launching
 * intent, shows it masked, starts a 60-second resend countdown and requests a code. Typing the
 * sixth character into the code field calls mobileLogin, which posts the number and code and takes
 * the token from the Authorization response header. On success the user info, carrying that token,
 * is saved to preferences and to LoginAPI, MainActivity is started, and back() clears the
 * application's tracked activities. The countdown gates the resend button, and it restarts after a
 * resend request succeeds.
 */
package com.pellarix.parent.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.pellarix.parent.R;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.dialogs.ConfirmNoPhoneCodeDialog;
import com.pellarix.parent.homepages.MainActivity;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.utils.PhoneNumUtil;
import com.pellarix.parent.utils.PreferencesUtils;
import com.pellarix.parent.wxapi.LoginAPI;
import com.pellarix.parent.wxapi.beans.LoginUserBean;
import com.pellarix.parent.wxapi.beans.UserInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import retrofit2.Response;

/**
 * 通过手机验证码登录
 */
public class PhoneNumberLoginActivity extends BaseActivity implements ConfirmNoPhoneCodeDialog.PermissionConfirm {

    /**
     * Code entry field; its trimmed text is sent as the "code" value at login.
     */
    private EditText inputNumEdit;
    private TextView getCodeAgain;
    private CountDownTimer mCountDownTimer;
    private AppCompatTextView phoneDesc;
    /**
     * Number from the "phonenum" intent extra, used for the masked label, every code request and
     * the login request.
     */
    private String phoneNum;
    private AppCompatTextView verify_problem;
    /**
     * back() dismisses this dialog when it is non-null.
     */
    private ConfirmNoPhoneCodeDialog mConfirmNoPhoneCodeDialog;
    /**
     * Filled from the login response body and given the header token before it is stored.
     */
    private UserInfo currentUserInfo;

    @Override
    public void initAfterConfig() {
        colorPrimary=getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark=getResources().getColor(R.color.colorPrimaryDark);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number_login);
        // Registers with the application so that back() can call removeALLActivity_ on the same
        // instance and close this activity along with the others.
        MineApplication.getInstance().addActivity_(this);
        // Order matters: initListener creates mCountDownTimer, and initdata starts it, so
        // initListener must run first.
        initView();
        initListener();
        initdata();
    }

    private void initView() {
        inputNumEdit = (EditText) findViewById(R.id.input_num);
        getCodeAgain = (TextView) findViewById(R.id.get_code_again);
        phoneDesc = (AppCompatTextView) findViewById(R.id.phone_desc);
        verify_problem = (AppCompatTextView) findViewById(R.id.verify_problem);

    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon finishes this activity, runs back() to dismiss the dialog and
                // clear registered activities, then calls onBackPressed.
                finish();
                back();
                onBackPressed();
            }
        });

        getCodeAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes isAgain=true so the countdown restarts only once the resend request
                // succeeds.
                getCode(phoneNum, true);
            }
        });

        inputNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit that leaves exactly six characters sends a login request, and the
                // length is checked before trimming.
                if (s.toString().length() == 6) {
                    mobileLogin(phoneNum);
                }
            }
        });

        // The button stays disabled until the countdown's onFinish enables it.
        getCodeAgain.setEnabled(false);
        // Runs for 60000 ms with 1000 ms ticks, and the label shows whole seconds left, so 59999
        // ms shows "重新获取59s".
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeAgain.setEnabled(false);
                getCodeAgain.setSelected(false);
                getCodeAgain.setText("重新获取" + millisUntilFinished / 1000 + "s");
            }

            // Turns the button back on, both enabled and selected, so it can request another code.
            public void onFinish() {
                getCodeAgain.setEnabled(true);
                getCodeAgain.setText("重新获取");
                getCodeAgain.setSelected(true);
                mCountDownTimer.cancel();
            }
        };

        verify_problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString(R.string.login_phonecode_getfail_title);
                String content = getString(R.string.login_phonecode_getfail_content);
                // Passes this activity as the PermissionConfirm callback, whose onRetry does
                // nothing.
                new ConfirmNoPhoneCodeDialog(PhoneNumberLoginActivity.this, PhoneNumberLoginActivity.this, title, content).show();
            }
        });
    }

    @Override
    public void onRetry() {
    }

    private void initdata() {
        phoneNum = getIntent().getStringExtra("phonenum");
        if (PhoneNumUtil.isMobileNO(phoneNum)) {
            // Keeps the first 3 and last 4 digits, so 13812345678 shows as 138****5678. If
            // isMobileNO rejects the number, the label keeps its layout text.
            phoneDesc.setText("已发送短信验证码至" + phoneNum.substring(0, 3) + "****" + phoneNum.substring(phoneNum.length() - 4, phoneNum.length()));
        }
        // The countdown starts before the first request and whatever its result, so the resend
        // button is locked for the first minute.
        mCountDownTimer.start();
        getCode(phoneNum, false);
    }

    private void getCode(String phoneNum, boolean isAgain) {
        UserUseCase.getLoginCode(phoneNum.toString().trim()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean result) {
                // The first request (isAgain false) does not restart the countdown, because
                // initdata has already started it.
                if (isAgain) mCountDownTimer.start();
                toastInCenter("获取验证码成功!");
            }

            @Override
            public void onError(Throwable e) {
                toastInCenter("获取验证码失败!");
            }

            @Override
            public void onComplete() {
            }
        });

    }

    private void mobileLogin(String phoneNum) {
        // Request body with "mobile" and "code" keys for mobileLoginNew.
        HashMap<String, String> map = new HashMap<>();

        map.put("mobile", phoneNum.toString().trim());
        map.put("code", inputNumEdit.getText().toString().trim());

        Log.i("double","phoneNum======="+phoneNum);

        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks can touch views and start activities.
        UserUseCase.userApi().mobileLoginNew(UserUseCase.loginApi, map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<LoginUserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<LoginUserBean> response) {
                        Log.i("double","==========UserInfo===success===");
                        String authorization = response.headers().get("Authorization");

                        // A missing or empty Authorization header counts as a failed login
                        // whatever the body says.
                        if (authorization == null || authorization.equals("")) {
                            toastInCenter("登录失败!");
                            LoginUserBean bean = response.body();
                            if(bean!=null&&!bean.success){
                                if(!TextUtils.isEmpty(bean.msg)){
                                }
                            }
                        } else {
                            LoginUserBean bean = response.body();
                            currentUserInfo = bean.data;
                            // Stores the header token on the user info, so the object saved below
                            // carries it.
                            if (!authorization.equals("")) currentUserInfo.token = authorization;
                            // Persists the user under the "UserInfo" key and also hands it to
                            // LoginAPI.
                            PreferencesUtils.get().putObject("UserInfo", currentUserInfo);
                            LoginAPI.get().setUserInfo(currentUserInfo);

                            Intent intent = new Intent();
                            intent.setClass(PhoneNumberLoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            // Runs after MainActivity starts, so the registered activities close
                            // while the new home screen comes up.
                            back();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("double","==========UserInfo===error===");

                        // Shows the exception's message directly as the toast text.
                        toastInCenter("" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Dismisses the no-code dialog if it is set, then removes every activity registered with the
     * application.
     */
    private void back() {
        if (mConfirmNoPhoneCodeDialog != null) {
            mConfirmNoPhoneCodeDialog.dismiss();
        }
        MineApplication.getInstance().removeALLActivity_();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so that no tick updates the button after destruction.
        mCountDownTimer.cancel();
    }


}
