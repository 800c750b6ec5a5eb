/*
 * Adds a pick-from-gallery button to the library's code-capture screen and reads a code out of the
 * chosen image. A click on the button first asks for the storage permissions through
 * requestPermission. Once they are granted, the image picker opens. Its result comes back in
 * onActivityResult, where the first picked item's compressed file goes to the library's bitmap
 * analyzer, and a decoded string is passed to handleCodeResult. When a permission has been refused
 * for good, showSettingDialog offers a retry that opens the system settings page under
 * REQUEST_CODE_SETTING.
 */
package com.pellarix.parent.scan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pellarix.parent.R;
import com.pellarix.parent.dialogs.PermissionConfirmDialog;
import com.pellarix.parent.utils.ImageSelectUtils;
import com.pellarix.parent.utils.RuntimeRationale;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class AppCaptureActivity extends CaptureActivity {
    /**
     * Holds the "from" extra of the launching intent, or null when the intent carries none.
     */
    String mFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrom = getIntent().getStringExtra("from");
        findViewById(R.id.picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picture();
            }
        });
    }

    private void picture() {
        requestPermission(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // The pick is read back in onActivityResult when its request code is
                // PictureConfig.CHOOSE_REQUEST.
                ImageSelectUtils.imageSelectPickPublish(AppCaptureActivity.this, 1, 0, 0);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Every code value ends in finish(); the listed cases take no action of their own. A null code
     * throws before finish, because a switch on a null String throws NullPointerException.
     */
    @Override
    public void onResultCall(String code, String from, String s1) {
            switch (code) {

                case "school":
                    break;
                case "grade":
                    break;
                case "loginCode":
                    break;
        }
        finish();
    }


    /**
     * Runs actions only after all requested permissions are granted, and a null actions makes the
     * grant a no-op. On denial nothing runs; the settings dialog appears only when AndPermission
     * reports a denied permission as always denied.
     */
    public void requestPermission(final Action<List<String>> actions, String... permissions) {

        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        if (actions != null) actions.onAction(permissions);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(AppCaptureActivity.this, permissions)) {
                            showSettingDialog(AppCaptureActivity.this, permissions);
                        }
                    }
                })
                .start();
    }

    /**
     * Joins the readable names of the denied permissions with commas into the string resource.
     * Choosing retry sends the user to the app's system settings page.
     */
    public void showSettingDialog(Context context, final List<String> permissions) {
        String permissionNames = TextUtils.join(",", Permission.transformText(context, permissions));
        String message = context.getString(R.string.message_permission_always_failed, permissionNames);

        new PermissionConfirmDialog(context, new PermissionConfirmDialog.PermissionConfirm() {
            @Override
            public void onRetry() {
                setPermission();
            }
        }, message).show();
    }

    /**
     * Request code for the return from the settings page opened by setPermission.
     */
    private final static int REQUEST_CODE_SETTING = 1;

    private void setPermission() {
        AndPermission.with(this)
                .runtime()
                .setting()
                .start(REQUEST_CODE_SETTING);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    // Only the first picked item is read, and an empty pick does nothing.
                    if (localMedias.size() > 0) {
                        // Uses the path of the compressed copy that the picker produced, not the
                        // original file's path.
                        String photoPath = localMedias.get(0).getCompressPath();

                        CodeUtils.analyzeBitmap(this, photoPath, new CodeUtils.AnalyzeCallback() {
                            @Override
                            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                handleCodeResult(result);
                            }

                            @Override
                            public void onAnalyzeFailed() {

                            }
                        });
                    }
                    break;

            }
        }
    }
}
