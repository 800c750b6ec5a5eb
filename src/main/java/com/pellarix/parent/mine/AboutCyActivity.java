/*
 * Shows the product's about page: contact rows for the website, phone, email and WeChat, plus
 * three policy rows that each open PolicyH5Activity with a bundled HTML page and a title. Each tap
 * on the icon is recorded in a rolling window of tap times. Eight taps within three seconds open a
 * key dialog, and a matching key starts ConfigureHostOtherActivity. The back button finishes this
 * screen and then has MineApplication remove every activity it tracks.
 */
package com.pellarix.parent.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.pellarix.parent.R;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.dialogs.CommInputDialog;
import com.pellarix.parent.register.PolicyH5Activity;
import com.pellarix.parent.utils.ClickLimitUtils;
import com.pellarix.parent.widget.CommTextSelectItemLayout;

/**
 * 关于产品--冲崖
 */
public class AboutCyActivity extends BaseActivity {
    private CommTextSelectItemLayout contact, wwebsite, email, wechat, policy, child_statement, user_policy;
    private ImageView icon;
    /**
     * Rolling record of the last COUNTS tap times from SystemClock.uptimeMillis(): index 0 holds
     * the oldest and the last index the newest, and every slot starts at zero.
     */
    private long[] mHits = new long[COUNTS];
    private final static long DURATION = 3000;
    private final static int COUNTS = 8;

    /**
     * This screen takes its dark colour from colorPrimaryDark2, while the other screens in this
     * package use colorPrimaryDark.
     */
    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_cy_layout);
        // initView must run before initListener, because the listeners are attached to the row and
        // icon fields that initView fills.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        icon = findViewById(R.id.icon);
        wwebsite = findViewById(R.id.wwebsite);
        wwebsite.setData("冲崖官网", "https://www.portal.example", false);
        wwebsite.setValue("https://www.portal.example");
        contact = findViewById(R.id.contact);
        contact.setData("客服电话", "10000000000", false);
        contact.setValue("10000000000");
        email = findViewById(R.id.email);
        email.setData("联系邮箱", "support@mail.example", false);
        email.setValue("support@mail.example");
        wechat = findViewById(R.id.wechat);
        wechat.setDataWeChat("微信号", "", false, true);
        wechat.setValue("");
        policy = findViewById(R.id.policy);
        policy.setFouceData("隐私政策", "", false, true, false);
        child_statement = findViewById(R.id.child_statement);
        child_statement.setFouceData("儿童信息隐私保护声明", "", false, true, false);
        user_policy = findViewById(R.id.user_policy);
        user_policy.setFouceData("用户协议", "", false, true, false);
    }

    private void initData() {

    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that ClickLimitUtils rejects leaves the screen open and skips the activity
                // removal.
                if (!ClickLimitUtils.canClick()) {
                    return;
                }
                AboutCyActivity.this.finish();
                // After finishing itself, the screen also asks MineApplication to drop every
                // activity it tracks, not just this one.
                back();
            }
        });

        user_policy.setOnItemClikListener(new CommTextSelectItemLayout.OnItemClikListener() {
            @Override
            public void onItem() {
                jumpToPolicy("用户协议", "file:///android_asset/htmls/user/user_proc.html");
            }
        });

        policy.setOnItemClikListener(new CommTextSelectItemLayout.OnItemClikListener() {
            @Override
            public void onItem() {
                jumpToPolicy("隐私政策", "file:///android_asset/htmls/user/cy_private.html");
            }
        });

        child_statement.setOnItemClikListener(new CommTextSelectItemLayout.OnItemClikListener() {
            @Override
            public void onItem() {
                jumpToPolicy("儿童信息隐私保护声明", "file:///android_asset/htmls/child/child.html");
            }
        });
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continuousClick(COUNTS, DURATION);
            }

        });

    }

    private void back() {
        MineApplication.getInstance().removeALLActivity_();
    }

    private void jumpToPolicy(String title, String url) {
        Intent intent = new Intent();
        intent.setClass(AboutCyActivity.this, PolicyH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    // Opens the key dialog once COUNTS taps land within DURATION milliseconds
    private void continuousClick(int count, long time) {
        // Shifts every entry one slot left, dropping the oldest, and then stores the current time
        // in the last slot, so the array always holds the most recent eight tap times.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // After the shift, mHits[0] is the tap seven taps before this one, so the test passes only
        // when eight taps fit inside DURATION. For example, taps at 0, 300, …, 2100 ms give 0 >=
        // 2100 - 3000. Before eight taps have been made, slot 0 is still 0, which passes only
        // while uptime is under three seconds.
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            // Clearing the window means a fresh run of eight taps is needed before the dialog
            // opens again.
            mHits = new long[COUNTS];
            CommInputDialog keyDialog =
                    new CommInputDialog(this, new CommInputDialog.PermissionConfirm() {
                        @Override
                        public void onRetry(String str) {
                            // The entered text must match this literal exactly, and because equals
                            // is called on str, the dialog has to pass a non-null string.
                            if (str.equals("YOUR_ADMIN_KEY")) {
                                Intent intent = new Intent();
                                intent.setClass(AboutCyActivity.this, ConfigureHostOtherActivity.class);
                                startActivity(intent);
                            } else {
                                toastInCenter("密钥不正确，请找管理员确认即可！！！");
                            }
                        }
                    }, "进入密钥：", "请输入密钥");
            keyDialog.show();
        } else {
            Log.i("double", "======continuousClick========fail===");
        }
    }

}
