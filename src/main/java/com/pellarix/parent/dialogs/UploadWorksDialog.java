/*
 * Shows a full-width bottom sheet with a text row for the work's name and a logo row for the
 * upload, both set up through the widgets' setData calls. Confirm and the add button both end in
 * PermissionConfirm.onRetry, which passes none of the row values. Cancel only dismisses.
 */
package com.pellarix.parent.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.pellarix.parent.R;
import com.pellarix.parent.widget.CommEditTextInputItemLayout;
import com.pellarix.parent.widget.CommLogoSelectItemLayout;

public class UploadWorksDialog extends Dialog implements View.OnClickListener {
    public String message;
    public PermissionConfirm permissionConfirm;

    private CommEditTextInputItemLayout worksName;
    private CommLogoSelectItemLayout works;
    /**
     * addWork and the nickname_confirm view route to the same onClick branch, which gives two ways
     * to submit.
     */
    private AppCompatTextView addWork;

    public UploadWorksDialog(Context context, PermissionConfirm confirm, String message) {
        super(context, R.style.NicknameDialogStyle);
        this.permissionConfirm = confirm;
        this.message = message;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_works_layout);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Full physical screen width plus bottom gravity makes this a sheet along the lower edge
        // of the screen.
        attributes.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);

        worksName = findViewById(R.id.works_name);
        works = findViewById(R.id.works_logo);
        addWork = findViewById(R.id.add_btn);
        findViewById(R.id.nickname_cancel).setOnClickListener(this);
        findViewById(R.id.nickname_confirm).setOnClickListener(this);
        addWork.setOnClickListener(this);


        worksName.setData("作品名称：", "请输入", true);
        works.setData("上传作品：",false);

        // Cancelable, so the back key dismisses the sheet without calling onRetry.
        setCancelable(true);
    }

    /**
     * Confirm and the add button call the callback before dismissing, while cancel only dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nickname_cancel:
                dismiss();
                break;
            case R.id.nickname_confirm:
            case R.id.add_btn:
                // A null callback is allowed, and the dialog still dismisses.
                if (permissionConfirm != null) {
                    permissionConfirm.onRetry();
                }
                dismiss();
                break;
        }
    }

    /**
     * onRetry carries no arguments, so it only signals that a submit button was tapped.
     */
    public interface PermissionConfirm {
        void onRetry();
    }
}
