/*
 * Base for screens: onCreate reads the theme colors, calls the subclass hook initAfterConfig, then
 * applies immersive status bar styling. setContentView also makes the root view fit system
 * windows. It wraps runtime permission requests and shows a dialog that leads to the settings page
 * when a permission is permanently denied. It also pins the font scale to the default, so system
 * font size changes do not resize text.
 */
package com.pellarix.parent.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pellarix.parent.R;
import com.pellarix.parent.dialogs.PermissionConfirmDialog;
import com.pellarix.parent.utils.RuntimeRationale;
import com.pellarix.parent.utils.immersive.AttrsUtils;
import com.pellarix.parent.utils.immersive.ImmersiveManage;
import com.pellarix.parent.utils.statusbar.MyStatusBarUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {


    /**
     * Resolved from the theme's colorPrimary attribute in initConfig, and zero until onCreate
     * runs.
     */
    protected int colorPrimary;
    protected int colorPrimaryDark;

    /**
     * Passed as the last argument to ImmersiveManage; to have an effect it must be set before
     * immersive runs in onCreate, for example in initAfterConfig.
     */
    protected boolean openWhiteStatusBar;
    /**
     * When true, each setContentView makes the root view fit system windows; change it before
     * calling setContentView.
     */
    protected boolean fitSystemWindows = true;

    public void setOpenWhiteStatusBar(boolean openWhiteStatusBar) {
        this.openWhiteStatusBar = openWhiteStatusBar;
    }
    public void immersive() {
        ImmersiveManage.immersiveAboveAPI23(this, colorPrimaryDark, colorPrimary, openWhiteStatusBar);
    }

    private void initConfig() {
        colorPrimary = AttrsUtils.getTypeValueColor(this, R.attr.colorPrimary);
        colorPrimaryDark = AttrsUtils.getTypeValueColor(this, R.attr.colorPrimaryDark);

        // Runs after both colors are read and before immersive styling, so the subclass can use
        // the colors or change openWhiteStatusBar.
        initAfterConfig();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initConfig();
        // This class's override returns true, so immersive styling is on unless a subclass
        // overrides isImmersive.
        if (isImmersive()) {
            immersive();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (fitSystemWindows) {
            MyStatusBarUtil.setRootViewFitsSystemWindows(this, true);
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (fitSystemWindows) {
            MyStatusBarUtil.setRootViewFitsSystemWindows(this, true);
        }
    }

    /*权限请求相关*/
    private static final int REQUEST_CODE_SETTING = 0x01;

    /**
     * The action may be null and runs only on the granted path. A denial checked as permanent
     * opens the settings dialog; any other denial does nothing.
     */
    public void requestPermission(Action<List<String>> action, String... permissions) {
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (action != null) {
                            action.onAction(data);
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Only permissions denied with "don't ask again" lead to the dialog; a
                        // plain denial stays silent, so the app can ask again later.
                        if (AndPermission.hasAlwaysDeniedPermission(BaseActivity.this, data)) {
                            showSettingDialog(BaseActivity.this, data);
                        }
                    }
                })
                .start();
    }

    public void showSettingDialog(Context context, List<String> permissions) {
        // Turns the permission constants into readable labels, joins them with commas and puts
        // them into the failure message.
        String permissionNames = TextUtils.join(",", Permission.transformText(context, permissions));
        String message = context.getString(R.string.message_permission_always_failed, permissionNames);

        PermissionConfirmDialog dialog = new PermissionConfirmDialog(context, new PermissionConfirmDialog.PermissionConfirm() {
            @Override
            public void onRetry() {
                setPermission();
            }
        }, message);
        dialog.show();



    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sets the navigation bar to black each time the window gains or loses focus.
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
    }

    /**
     * Opens the app's runtime permission settings page through AndPermission.
     */
    private void setPermission() {
        AndPermission.with(this)
                .runtime()
                .setting()
                .start(REQUEST_CODE_SETTING);
    }


    protected void toast(int strId) {
        Toast.makeText(this, strId, Toast.LENGTH_SHORT).show();
    }

    //在屏幕中央显示提示信息
    protected void toastInCenter(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources runs the override below, which resets the font scale before the
        // framework handles the new configuration.
        if (newConfig.fontScale != 1)//非默认值，即放大/缩小字体，
        {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {//禁止放大字体
        Resources res = super.getResources();
        // Example: with the system font scale at 1.3, the configuration is replaced by defaults
        // with scale 1.0, so sp-sized text renders at normal size.
        if (res.getConfiguration().fontScale != 1) {//非默认值，即放大/缩小字体
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }


    /**
     * Overrides the platform's Activity.isImmersive flag as well, so the system treats every
     * subclass as immersive unless it overrides this.
     */
    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * Called once from onCreate, after the theme colors are read and before immersive styling.
     */
    public abstract void initAfterConfig();

}
