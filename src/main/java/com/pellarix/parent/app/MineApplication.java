/*
 * Keeps a process-wide singleton and a list of open activities, and on start sets up login,
 * analytics, push and the location SDK's privacy flags, except in one dedicated privacy process. A
 * static block registers default pull-to-refresh header and footer factories when the class loads,
 * before any instance exists. Activities join and leave the list through the add and remove
 * methods, and removeALLActivity_ finishes every listed activity at once.
 */
package com.pellarix.parent.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.igexin.sdk.PushManager;
import com.pellarix.parent.R;
import com.pellarix.parent.utils.AnalyticsUtils;
import com.pellarix.parent.utils.ProcessUtils;
import com.pellarix.parent.wxapi.LoginAPI;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class MineApplication extends Application {


    /**
     * Set in onCreate, so getInstance returns null until the application object has been created.
     */
    private static MineApplication mInstance;
    /**
     * Holds each registered activity at most once, in the order it was added.
     */
    public List<Activity> activityList;

    public static MineApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the SDK setup below, so code run during that setup can already reach
        // getInstance and the activity list.
        mInstance = this;
        activityList = new ArrayList<Activity>();
        // The privacy process skips all SDK setup; every other process, the main one included,
        // runs it.
        if (!isPrivacyProcess()) {
            LoginAPI.get().init();
            // 初始化SDK
            AnalyticsUtils.init(this);
            initGTSdk();
            // Both calls pass true, so the location SDK is told the privacy notice was shown and
            // accepted on every start outside the privacy process.
            AMapLocationClient.updatePrivacyShow(this, true, true);
            AMapLocationClient.updatePrivacyAgree(this, true);

        }
    }

    private void initGTSdk() {
        PushManager.getInstance().initialize(this);
    }

    /**
     * The contains check makes a second registration of the same activity a no-op.
     */
    public void addActivity_(Activity activity) {
        // 判断当前集合中不存在该Activity
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * Only an activity found in the list is finished; an unregistered one is left running.
     */
    public void removeActivity_(Activity activity) {
        // 判断当前集合中存在该Activity
        if (activityList.contains(activity)) {
            activityList.remove(activity);// 从集合中移除
            activity.finish();// 销毁当前Activity
        }
    }

    /**
     * Finishes every registered activity but leaves the entries in activityList.
     */
    public void removeALLActivity_() {
        // 通过循环，把集合中的所有Activity销毁
        for (Activity activity : activityList) {
            activity.finish();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        System.exit(0);
    }

    static {
        //设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Runs each time a layout needs a header, so these colors are applied per layout;
                // the first id is the primary color and the second the accent.
                layout.setPrimaryColorsId(R.color.colors_f7f8fa, R.color.colors_64728d);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter footer = new ClassicsFooter(context);
                // Sets the footer's icon size to 20, in the units the library's setDrawableSize
                // uses.
                footer.setDrawableSize(20);
                //指定为经典Footer
                return footer;
            }
        });
    }
    /**
     * Compares the running process name to one fixed name; any other name, or null from
     * ProcessUtils, gives false, because equals is called on the literal.
     */
    public boolean isPrivacyProcess() {
        // 当前是否运行在隐私协议进程中，是则不初始化SDK
        if ("com.pellarix.parent:mxprivacy".equals(ProcessUtils.getProcessName(this))) {
            return true;
        }
        return false;
    }
}
