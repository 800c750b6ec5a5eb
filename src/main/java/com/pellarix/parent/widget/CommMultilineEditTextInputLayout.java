/*
 * Wraps an EditText so that its current length is shown against a limit, with a button that clears
 * the text. The counter is refreshed by the TextWatcher on every edit and by delete, and both use
 * num, so setData should run before the counter text is relied on. setData sets the title, hint,
 * limit and a LengthFilter. getValue and isEmpty read the text straight from the EditText.
 */
package com.pellarix.parent.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellarix.parent.R;

/**
 * Multiline text field with a title, a clear button and a live "typed/limit" counter. The limit is
 * 120 until setData changes it.
 */
public class CommMultilineEditTextInputLayout extends RelativeLayout {

    private TextView title;
    private EditText inputValue;
    private TextView inputNum;

    public CommMultilineEditTextInputLayout(Context context) {
        super(context);
    }

    public CommMultilineEditTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommMultilineEditTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = findViewById(R.id.title);
        inputValue = findViewById(R.id.input_value);
        inputNum = findViewById(R.id.input_num);
        findViewById(R.id.input_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        inputValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the EditText rather than s, but both hold the new text here, giving for
                // example "37/120" after 37 characters with the default limit.
                String val = inputValue.getText().toString();//得到输入框的内容
                inputNum.setText(val.length() + "/" + num);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void delete() {
        // Clearing the text also fires the TextWatcher, and the following lines then write the
        // same "0/num" text directly.
        inputValue.setText("");
        String val = inputValue.getText().toString();//得到输入框的内容
        inputNum.setText(val.length() + "/" + num);
    }

    /**
     * Until setData runs, 120 only feeds the counter text, because no LengthFilter is installed
     * yet.
     */
    private int num = 120;

    public void setData(String titleStr, String hint, int num) {
        // An empty or null title hides the title view, and a later call with a non-empty title
        // sets its text but does not make it visible again.
        if (TextUtils.isEmpty(titleStr)) {
            title.setVisibility(GONE);
        } else {
            title.setText(titleStr);
        }
        inputValue.setHint(hint);
        this.num = num;
        // Replaces any existing filters with one LengthFilter, so typed input is capped at num
        // characters.
        inputValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.num)});
        inputNum.setText("0/" + this.num);
    }

    public void setData(String titleStr, String hint, int num, boolean isWhite) {
        if (TextUtils.isEmpty(titleStr)) {
            title.setVisibility(GONE);
        } else {
            title.setText(titleStr);
        }
        // When isWhite is true the background is left as the layout gives it; otherwise it is set
        // from the colors_f7f8fa resource.
        if (!isWhite) {
            inputValue.setBackgroundColor(getResources().getColor(R.color.colors_f7f8fa));
        }
        inputValue.setHint(hint);
        this.num = num;
        inputValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.num)});
        inputNum.setText("0/" + this.num);
    }

    public String getValue() {
        return inputValue.getText().toString();
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(inputValue.getText().toString());
    }

    OnItemClikListener clikListener;

    public void setOnItemClikListener(OnItemClikListener clikListener) {
        this.clikListener = clikListener;
    }

    public interface OnItemClikListener {
        public void onItem(int selected);
    }

}
