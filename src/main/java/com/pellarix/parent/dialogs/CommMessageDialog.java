/*
 * Shows a centered notice with a title, a body text and one acknowledge button. It reuses the copy
 * dialog layout, forces the desc view visible and relabels the confirm button. The button notifies
 * the optional listener and then closes.
 */
package com.pellarix.parent.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pellarix.parent.R;

public class CommMessageDialog extends Dialog implements View.OnClickListener {
    private PermissionConfirm permissionConfirm;
    private String message;
    private String content;

    public CommMessageDialog(Context context, PermissionConfirm permissionConfirm, String message, String content) {
        super(context, R.style.NicknameDialogStyle);
        this.permissionConfirm = permissionConfirm;
        this.message = message;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_copy_common_layout);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        // 80% of the display width, truncated: a 720 px screen gives 576 px.
        wl.width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.8);
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        TextView txtTitle = findViewById(R.id.title);
        txtTitle.setText(message);
        TextView desc=findViewById(R.id.desc);
        // desc is made VISIBLE here rather than relying on the shared layout's initial state, so
        // the body always shows.
        desc.setVisibility(View.VISIBLE);
        desc.setText(content);
        TextView confirm=findViewById(R.id.nickname_confirm);
        confirm.setText("知道了");
        confirm.setOnClickListener(this);
        // Back or outside taps close the dialog without calling the listener.
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nickname_confirm:
                // A null listener is allowed; the button then only closes.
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
