/*
 * Builds a dropdown popup menu with one fixed-size row per string and reports the tapped row's
 * text through EditConfirm. Both constructors copy the strings and call init, which builds the
 * rows and wraps them in a focusable PopupWindow. show and hide act only on that window, so they
 * depend on init having run.
 */
package com.pellarix.parent.widget.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellarix.parent.R;
import com.pellarix.parent.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CommEditCustomPopMenuLayout {
    private Context context;
    private PopupWindow popWindow;
    private List<String> strings;
    private LinearLayout main;
    private EditConfirm confirm;
    //定宽，默认是90
    private int itemW = 90;
    //定高，默认是30
    private int itemH = 30;

    public CommEditCustomPopMenuLayout(Context context, List<String> strings, EditConfirm confirm) {
        this.context = context;
        // The caller's list is copied, so later changes to it do not alter the menu.
        this.strings = new ArrayList<>();
        this.strings.addAll(strings);
        this.confirm = confirm;
        init();
    }

    public CommEditCustomPopMenuLayout(Context context, List<String> strings, EditConfirm confirm, int itemW, int itemH) {
        this.context = context;
        this.strings = new ArrayList<>();
        this.strings.addAll(strings);
        this.confirm = confirm;
        // These sizes are in dp and are converted in init, so they must be set before init runs.
        this.itemH = itemH;
        this.itemW = itemW;
        init();
    }

    void init() {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_custom_pop_edit_menu, null);
        main = root.findViewById(R.id.main);
        for (int i = 0; i < strings.size(); i++) {
            View row = LayoutInflater.from(context).inflate(R.layout.layout_custom_pop_edit_menu_iten, null);
            ((TextView) row.findViewById(R.id.name)).setText(strings.get(i));
            // The last row hides its divider line; with a single string, that one row has none.
            if (i == strings.size() - 1) {
                row.findViewById(R.id.line).setVisibility(View.GONE);
            }
            //x dp 加宽
            int widthPx = DensityUtils.dp2px(context, itemW);
            //dp 加高
            int heightPx = DensityUtils.dp2px(context, itemH);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPx, heightPx);
            main.addView(row, layoutParams);
            // The row's text is stored as its tag, so the listener reads it back from the clicked
            // view.
            row.setTag(strings.get(i));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    if (confirm != null) {
                        // The type argument is always 0; the value is the row's text.
                        confirm.onButton(0, tag);
                    }
                    hide();
                }
            });
        }
        // With an empty list, the window holds only the inflated root and no rows.
        popWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(null);
        popWindow.setFocusable(true);
    }

    public void show(View view) {
        popWindow.showAsDropDown(view);
    }

    public void hide() {
        popWindow.dismiss();
    }

    public interface EditConfirm {
        void onButton(int type, String value);
    }
}
