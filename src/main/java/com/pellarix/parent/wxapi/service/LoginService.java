/*
 * Exchanges a login code for user data on the IntentService worker thread, then reports the
 * outcome to LoginAPI on the main thread. A successful UserInfo is stored in preferences and in
 * LoginAPI before onSuccess is posted. Other results post onFressze or onFail, and exceptions post
 * onFail with their text.
 */
package com.pellarix.parent.wxapi.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.net.entity.ApiResultEntity;
import com.pellarix.parent.utils.DeviceUtils;
import com.pellarix.parent.utils.PreferencesUtils;
import com.pellarix.parent.wxapi.LoginAPI;
import com.pellarix.parent.wxapi.beans.UserInfo;

import retrofit2.Call;
import retrofit2.Response;

public class LoginService extends IntentService {

    public LoginService() {
        super("LoginService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Bound to the main looper, so Runnables posted from the worker thread run on the UI thread;
     * being static, it is shared by every instance.
     */
    final static Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onHandleIntent(Intent intent) {

        // An intent without a "code" extra is ignored, and no callback fires.
        if (intent.hasExtra("code")) {
            Call<ApiResultEntity<UserInfo>> call = UserUseCase.getWxLoginBean(intent.getStringExtra("code"), DeviceUtils.getDeviceImformation());
            try {
                // execute blocks, which is allowed because onHandleIntent runs off the main
                // thread.
                Response<ApiResultEntity<UserInfo>> response = call.execute();
                // Success needs a body with code 200 and non-null data. The user info is stored
                // before onSuccess is posted, so it is already set when onSuccess runs.
                if (response != null && response.body() != null && response.body().code == 200 && response.body().data != null) {
                    PreferencesUtils.get().putObject("UserInfo", response.body().data);
                    LoginAPI.get().setUserInfo(response.body().data);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            LoginAPI.get().onSuccess();
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A body whose code equals LoginAPI.FRESSZE_CODE gets onFressze(true);
                            // any other failure, including a null response or body, gets onFail.
                            if (response != null && response.body() != null && response.body().code == LoginAPI.FRESSZE_CODE) {
                                LoginAPI.get().onFressze(true);
                            } else {
                                LoginAPI.get().onFail("登陆失败");
                            }
                        }
                    });

                }
            } catch (Exception e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoginAPI.get().onFail(e.toString());

                    }
                });
            }

        }

    }


}
