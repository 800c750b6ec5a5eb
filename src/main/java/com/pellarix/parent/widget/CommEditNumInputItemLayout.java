/*
 * A form row with a title, a text input with a hint and an optional divider line; getValue and
 * isEmpty read the input's current text each time they are called.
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

public class CommEditNumInputItemLayout extends RelativeLayout {

    private TextView title;
    private EditText inputValue;
    private View line;

    public CommEditNumInputItemLayout(Context context) {
        super(context);
    }

    public CommEditNumInputItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommEditNumInputItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * setData and the getters use these views, so the layout must supply these ids.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = findViewById(R.id.title);
        inputValue = findViewById(R.id.input_value);
        line = findViewById(R.id.line);
    }

    /**
     * 内容
     *
     * @param titleText
     * @param hint
     */
    public void setData(String titleText, String hint, boolean lineVisible) {
        title.setText(titleText);
        inputValue.setHint(hint);

        // GONE rather than INVISIBLE, so a hidden divider takes no space.
        line.setVisibility(lineVisible ? View.VISIBLE : View.GONE);

    }

    public String getValue() {
        // Returns the text as typed, without trimming.
        return inputValue.getText().toString();
    }

    public boolean isEmpty() {
        // True only when the text has no characters; whitespace-only input counts as filled.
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
