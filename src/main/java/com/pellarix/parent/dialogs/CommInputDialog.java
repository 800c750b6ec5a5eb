/*
 * Collects one line of text in a full-width dialog at the bottom of the screen and hands it to a
 * listener. onCreate passes the title and hint to a CommEditTextInputItemLayout. A watcher on the
 * EditText switches the add button's selected state as text appears or is cleared. The add click
 * reads the value back from the layout widget, refuses empty input with a toast, and otherwise
 * reports the value and closes; the delete view only closes.
 */
package com.pellarix.parent.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.pellarix.parent.R;
import com.pellarix.parent.widget.CommEditTextInputItemLayout;

public class CommInputDialog extends Dialog implements View.OnClickListener {
    public PermissionConfirm permissionConfirm;
    public String message;
    public String hint;

    private AppCompatTextView addWork;
    private CommEditTextInputItemLayout worksName;

    /**
     * The listener may be null; message and hint are applied only when onCreate runs.
     */
    public CommInputDialog(Context context, PermissionConfirm permissionConfirm, String message, String hint) {
        super(context, R.style.NicknameDialogStyle);
        this.permissionConfirm = permissionConfirm;
        this.message = message;
        this.hint = hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comm_input_layout);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        // Full screen width with Gravity.BOTTOM makes the window sit along the bottom edge, with
        // the height wrapping its content.
        wl.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        worksName = findViewById(R.id.works_name);
        addWork = findViewById(R.id.add_btn);
        findViewById(R.id.delete).setOnClickListener(this);
        addWork.setOnClickListener(this);
        // message and hint go to the input widget, and the field is not marked required.
        worksName.setData(message, hint, false);
        worksName.setRequired(false);
        setCancelable(true);
        EditText et = findViewById(R.id.input_value);
        // The watcher only drives the button's selected look; add clicks are handled whether or
        // not the button is selected.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Any character counts here, whitespace included: typing a single space selects
                // the button.
                if (editable.toString().length() > 0) {
                    addWork.setSelected(true);
                } else {
                    addWork.setSelected(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_btn:
                // With a null listener the empty check is skipped, and the click falls through to
                // dismiss.
                if (permissionConfirm != null) {
                    // TextUtils.isEmpty blocks null or "" only, so a value made only of spaces is
                    // still reported to the listener.
                    if (!TextUtils.isEmpty(worksName.getValue())) {
                        permissionConfirm.onRetry(worksName.getValue());
                    } else {
                        Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // An empty field keeps the dialog open; otherwise the add click closes it.
                dismiss();
                break;
            // Delete closes the dialog without calling the listener.
            case R.id.delete:
                dismiss();
                break;
        }
    }

    public interface PermissionConfirm {
        void onRetry(String value);
    }
}
