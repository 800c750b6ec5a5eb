/*
 * Lets the user choose which server host the app's API requests go to. Each of four rows opens a
 * CommConfirmDialog tagged with a type constant, and on confirm the dialog calls onRetry on this
 * activity. onRetry writes the matching host into the static ApiRequest.configureUrl, stores it in
 * preferences under baseUrl, logs out and schedules a restart. The restart runs 100 ms later, logs
 * out again, fires the package's launch intent and ends the process with System.exit.
 */
package com.pellarix.parent.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellarix.parent.R;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.dialogs.CommConfirmDialog;
import com.pellarix.parent.homepages.StartActivity;
import com.pellarix.parent.net.api.ApiRequest;
import com.pellarix.parent.utils.ClickLimitUtils;
import com.pellarix.parent.utils.PreferencesUtils;
import com.pellarix.parent.widget.CommTextSelectItemLayout;
import com.pellarix.parent.wxapi.LoginAPI;
import com.tencent.mm.opensdk.utils.Log;

public class ConfigureHostOtherActivity extends BaseActivity implements CommConfirmDialog.PermissionConfirm {
    private ImageView icon;
    /**
     * The host text shown on these rows repeats the hosts that onRetry writes, so changing a host
     * means updating initView, the dialog message and onRetry together.
     */
    private CommTextSelectItemLayout onlinehost_envi, recovery_envi, qa_envi,dev_envi;

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configurehost_main);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ((TextView)findViewById(R.id.title_center)).setText("配置");
        onlinehost_envi = findViewById(R.id.onlinehost_envi);
        onlinehost_envi.setData("线上host:", "https://hub.example/", false);
        onlinehost_envi.setValue("https://hub.example/");
        recovery_envi = findViewById(R.id.recovery_envi);
        recovery_envi.setFouceData("恢复默认", "默认是线上环境，恢复正常后使用", false, false, false);
        qa_envi = findViewById(R.id.qa_envi);
        qa_envi.setFouceData("QA测试外网Host", "http://test.example/", false, false, false);
        dev_envi = findViewById(R.id.dev_envi);
        dev_envi.setFouceData("dev环境Host", "http://10.0.0.156:8829/", false, false, false);
    }

    private void initData() {

    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickLimitUtils.canClick()) {
                    return;
                }
                ConfigureHostOtherActivity.this.finish();
                back();
            }
        });
        onlinehost_envi.setOnItemClikListener(new CommTextSelectItemLayout.OnItemClikListener() {
            @Override
            public void onItem() {
                // The activity is passed twice to CommConfirmDialog: once as the Context and once
                // as the PermissionConfirm whose onRetry receives dialog_from_online.
                ConfigureHostOtherActivity activity = ConfigureHostOtherActivity.this;
                CommConfirmDialog commConfirmDialog =
                        new CommConfirmDialog(activity, activity, "切换线上环境:https://hub.example/", CommConfirmDialog.dialog_from_online);
                commConfirmDialog.show();
            }
        });
        recovery_envi.setOnItemClikListener(new CommTextSelectItemLayout.OnItemClikListener() {
            @Override
            public void onItem() {
                ConfigureHostOtherActivity activity = ConfigureHostOtherActivity.this;
                CommConfirmDialog commConfirmDialog =
                        new CommConfirmDialog(activity, activity, "恢复默认环境", CommConfirmDialog.dialog_from_recovery);
                commConfirmDialog.show();
            }
        });
        qa_envi.setOnItemClikListener(new CommTextSelectItemLayout.OnItemClikListener() {
            @Override
            public void onItem() {
                ConfigureHostOtherActivity activity = ConfigureHostOtherActivity.this;
                CommConfirmDialog commConfirmDialog =
                        new CommConfirmDialog(activity, activity, "QA测试外网Host：http://test.example/", CommConfirmDialog.dialog_from_qa_envi);
                commConfirmDialog.show();
            }
        });
        dev_envi.setOnItemClikListener(new CommTextSelectItemLayout.OnItemClikListener() {
            @Override
            public void onItem() {
                ConfigureHostOtherActivity activity = ConfigureHostOtherActivity.this;
                CommConfirmDialog commConfirmDialog =
                        new CommConfirmDialog(activity, activity, "dev环境Host:http://10.0.0.156:8829/", CommConfirmDialog.dialog_from_dev_envi);
                commConfirmDialog.show();
            }
        });
    }


    private void back() {
        MineApplication.getInstance().removeALLActivity_();
    }


    @Override
    public void onRetry(int type) {
        // These are independent if checks that map each type to one value: online, QA and dev to
        // their URLs, and recovery to the empty string. An unmatched type leaves configureUrl
        // unchanged but still saves, logs out and restarts.
        if (type == CommConfirmDialog.dialog_from_online) {
            ApiRequest.configureUrl = "https://hub.example/";
        }
        if(type==CommConfirmDialog.dialog_from_recovery){
            ApiRequest.configureUrl = "";
        }
        if(type==CommConfirmDialog.dialog_from_qa_envi){
            ApiRequest.configureUrl = "http://test.example/";
        }
        if (type==CommConfirmDialog.dialog_from_dev_envi){
            ApiRequest.configureUrl = "http://10.0.0.156:8829/";
        }
        ConfigureHostOtherActivity.logout(ConfigureHostOtherActivity.this);
        // The host is saved to preferences because the static field does not survive the
        // System.exit in reStartApp.
        PreferencesUtils.get().putString("baseUrl",ApiRequest.configureUrl);
        Log.i("double", "ApiRequest====getInstance=====ConfigureHostOtherActivity======null==");
        reStartApp(ConfigureHostOtherActivity.this);
    }

    /**
     * mcontext must be an Activity, because the callback casts it to start StartActivity, skip the
     * transition animation and finish it. None of this runs until LoginAPI invokes the Runnable.
     */
    public static void logout(Context mcontext) {
        LoginAPI.get().logout(new Runnable() {
            @Override
            public void run() {
                // Removes the cached user and student objects so they are no longer stored after
                // logout.
                PreferencesUtils.get().removeObject("UserInfo");

                PreferencesUtils.get().removeObject("StudentInformationBean");

                // 返回首页
                Intent intent = new Intent(mcontext, StartActivity.class);
                // CLEAR_TOP with NEW_TASK finishes the activities above an existing StartActivity
                // so that it becomes the visible screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Activity) mcontext).startActivity(intent);
                ((Activity) mcontext).overridePendingTransition(0, 0);
                ((Activity) mcontext).finish();
                Toast.makeText(mcontext, "退出登录成功!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /***
     * 程序自动重启
     */
    public void reStartApp(Context mContext) {
        // new Handler() binds to the calling thread's looper, so reStartApp must be called on a
        // looper thread such as the main thread. The 100 ms delay lets onRetry and the dialog's
        // click handling return first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                logout(ConfigureHostOtherActivity.this);
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                MineApplication.getInstance().onTerminate();
                // Ends the current process right after launching the app again, which wipes static
                // state such as ApiRequest.configureUrl.
                System.exit(0);
            }
        }, 100);
    }

}
