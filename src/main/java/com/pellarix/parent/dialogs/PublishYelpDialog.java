/*
 * Shows a full-width bottom sheet that displays a score in CommYelpItemLayout and takes a comment
 * capped at num characters, with a live "typed/num" counter. Send passes the score, truncated to
 * an int, and the typed text to DialogConfirm.onRetry, then dismisses. Cancel only dismisses.
 */
package com.pellarix.parent.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pellarix.parent.R;
import com.pellarix.parent.widget.CommYelpItemLayout;

public class PublishYelpDialog extends Dialog implements View.OnClickListener {
    public String message;
    public DialogConfirm dialogConfirm;
    private float value;
    /**
     * Maximum comment length. The default of 120 is always replaced by the constructor argument.
     */
    private int num = 120;
    private TextView inputNum;
    private EditText inputValue;

    public PublishYelpDialog(Context context, DialogConfirm dialogConfirm, String message, float value,int num) {
        super(context, R.style.NicknameDialogStyle);
        this.dialogConfirm = dialogConfirm;
        this.message = message;
        this.value = value;
        this.num = num;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_publish_yelp_layout);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);

        CommYelpItemLayout yelpItemLayout = (CommYelpItemLayout) findViewById(R.id.yelp);
        yelpItemLayout.setData("", value+"", (int) value,true);

        setCancelable(true);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.send).setOnClickListener(this);

        inputValue = findViewById(R.id.input_value);
        inputValue.setHint(message);
        inputNum = findViewById(R.id.input_num);
        inputValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed span, so the counter shows the
                // total. Typing the 12th character with a limit of 120 gives "12/120".
                inputNum.setText(inputValue.getText().toString().length()+"/"+num);


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // The LengthFilter blocks input beyond num characters, so the counter never goes past
        // num/num, and a num of 0 rejects all input. The field is still empty at this point, so
        // the first counter text is set by hand on the next line.
        inputValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
        inputNum.setText("0/"+num);
    }

    /**
     * Empties the field and sets the counter back to 0/num.
     */
    private void delete(){
        inputValue.setText("");
        inputNum.setText(inputValue.getText().toString().length()+"/"+num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.send:
                if (dialogConfirm != null) {
                    // The (int) cast truncates the score, so 3.8f is sent as 3. The text may be
                    // empty, because send does not check the input.
                    dialogConfirm.onRetry((int) value, inputValue.getText().toString());
                }
                dismiss();
                break;
        }
    }


    public interface DialogConfirm {
        void onRetry(int value,String desc);
    }
}
