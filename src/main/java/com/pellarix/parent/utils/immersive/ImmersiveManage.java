/*
 * Sets up the status and navigation bar appearance of an activity's window according to the
 * platform level. Both convenience methods forward to the six-argument method with the two layout
 * flags false. The API 23 variant forwards only on Android 6.0 and later, while the API 19 variant
 * has no check. The core method picks one of three flag combinations, hands icon lightness to
 * LightStatusBarUtils, and then applies the two bar colors.
 */
package com.pellarix.parent.utils.immersive;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.immersive.LightStatusBarUtils;

/**
 * 1.根据安卓版本做判断
 * 2.activity的全屏或非全屏
 * 3.状态栏图标的颜色
 * 4.状态栏的颜色
 * 5.底部虚拟导航键的颜色
 *
 * */
public class ImmersiveManage {
    /**
     * 粗略的Api19沉浸式 不做全面考虑
     * */
    public static void immersiveAboveAPI19(AppCompatActivity activity,int statusBarColor,int navigationBarColor,boolean light) {
        // Below KitKat this ends up doing nothing, and on KitKat only the translucent status flag
        // is set.
        immersiveAboveAPI23(activity,false,false,statusBarColor,navigationBarColor, light);
    }

    /**
     * 仅在Android 6.0及以上生效
     * */
    public static void immersiveAboveAPI23(Activity activity,int statusBarColor,int navigationBarColor,boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            immersiveAboveAPI23(activity, false, false, statusBarColor, navigationBarColor , light);
        }
    }
    /** 核心方法 **/
    public static void immersiveAboveAPI23(Activity activity, boolean setStatusBarHeight, boolean setFitsSystemWindow, int statusBarColor, int navigationBarColor, boolean light) {
        // Any exception is caught and printed, so a failing step skips every step after it,
        // including the colors.
        try {
            final Window window = activity.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Android 4.4 只能使用半透明状态栏
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 1.让视图到达导航栏与状态栏
                if (setStatusBarHeight && setFitsSystemWindow) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    LightStatusBarUtils.setLightStatusBar(activity, setStatusBarHeight, setFitsSystemWindow,statusBarColor == 0, light);
                    // This flag lets setStatusBarColor and setNavigationBarColor take effect.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                //2.不让视图到达导航与状态栏
                else if (!setStatusBarHeight && !setFitsSystemWindow) {
                    // requestFeature must come before the content view is set. Called later it
                    // throws, the catch swallows the exception and no colors are applied. Both
                    // convenience methods reach this branch.
                    window.requestFeature(Window.FEATURE_NO_TITLE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    LightStatusBarUtils.setLightStatusBar(activity, setStatusBarHeight, setFitsSystemWindow, statusBarColor == 0, light);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                //3.让视图到达导航 不到达状态栏
                else if (!setStatusBarHeight) {
                    // Reached when setStatusBarHeight is false and setFitsSystemWindow is true.
                    // The steps match the previous branch and differ only in the flags passed to
                    // setLightStatusBar.
                    window.requestFeature(Window.FEATURE_NO_TITLE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    LightStatusBarUtils.setLightStatusBar(activity, setStatusBarHeight, setFitsSystemWindow, statusBarColor == 0, light);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                } else {
                    // setStatusBarHeight true with setFitsSystemWindow false leaves the window and
                    // its colors untouched.
                    return;
                }
                window.setStatusBarColor(statusBarColor);
                window.setNavigationBarColor(navigationBarColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
