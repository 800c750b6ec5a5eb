/*
 * Shows a centered two-button confirmation whose title comes from the constructor, and whose
 * confirm button passes an integer origin code back to the caller. The constructor stores the
 * listener, message and code. onCreate sizes the window and routes both buttons to one click
 * handler that dispatches on the view id.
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

/**
 * Centered confirm dialog at 80% of screen width. Cancel only closes it. Confirm reports fromOrigin
 * to the listener and then closes.
 */
public class CommConfirmDialog extends Dialog implements View.OnClickListener {
    public PermissionConfirm permissionConfirm;
    public String message;
    public int fromOrigin;
    /**
     * Candidate values for fromOrigin; this class only forwards the stored code and never compares
     * it with these constants.
     */
    public static final int dialog_from_online = 1;
    public static final int dialog_from_recovery = 2;
    public static final int dialog_from_qa_envi = 3;
    public static final int dialog_from_dev_envi = 4;

    /**
     * The listener may be null. The message is read only in onCreate, so setting the public field
     * afterwards does not change the shown title.
     */
    public CommConfirmDialog(Context context, PermissionConfirm permissionConfirm, String message,int fromOrigin) {
        super(context, R.style.NicknameDialogStyle);
        this.permissionConfirm = permissionConfirm;
        this.message = message;
        this.fromOrigin = fromOrigin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_layout);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        // The width is 80% of the system display width, truncated by the int cast: a 1080 px
        // screen gives 864 px, and the height follows the content.
        wl.width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.8);
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        TextView txtTitle = findViewById(R.id.title);
        txtTitle.setText(message);
        findViewById(R.id.nickname_cancel).setOnClickListener(this);
        findViewById(R.id.nickname_confirm).setOnClickListener(this);
        // Back or outside taps close the dialog without calling the listener, the same as the
        // cancel button.
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nickname_cancel:
                dismiss();
                break;
            case R.id.nickname_confirm:
                // With a null listener, confirm simply closes the dialog.
                if (permissionConfirm != null) {
                    permissionConfirm.onRetry(fromOrigin);
                }
                dismiss();
                break;
        }
    }

    public interface PermissionConfirm {
        void onRetry(int from);
    }
}
