/*
 * Shows a centered dialog with a title and a text; on confirm it puts that text on the system
 * clipboard, notifies the optional listener and closes. The ClipboardManager is fetched in the
 * constructor from the passed context. copyContent is both shown in desc and used as the clip
 * body, so what the user sees is what gets copied.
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

public class CopyConfirmDialog extends Dialog implements View.OnClickListener {
    private String message;
    private String copyContent;
    private ClipboardManager cm;

    public CopyConfirmDialog(Context context, PermissionConfirm permissionConfirm, String message, String copyContent) {
        super(context, R.style.NicknameDialogStyle);
        this.permissionConfirm = permissionConfirm;
        this.message = message;
        this.copyContent = copyContent;
        // The clipboard service is looked up once here and reused by copy on each confirm.
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_copy_common_layout);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.8);
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        TextView txtTitle = findViewById(R.id.title);
        txtTitle.setText(message);
        ((TextView) findViewById(R.id.desc)).setText(copyContent);
        TextView ok=findViewById(R.id.nickname_confirm);
        ok.setOnClickListener(this);
        // Closing with back or an outside tap copies nothing and skips the listener.
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.nickname_confirm:
                // Copying happens before the listener runs, so a listener that reads the clipboard
                // already sees the new text.
                copy();
                if (permissionConfirm != null) {
                    permissionConfirm.onRetry();
                }
                dismiss();
                break;
        }
    }

    private void copy() {
        // The string is wrapped as a plain-text clip under a fixed label; setPrimaryClip replaces
        // whatever clip was there before.
        ClipData clip = ClipData.newPlainText("Label", copyContent);
        cm.setPrimaryClip(clip);
    }

    /**
     * Assigned only in the constructor; null is allowed and is checked before each call.
     */
    private  PermissionConfirm permissionConfirm;

    public  interface PermissionConfirm {
        void onRetry();
    }
}
