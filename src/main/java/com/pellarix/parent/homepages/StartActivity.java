/*
 * Splash screen that waits for a two-second countdown or a tap on the root view, then routes
 * onward and finishes. goHome sends the user to LoginActivity when no token is stored and to
 * MainActivity otherwise, forwarding any data URI from the launch intent. onCreate registers with
 * LoginAPI and the MineApplication activity list, and onDestroy undoes both and cancels the timer.
 * If the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the screen finishes at once without
 * any of this setup. Every key press is consumed, and each lifecycle step overrides the transition
 * animation with none.
 */
package com.pellarix.parent.homepages;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.pellarix.parent.R;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.register.LoginActivity;
import com.pellarix.parent.utils.ClickLimitUtils;
import com.pellarix.parent.wxapi.LoginAPI;
import com.pellarix.parent.wxapi.beans.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StartActivity extends BaseActivity implements LoginAPI.LoginStatusListem {
     /**
      * Countdown length in seconds; startCountDown multiplies it by 1000, so 2 gives a 2000 ms
      * timer.
      */
     int time = 2;
     RelativeLayout rl_rootView;
     LinearLayout layout_image;
     protected WebView mWebView;
     private CountDownTimer mCountDownTimer;
     private String fileDate;

     @Override
     public void initAfterConfig() {
          colorPrimary = getResources().getColor(R.color.colors_fefffe);
          colorPrimaryDark = getResources().getColor(R.color.colors_fefffe);
     }


     @Override
     protected void onCreate(@Nullable Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);

          // When an existing task is only brought to the front, this returns before the layout,
          // listener and timer are set up.
          if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
               finish();
               return;
          }
          // Registered so that onExit can finish this screen; removed again in onDestroy.
          LoginAPI.get().addListem(this);
          setContentView(R.layout.activity_start_welcome);
          rl_rootView = (RelativeLayout) findViewById(R.id.rl_rootView);
          fileDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));

          startCountDown();

          rl_rootView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    // A tap calls goHome while the timer keeps running; the timer is only
                    // cancelled in onDestroy.
                    if (!ClickLimitUtils.canClick()) {
                         return;
                    }
                    goHome();
               }
          });
          MineApplication.getInstance().addActivity_(this);

     }

     /**
      * 跳过启动界面或到时间了主动跳转
      */
     private void goHome() {
          Log.i("double", "=====goHome===mm==");
          UserInfo userInfo = LoginAPI.get().getUserInfo();
          // Login is needed when there is no user, no token, or an empty token; for example, a
          // user whose token is "" still goes to LoginActivity.
          if (userInfo == null || userInfo.token == null || userInfo.token.equals("")) {
               onLogin();
          } else {
               startHome();
          }

     }

     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
          // Returning true marks every key as handled, so Back and other keys cannot leave the
          // splash screen.
          return true;
     }

     private void onLogin() {
          Intent intent = new Intent(this, LoginActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          Intent packageIntent = getIntent();
          // Copies the launch intent's data URI onto the next screen's intent, so that screen
          // receives the same URI.
          if (null != packageIntent && null != packageIntent.getData()) {
               intent.setData(packageIntent.getData());
          }
          startActivity(intent);
          //退出动画
          overridePendingTransition(0, 0);
          // Finishing removes the splash from the back stack, so Back from the next screen does
          // not return here.
          finish();
     }

     /**
      * 跳转到主页
      */
     private void jumpToHome() {
          Intent intent = new Intent(this, MainActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          Intent packageIntent = getIntent();
          if (null != packageIntent && null != packageIntent.getData()) {
               intent.setData(packageIntent.getData());
          }
          startActivity(intent);
          //退出动画
          overridePendingTransition(0, 0);
          finish();
     }
     /**
      * 从StartActivity到MainActivity，但期间不要任何闪烁
      */
     private void startHome() {
          Intent intent = new Intent(this, MainActivity.class);
          // Only this route to MainActivity adds the "start" extra.
          intent.putExtra("start", "Start");
          // setFlags replaces any flags on the new intent rather than adding to them.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          Intent packageIntent = getIntent();
          if (packageIntent != null && packageIntent.getData() != null) {
               intent.setData(packageIntent.getData());
          }
          startActivity(intent);
          //退出动画
          overridePendingTransition(0, 0);
          finish();
     }

     @Override
     protected void onStart() {
          //退出动画
          overridePendingTransition(0, 0);
          super.onStart();
     }

     @Override
     protected void onStop() {
          //退出动画
          overridePendingTransition(0, 0);
          super.onStop();
     }

     @Override
     protected void onPause() {
          //退出动画
          overridePendingTransition(0, 0);
          super.onPause();
     }

     @Override
     protected void onResume() {
          //退出动画
          overridePendingTransition(0, 0);
          super.onResume();
     }

     @Override
     public void onLogin(UserInfo user) {

     }

     @Override
     public void logout() {

     }

     @Override
     public void update(UserInfo user) {

     }

     @Override
     public void onExit(String tag) {
          // Finishes the splash whatever tag is passed in.
          finish();
     }

     @Override
     public void onFail(String msg) {

     }

     @Override
     protected void onDestroy() {
          super.onDestroy();
          LoginAPI.get().removeListem(this);
          // The timer is null when onCreate returned early through the brought-to-front branch,
          // hence the check before cancelling.
          if (mCountDownTimer != null) {
               mCountDownTimer.cancel();
          }
          MineApplication.getInstance().removeActivity_(this);
     }

     /**
      * 启动倒计时，结束后跳转
      */
     private void startCountDown() {
          Log.i("double", "=====CountDownTimer===mm==");
          // 2000 ms total with 1000 ms ticks: onTick does nothing, and onFinish at two seconds
          // calls goHome.
          mCountDownTimer = new CountDownTimer(time * 1000, 1000) {
               @Override
               public void onTick(long millisUntilFinished) {
               }

               @Override
               public void onFinish() {
                    Log.i("double", "=====CountDownTimer=====");
                    goHome();
               }
          };

          mCountDownTimer.start();
     }

     private void jumpToGuide() {
     }

}
