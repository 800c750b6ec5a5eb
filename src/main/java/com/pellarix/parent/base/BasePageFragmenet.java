/*
 * Fragment base that offers an empty refresh hook and the same permission flow as the activity
 * base. A request runs through AndPermission, the caller's action runs when permission is granted,
 * and a permanent denial shows a dialog whose retry opens the settings page. It also offers a
 * helper that shows a long toast in the middle of the screen.
 */
package com.pellarix.parent.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pellarix.parent.R;
import com.pellarix.parent.dialogs.PermissionConfirmDialog;
import com.pellarix.parent.utils.RuntimeRationale;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class BasePageFragmenet extends Fragment {

    private static final int REQUEST_CODE_SETTING = 0x1;


    /**
     * Empty, so subclasses override it only when they support refreshing.
     */
    public void refresh(){};
    /**
     * The context is passed in explicitly and used for the denial check and the dialog, while the
     * request itself is bound to this fragment; the action may be null.
     */
    public void requestPermission(final Context context, Action<List<String>> action, String... permissions) {
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if(action!=null){
                            action.onAction(data);
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Only a permanent denial shows the dialog; a plain denial does nothing.
                        if (AndPermission.hasAlwaysDeniedPermission(context, data)) {
                            showSettingDialog(context, data);
                        }
                    }
                })
                .start();
    }

    public void showSettingDialog(Context context, List<String> permissions) {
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

    private void setPermission() {
        // Started from the fragment, so the settings result comes back to this fragment with
        // REQUEST_CODE_SETTING.
        AndPermission.with(this)
                .runtime()
                .setting()
                .start(REQUEST_CODE_SETTING);
    }
     //在屏幕中央显示提示信息
    public void toastInCenter(Context context,String text) {
        // Uses the context passed in, shows the toast for the long duration and centers it with
        // zero offsets.
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
