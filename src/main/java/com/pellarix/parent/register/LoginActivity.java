/*
 * Login screen with two entry paths: the wx_login button starts a LoginAPI login, and the phone
 * form hands a validated number to PhoneNumberLoginActivity. Both paths require the agreement
 * toggle, isChecked, to be on first. onCreate registers the activity with MineApplication and as a
 * LoginAPI listener, and onDestroy removes both; the listener's onLogin closes the screen, and
 * onFail shows its message. The agreement text carries three clickable spans that open the bundled
 * policy pages in PolicyH5Activity.
 */
package com.pellarix.parent.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.pellarix.parent.R;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.utils.ClickLimitUtils;
import com.pellarix.parent.utils.PhoneNumUtil;
import com.pellarix.parent.widget.ClickSpanOpen;
import com.pellarix.parent.wxapi.LoginAPI;
import com.pellarix.parent.wxapi.beans.UserInfo;

public class LoginActivity extends BaseActivity implements LoginAPI.LoginStatusListem {

    private View checkLayout;
    private ImageView protocolCheck;
    /**
     * Agreement state: it starts false, only a tap on checkLayout flips it, and it gates both
     * login paths.
     */
    private boolean isChecked;
    private EditText phoneNumEdit;
    private long lastClickBackKeyTime;
    private AppCompatTextView tvLink;
    private ImageView loginIcon;
    /**
     * Which header checkLogin shows on its next call; checkLogin inverts it after each call.
     */
    private boolean isPhoneLogin;
    private View elselogindip;
    private ImageView back_icon;

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        // Paired with removeActivity_ in onDestroy, just as the LoginAPI listener added below is
        // removed there.
        MineApplication.getInstance().addActivity_(this);
        setContentView(R.layout.activity_login);
        LoginAPI.get().addListem(this);
        initView();
        initListener();
    }

    private void initView() {
        back_icon = (ImageView) findViewById(R.id.back_icon);
        checkLayout = findViewById(R.id.tv_link_layout);
        tvLink = (AppCompatTextView) findViewById(R.id.tv_link);
        protocolCheck = (ImageView) findViewById(R.id.protocol_check);
        phoneNumEdit = (EditText) findViewById(R.id.input_phone_num);
        loginIcon = (ImageView) findViewById(R.id.login_icon);
        elselogindip = (View) findViewById(R.id.elselogindip);
        // phone_next starts unselected; the text watcher selects it once exactly 11 characters are
        // entered.
        findViewById(R.id.phone_next).setSelected(false);

        // The first call, with isPhoneLogin false, shows the phone header, hides the wx header,
        // loginIcon and elselogindip, and sets isPhoneLogin to true.
        checkLogin();

    }

    private void initListener() {
        String title = getResources().getString(R.string.login_user_protect_string_statement);
        SpannableStringBuilder builder = new SpannableStringBuilder(title);

        ClickSpanOpen normalClickableSpan = new ClickSpanOpen("#274EFE");
        // The statement string must contain this exact title, which is 6 characters including the
        // 《》 brackets, hence begin+6. If the title is missing, indexOf gives -1 and setSpan
        // throws.
        int begin = title.indexOf("《用户协议》");
        builder.setSpan(normalClickableSpan, begin, begin+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        normalClickableSpan.setOnClickListener(new ClickSpanOpen.OnClickListener() {
            @Override
            public void onClick() {
                // Taps that ClickLimitUtils.canClick refuses are dropped.
                if(!ClickLimitUtils.canClick()){
                    return;
                }
                jumpToPolicy("用户协议", "file:///android_asset/htmls/user/user_proc.html");
            }
        });


        ClickSpanOpen privateClickableSpan = new ClickSpanOpen("#274EFE");
        int beginprivate = title.indexOf("《隐私政策》");
        builder.setSpan(privateClickableSpan, beginprivate, beginprivate+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privateClickableSpan.setOnClickListener(new ClickSpanOpen.OnClickListener() {
            @Override
            public void onClick() {
                if(!ClickLimitUtils.canClick()){
                    return;
                }
                jumpToPolicy("隐私政策", "file:///android_asset/htmls/user/cy_private.html");
            }
        });

        ClickSpanOpen childinfoClickableSpan = new ClickSpanOpen("#274EFE");
        // This title is 12 characters with its brackets, hence begin+12.
        int beginchild = title.indexOf("《儿童信息隐私保护声明》");
        builder.setSpan(childinfoClickableSpan, beginchild, beginchild+12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        childinfoClickableSpan.setOnClickListener(new ClickSpanOpen.OnClickListener() {
            @Override
            public void onClick() {
                if(!ClickLimitUtils.canClick()){
                    return;
                }
                jumpToPolicy("儿童信息隐私保护声明", "file:///android_asset/htmls/child/child.html");
            }
        });

        tvLink.setText(builder);
        // Without a LinkMovementMethod, clickable spans in a TextView do not receive taps.
        tvLink.setMovementMethod(LinkMovementMethod.getInstance());


        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this toggle sets isChecked; the icon mirrors its new value.
                isChecked = !isChecked;
                protocolCheck.setImageResource(isChecked ? R.mipmap.ic_login_check_on : R.mipmap.ic_login_check_off);
            }
        });
        findViewById(R.id.wx_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToWxLogin();
            }
        });
        findViewById(R.id.phone_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same click limit guards the phone login path as guards the policy links.
                if(!ClickLimitUtils.canClick()){
                    return;
                }
                jumpToPhoneLogin();
            }
        });

        loginIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLogin();
            }
        });

        phoneNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Selection is only a visual cue: the click handler runs whether or not the button
                // is selected, and jumpToPhoneLogin validates the number separately.
                if(s.toString().length() == 11){
                    findViewById(R.id.phone_next).setSelected(true);
                }else{
                    findViewById(R.id.phone_next).setSelected(false);
                }

            }
        });
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the back icon through onBackPressed, which only calls the default
                // handling.
                onBackPressed();
            }
        });
    }

    /**
     * Shows one header based on isPhoneLogin, then inverts the flag. When it is true, the wx
     * header shows with the ic_phone icon; when false, the phone header shows and loginIcon and
     * elselogindip are hidden.
     */
    private void checkLogin() {
        if(isPhoneLogin){
            findViewById(R.id.rl_wx_top).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_phone_top).setVisibility(View.GONE);
            loginIcon.setBackgroundResource(R.mipmap.ic_phone);
        }else{
            findViewById(R.id.rl_wx_top).setVisibility(View.GONE);
            findViewById(R.id.rl_phone_top).setVisibility(View.VISIBLE);
            loginIcon.setBackgroundResource(R.mipmap.ic_weixin);
            loginIcon.setVisibility(View.GONE);
            elselogindip.setVisibility(View.GONE);
        }
        isPhoneLogin = !isPhoneLogin;
    }

    /**
     * Starts a login only when LoginAPI is not already logged in; this screen then closes on
     * onLogin, and stays for onFail to show its message. Already logged in, it closes at once.
     */
    private void jumpToWxLogin() {
        if(!isChecked){
            toastInCenter("请先阅读并同意协议");
            return;
        }
        if(!LoginAPI.get().isLogin()){
            LoginAPI.get().login();
        }else{
            finish();
        }
    }

    private void jumpToPhoneLogin() {
        if(!isChecked){
            toastInCenter("请先阅读并同意协议");
            return;
        }
        // Checks run in order: agreement, empty input, then PhoneNumUtil.isMobileNO. The first
        // check that fails shows its toast and stops.
        String phonenum = phoneNumEdit.getText().toString();
        if(TextUtils.isEmpty(phonenum)){
            toastInCenter("请输入手机号");
            return;
        }
        if(!PhoneNumUtil.isMobileNO(phonenum)){
            toastInCenter("手机号码格式错误");
            return;
        }
        Intent intent = new Intent(this, PhoneNumberLoginActivity.class);
        // If a PhoneNumberLoginActivity is already in the task, CLEAR_TOP closes the activities
        // above it instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("phonenum", phonenum);
        startActivity(intent);
    }

    private void jumpToPolicyDialog() {
        // Started from the application context, which Android allows only together with
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(MineApplication.getInstance(), PolicyDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MineApplication.getInstance().startActivity(intent);
    }

    private void jumpToPolicy(String title,String url) {
        Intent intent = new Intent();
        intent.setClass(this, PolicyH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onLogin(UserInfo info) {
        // Called through the LoginAPI listener registered in onCreate; a successful login closes
        // this screen.
        finish();
    }

    @Override
    public void onFail(String msg) {
        toastInCenter(msg);
    }

    @Override
    public void onExit(String msg) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void update(UserInfo info) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from LoginAPI so it no longer calls back into a destroyed activity.
        LoginAPI.get().removeListem(this);
        MineApplication.getInstance().removeActivity_(this);
    }

    @Override
    protected void onPause() {
        // Passing 0, 0 turns off the enter and exit animations; the same call is made in onStart,
        // onResume, onPause and onStop.
        overridePendingTransition(0,0);
        super.onPause();
    }

    @Override
    protected void onResume() {
        overridePendingTransition(0,0);
        super.onResume();
    }

    @Override
    protected void onStop() {
        overridePendingTransition(0,0);
        super.onStop();
    }

    @Override
    protected void onStart() {
        overridePendingTransition(0,0);
        super.onStart();
    }
}
