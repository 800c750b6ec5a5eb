/*
 * Shows a centered dialog with a title, a description text and one confirm button that only closes
 * it. The constructor stores the strings, and onCreate sizes the window to 80% of the display
 * width and fills the two text views. The click handler reacts only to the confirm id.
 */
package com.pellarix.parent.dialogs;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pellarix.parent.R;

public class ConfirmNoPhoneCodeDialog extends Dialog implements View.OnClickListener {
    private String message;
    private String copyContent;
    private ClipboardManager cm;
    private PermissionConfirm permissionConfirm;

    public ConfirmNoPhoneCodeDialog(Context context, PermissionConfirm permissionConfirm, String message, String copyContent) {
        super(context, R.style.NicknameDialogStyle);
        this.permissionConfirm = permissionConfirm;
        this.message = message;
        this.copyContent = copyContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nophonecode_layout);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        // 80% of the display width, truncated by the cast: 1080 px gives 864 px, and the height
        // wraps the content.
        wl.width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.8);
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        TextView txtTitle = findViewById(R.id.title);
        txtTitle.setText(message);
        TextView tvDesc=findViewById(R.id.desc);
        // copyContent is shown as plain text in the desc view.
        tvDesc.setText(copyContent);
        TextView ok = findViewById(R.id.nickname_confirm);
        ok.setOnClickListener(this);
        // Back or outside taps also close the dialog.
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is given this listener, so no other id reaches this switch.
        switch (v.getId()) {
            case R.id.nickname_confirm:
                dismiss();
                break;
        }
    }

    private void copy() {
        // 创建一个新的文本clip对象
        ClipData clip = ClipData.newPlainText("Label", copyContent);
        // 把clip对象放在剪贴板中
        cm.setPrimaryClip(clip);
    }

    public  interface PermissionConfirm {
        void onRetry();
    }
}
