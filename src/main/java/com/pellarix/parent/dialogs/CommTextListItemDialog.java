/*
 * Lets the user pick one string from a list through a CommTextListSelectItemLayout, in a
 * full-width dialog at the bottom of the screen. The constructor copies the list; onCreate sizes
 * the window and calls selectTx, which hands the data and a callback to the widget. Picking an
 * item reports its value and position to the optional listener and closes, while the widget's
 * cancel path only closes.
 */
package com.pellarix.parent.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pellarix.parent.R;
import com.pellarix.parent.widget.CommTextListSelectItemLayout;

import java.util.ArrayList;
import java.util.List;

public class CommTextListItemDialog extends Dialog{
    private CommTextListSelectItemLayout text_select;
    private PermissionConfirm permissionConfirm;
    private List<String> mData = new ArrayList<>();

    public CommTextListItemDialog(Context context, PermissionConfirm permissionConfirm, List<String> data) {
        super(context, R.style.NicknameDialogStyle);
        this.permissionConfirm = permissionConfirm;
        // A null list throws here; the copy keeps later changes to the caller's list out of the
        // dialog.
        mData.addAll(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comm_text_list_item_layout);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);

        text_select = findViewById(R.id.text_select);

        setCancelable(true);
         // selectTx must run after the lookup above, since it dereferences text_select.
         selectTx();
    }
    private void selectTx( ) {
        // The widget is made visible here rather than relying on its layout state, so the choices
        // always show.
        text_select.setVisibility(View.VISIBLE);
        text_select.setData(mData, new CommTextListSelectItemLayout.OnItemClikListener() {
            @Override
            public void onItem(String value,int position) {
                // The listener runs before dismiss, so it sees the choice while the dialog is
                // still showing.
                if (permissionConfirm!=null) {
                    permissionConfirm.onRetry(value,position);
                }
                dismiss();
            }

            @Override
            public void onCancel() {
                // Cancelling from the widget closes without notifying the listener.
                dismiss();
            }
        });
    }
    public interface PermissionConfirm {
        void onRetry(String value,int position);
    }
}
