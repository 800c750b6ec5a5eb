/*
 * Shows the privacy consent screen at launch, or skips it when consent is already stored. Consent
 * is an int under "conf_p" in SharedPreferences named after the package, and any nonzero value
 * counts as given. Without consent, three bracketed titles in the description text become
 * clickable spans, each opening PolicyH5Activity with a bundled asset page and title. Confirm
 * stores consent, starts StartActivity, finishes and kills this process, while cancel kills the
 * process.
 */
package com.pellarix.parent.register;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pellarix.parent.R;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.homepages.StartActivity;
import com.pellarix.parent.widget.ClickSpanOpen;
import com.tencent.mm.opensdk.utils.Log;

/**
 * 隐私政策弹框
 */
public class PolicyDialogActivity extends BaseActivity {
    /**
     * This app's own process id, captured in onCreate and used by both kill paths.
     */
    public int mPid;
    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_dialog);
        mPid = android.os.Process.myPid();


        // With consent already stored, this moves straight on to StartActivity and wires up none
        // of the dialog's controls.
        if(isConfirmPermission(PolicyDialogActivity.this)){
            Log.i("double",  "===setOpenWhiteStatusBar========mm==");
            agreeToStart();
        }else {
            String txt = getResources().getString(R.string.login_user_protect_string_content);
            SpannableStringBuilder builder = new SpannableStringBuilder(txt);
            ClickSpanOpen spanHig = new ClickSpanOpen("#274EFE");
            // Each span starts where indexOf finds the title and spans its character count: 6 for
            // 《用户协议》 and 《隐私政策》, and 12 for 《儿童信息隐私保护声明》. The string resource must contain each
            // title.
            int clickStart = txt.indexOf("《用户协议》");
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
            builder.setSpan(spanHig, clickStart, clickStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanHig.setOnClickListener(new ClickSpanOpen.OnClickListener() {
                @Override
                public void onClick() {
                    Intent intent = new Intent();
                    intent.setClass(PolicyDialogActivity.this, PolicyH5Activity.class);
                    intent.putExtra("url", "file:///android_asset/htmls/user/user_proc.html");
                    intent.putExtra("title", "用户协议");
                    startActivity(intent);
                }
            });

            ClickSpanOpen spanHig1 = new ClickSpanOpen("#274EFE");
            int clickStart1 = txt.indexOf("《隐私政策》");
            builder.setSpan(spanHig1, clickStart1, clickStart1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanHig1.setOnClickListener(new ClickSpanOpen.OnClickListener() {
                @Override
                public void onClick() {
                    Intent intent = new Intent();
                    intent.setClass(PolicyDialogActivity.this, PolicyH5Activity.class);
                    intent.putExtra("url", "file:///android_asset/htmls/user/cy_private.html");
                    intent.putExtra("title", "隐私政策");
                    startActivity(intent);
                }
            });

            ClickSpanOpen spanHig2 = new ClickSpanOpen("#274EFE");
            int clickStart2 = txt.indexOf("《儿童信息隐私保护声明》");
            builder.setSpan(spanHig2, clickStart2, clickStart2 + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanHig2.setOnClickListener(new ClickSpanOpen.OnClickListener() {
                @Override
                public void onClick() {
                    Intent intent = new Intent();
                    intent.setClass(PolicyDialogActivity.this, PolicyH5Activity.class);
                    intent.putExtra("url", "file:///android_asset/htmls/child/child.html");
                    intent.putExtra("title", "儿童信息隐私保护声明");
                    startActivity(intent);
                }
            });

            AppCompatTextView desc = (AppCompatTextView) findViewById(R.id.desc);
            desc.setText(builder);
            // LinkMovementMethod lets the text view pass taps to the clickable spans in its text.
            desc.setMovementMethod(LinkMovementMethod.getInstance());

            findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Consent is written before leaving, so the next launch takes the skip path.
                    setConfirmPermission(PolicyDialogActivity.this);
                    agreeToStart();
                }
            });

            findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    killAppProcess();
                }
            });
        }
    }

    /**
     * Starts StartActivity, finishes this screen, then kills the current process by mPid.
     */
    public void agreeToStart(){
        startActivity(new Intent(PolicyDialogActivity.this, StartActivity.class));
        finish();
        android.os.Process.killProcess(mPid);
    }

    /**
     * Kills this process by mPid, then calls System.exit(0).
     */
    public void killAppProcess() {
        android.os.Process.killProcess(mPid);
        System.exit(0);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * commit() writes synchronously, so the value is on disk before agreeToStart kills the
     * process. A null context writes nothing.
     */
    private void setConfirmPermission(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_MULTI_PROCESS);
        sharedPreferences.edit().putInt("conf_p", 233).commit();
    }

    /**
     * A null context counts as consented. A missing key reads as the default 0 and so means no
     * consent.
     */
    public static boolean isConfirmPermission(Context context) {
        if (context == null) {
            return true;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getInt("conf_p", 0) != 0;
    }
}
