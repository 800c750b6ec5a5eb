/*
 * Shows a message dialog built on the common two-button layout, with the confirm button
 * relabelled. Confirm calls PermissionConfirm.onRetry before dismissing, while cancel only
 * dismisses.
 */
package com.pellarix.parent.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pellarix.parent.R;

public class PermissionConfirmDialog extends Dialog implements View.OnClickListener {
    public String message;
    public PermissionConfirm permissionConfirm;

    public PermissionConfirmDialog(Context context, PermissionConfirm confirm,String message) {
        super(context, R.style.NicknameDialogStyle);
        this.permissionConfirm = confirm;
        this.message = message;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_layout);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int deviceWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Width is 80% of the physical screen width, cast down to whole pixels. A 1080-px screen
        // gives 864, and a 1081-px screen gives 864.8, truncated to 864.
        attributes.width = (int) (deviceWidth * 0.8);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        TextView titleText = findViewById(R.id.title);
        titleText.setText(message);
        TextView confirm = findViewById(R.id.nickname_confirm);
        confirm.setText("去开启");
        // Both buttons share this dialog as their listener, and onClick tells them apart by view
        // id.
        findViewById(R.id.nickname_cancel).setOnClickListener(this);
        findViewById(R.id.nickname_confirm).setOnClickListener(this);
        // Cancelable, so the back key closes the dialog without calling onRetry.
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nickname_cancel:
                dismiss();
                break;
            case R.id.nickname_confirm:
                // The callback may be null, in which case confirm behaves like cancel.
                if (permissionConfirm != null) {
                    permissionConfirm.onRetry();
                }
                dismiss();
                break;
        }
    }

    public interface PermissionConfirm {
        void onRetry();
    }
}
