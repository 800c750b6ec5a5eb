/*
 * Shows a full-width bottom sheet with message as its description and the given score in a
 * CommYelpItemLayout. The cancel button is the only click handled, and it just dismisses the
 * sheet.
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
import android.widget.TextView;

import com.pellarix.parent.R;
import com.pellarix.parent.widget.CommYelpItemLayout;

public class ParentYelpDialog extends Dialog implements View.OnClickListener {
    public String message;
    public DialogConfirm dialogConfirm;
    private float value;

    public ParentYelpDialog(Context context, DialogConfirm dialogConfirm, String message, float value) {
        super(context, R.style.NicknameDialogStyle);
        this.dialogConfirm = dialogConfirm;
        this.message = message;
        this.value = value;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_parent_yelp_layout);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);

        TextView titleText = findViewById(R.id.desc);
        titleText.setText(message);

        CommYelpItemLayout yelpItemLayout = findViewById(R.id.yelp);
        // The score goes in twice: as text from float concatenation, and as an int cast that
        // truncates toward zero. So 4.5f gives "4.5" and 4, 4f gives "4.0" and 4, and -2.5f gives
        // "-2.5" and -2.
        yelpItemLayout.setData("", value+"", (int) value,true);

        // setCancelable(true) lets the back key close the sheet, bypassing onClick.
        setCancelable(true);

        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.cancel){
            dismiss();
        }
    }


    public interface DialogConfirm {
        /**
         * onRetry takes the score as a whole int rather than the float held in value.
         */
        void onRetry(int value);
    }
}
