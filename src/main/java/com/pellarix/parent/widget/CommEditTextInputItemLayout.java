/*
 * A form row with a title, an editable text field, an optional required marker and an optional
 * divider. setValue fills the field, and getValue and isEmpty read back whatever it holds at call
 * time, including the user's edits.
 */
package com.pellarix.parent.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellarix.parent.R;

public class CommEditTextInputItemLayout extends RelativeLayout {

    private TextView title;
    private EditText inputValue;
    private TextView required;
    private View line;

    public CommEditTextInputItemLayout(Context context) {
        super(context);
    }

    public CommEditTextInputItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommEditTextInputItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // setData, setValue and the getters use these views, so the layout must supply these ids.
        title = findViewById(R.id.title);
        inputValue = findViewById(R.id.input_value);
        line = findViewById(R.id.line);
        required = findViewById(R.id.required);
    }

    /**
     * 内容
     *
     * @param text
     */
    public void setValue(String text) {
        // Replaces the field's whole content; the hint set by setData shows only while the text is
        // empty.
        inputValue.setText(text);
    }

    public void setData(String titleText, String hint, boolean lineVisible) {
        title.setText(titleText);
        inputValue.setHint(hint);
        line.setVisibility(lineVisible ? View.VISIBLE : View.GONE);
    }

    public void setRequired(boolean isRequired) {
        // The marker is only shown or hidden; checking that a required field is filled is left to
        // the caller, for example through isEmpty.
        required.setVisibility(isRequired ? View.VISIBLE : View.GONE);
    }

    public String getValue() {
        return inputValue.getText().toString();
    }

    public boolean isEmpty() {
        // Whitespace-only text counts as not empty, since the text is not trimmed.
        return TextUtils.isEmpty(inputValue.getText().toString());
    }


    OnItemClikListener clikListener;

    public void setOnItemClikListener(OnItemClikListener listener) {
        clikListener = listener;
    }

    public interface OnItemClikListener {
        void onItem(int position);
    }


}
