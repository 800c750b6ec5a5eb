/*
 * Wraps WeChat sign-in and holds the signed-in user for the whole app through one lazily created
 * shared instance. login() asks the installed WeChat app for authorization. The reply reaches
 * WXEntryActivity, which passes it to requestToken, and on success that starts LoginService with
 * the returned code. The user and the chosen student live in memory; init() restores them from
 * preferences, and updateUserInfo and logout save or clear them. Registered LoginStatusListem
 * objects and queued onLogin runnables hear of state changes through onSuccess, onFail, onExit,
 * onUpdate and onLogout, all under the LoginAPI.class lock.
 */
package com.pellarix.parent.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.entity.StudentInformationBean;
import com.pellarix.parent.utils.PreferencesUtils;
import com.pellarix.parent.wxapi.beans.UserInfo;
import com.pellarix.parent.wxapi.service.LoginService;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class LoginAPI {
    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";
    public static final int FRESSZE_CODE = 4030;
    private static LoginAPI loginAPI;
    /**
     * Every method here that reads or changes this list does so under the LoginAPI.class lock, and
     * addListem skips entries already present, so each listener appears once.
     */
    private final ArrayList<LoginStatusListem> loginStatusListems = new ArrayList<>();
    /**
     * Signed-in state hinges on this: isLogin is true only when it is non-null and carries a
     * non-empty token.
     */
    private UserInfo userInfo = null;

    private StudentInformationBean currentStudentInformationBean = null;

    /**
     * Holds actions that onLogin defers until the next onSuccess, which runs them once and then
     * empties the list.
     */
    ArrayList<Runnable> loginListem = new ArrayList<>();
    private IWXAPI mWxApi;

    /**
     * Building an instance also registers a broadcast receiver on the application context; get()
     * creates the instance once and reuses it.
     */
    public LoginAPI() {
        mWxApi = WXAPIFactory.createWXAPI(MineApplication.getInstance(), WECHAT_APPID, false);
        // 将该app注册到微信
        mWxApi.registerApp(WECHAT_APPID);

        // Repeats the WeChat registration whenever WeChat sends this refresh broadcast.
        MineApplication.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                /* 将该app注册到微信 */
                mWxApi.registerApp(WECHAT_APPID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public boolean isDebug() {
        Context context = MineApplication.getInstance();
        // True when the app was built with the debuggable flag; a null ApplicationInfo counts as
        // not debuggable.
        return context.getApplicationInfo() != null && (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    public String getToken() {
        // When signed out, an empty string is returned, never null.
        if (isLogin()) {
            return userInfo.token;
        }
        return "";
    }

    /**
     * Replaces both in-memory objects with what readObject returns for these keys, so isLogin and
     * getToken reflect saved state only after this runs.
     */
    public void init() {
        userInfo = (UserInfo) PreferencesUtils.get().readObject("UserInfo", new TypeToken<UserInfo>() {
        }.getType());
        currentStudentInformationBean = (StudentInformationBean) PreferencesUtils.get().readObject("StudentInformationBean", new TypeToken<StudentInformationBean>() {
        }.getType());
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public StudentInformationBean getCurrentStudentInformationBean() {
        return currentStudentInformationBean;
    }

    public void setCurrentStudentInformationBean(StudentInformationBean studentInformationBean) {
        this.currentStudentInformationBean = studentInformationBean;
    }

    /**
     * The first call creates the instance, which also runs the WeChat setup in the constructor.
     */
    public static LoginAPI get() {
        if (loginAPI == null) {
            loginAPI = new LoginAPI();
        }
        return loginAPI;
    }

    /**
     * 已登录则立即执行，否则等登录成功后再执行
     */
    public void onLogin(Runnable runnable) {
        // When signed out, the runnable waits in loginListem and later runs on whichever thread
        // calls onSuccess, not on the caller's thread.
        if (isLogin()) {
            runnable.run();
        } else {
            synchronized (LoginAPI.class) {
                loginListem.add(runnable);
            }
        }
    }

    public boolean isLogin() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.token);
    }

    public void login() {
        // Without WeChat installed, only a toast is shown and no request is sent; otherwise the
        // reply comes back through WXEntryActivity.onResp.
        if (mWxApi.isWXAppInstalled()) {

            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wx_login_code";
            mWxApi.sendReq(req);
        } else {
            Toast.makeText(MineApplication.getInstance(), "请安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Persists the in-memory user. With no scheduler set, the write runs on the calling thread,
     * and onDone runs before this returns. If the write throws, the message is shown as a toast and
     * onDone is skipped.
     */
    public void updateUserInfo(final Runnable onDone) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Saves whatever the shared instance currently holds, so setUserInfo must be
                // called first for new data to be stored.
                PreferencesUtils.get().putObject("UserInfo", LoginAPI.get().getUserInfo());
                e.onComplete();
            }
        }).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean value) {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(MineApplication.getInstance(), String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {
                if (onDone != null) {
                    onDone.run();
                }
            }
        });
    }

    /**
     * Clears the saved user and in-memory state, then tells listeners, then runs onDone. Only the
     * saved user entry is removed; the saved student entry stays in preferences.
     */
    public void logout(final Runnable onDone) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                PreferencesUtils.get().removeObject("UserInfo");
                // From here on, isLogin and getToken report signed out, even before listeners are
                // told.
                userInfo = null;
                if (currentStudentInformationBean != null) {
                    currentStudentInformationBean = null;
                }
                e.onComplete();
            }
        }).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean value) {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(MineApplication.getInstance(), String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {
                // Listeners hear of the logout only after the stored entry and both fields have
                // been cleared.
                LoginAPI.this.onLogout();
                if (onDone != null) {
                    onDone.run();
                }
            }
        });
    }

    /**
     * 获取字节数组
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling comes after compression, so the bytes are already complete; when needRecycle
        // is true, the caller must not use the bitmap afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        // A failure while closing the in-memory stream is only logged, and the bytes already
        // copied are still returned.
        try {
            output.close();
        } catch (Exception e) {
            Log.e("bmpToByteArray", "bmpToByteArray error", e);
        }
        return result;
    }

    public void addListem(LoginStatusListem listem) {
        if (listem == null) {
            return;
        }
        synchronized (LoginAPI.class) {
            // Duplicates are judged by the listener's equals, so adding the same object twice
            // keeps one entry.
            if (!loginStatusListems.contains(listem)) {
                loginStatusListems.add(listem);
            }
        }
    }

    public void removeListem(LoginStatusListem listem) {
        if (listem == null) {
            return;
        }
        synchronized (LoginAPI.class) {
            if (loginStatusListems.contains(listem)) {
                loginStatusListems.remove(listem);
            }
        }
    }

    public void onSuccess() {
        synchronized (LoginAPI.class) {
            // Listeners are called while this list is being iterated, so callbacks must not add or
            // remove listeners.
            for (LoginStatusListem ls : loginStatusListems) {
                ls.onLogin(userInfo);
            }
        }
        synchronized (LoginAPI.class) {
            if (loginListem == null) {
                return;
            }
            // Queued onLogin actions run in the order they were added, and the list is cleared
            // afterwards, so each runs once.
            for (Runnable run : loginListem) {
                run.run();
            }
            loginListem.clear();
        }
    }

    void onUpdate() {
        synchronized (LoginAPI.class) {
            for (LoginStatusListem ls : loginStatusListems) {
                ls.update(userInfo);
            }
        }
    }

    public void onFail(String msg) {
        // A null or empty message becomes a default text; for example, onFail("") after a failed
        // send still shows and reports a non-empty message.
        if (TextUtils.isEmpty(msg)) {
            msg = "授权失败";
        }
        Toast.makeText(MineApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
        synchronized (LoginAPI.class) {
            for (LoginStatusListem ls : loginStatusListems) {
                ls.onFail(msg);
            }
        }
    }

    /**
     * Uses the same defaulting as onFail but shows no toast; only listeners are told.
     */
    public void onExit(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "登陆失败";
        }
        synchronized (LoginAPI.class) {
            for (LoginStatusListem ls : loginStatusListems) {
                ls.onExit(msg);
            }
        }
    }

    void onLogout() {
        synchronized (LoginAPI.class) {
            for (LoginStatusListem ls : loginStatusListems) {
                ls.logout();
            }
        }
    }

    public void onFressze(boolean showExit) {
    }

    public void requestToken(boolean isLogin, boolean success, String errorMsg, String code) {

        // Replies to anything other than a login request, such as a share, stop here.
        if (!isLogin) {
            return;
        }
        // A reported success with an empty code is treated as a failure; errorMsg may be empty, in
        // which case onFail supplies its default.
        if (!success || TextUtils.isEmpty(code)) {
            onFail(errorMsg);
            return;
        }
        // Hands the authorization code to LoginService in the "code" extra.
        Intent intent = new Intent(MineApplication.getInstance(), LoginService.class);

        intent.putExtra("code", code);
        MineApplication.getInstance().startService(intent);
    }

    /**
     * Callbacks run on whatever thread calls the matching onSuccess, onFail, onExit, onUpdate or
     * onLogout method.
     */
    public interface LoginStatusListem {
        void onLogin(UserInfo userInfo);

        void onFail(String msg);

        void onExit(String msg);

        void update(UserInfo userInfo);

        void logout();
    }
}
