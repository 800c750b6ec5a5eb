/*
 * A bottom navigation bar that inflates four tab containers into itself, listens for taps on them,
 * and highlights the chosen tab by marking that container's children as selected. A tap on the
 * send or mine tab first clears both highlights, then reports the tab's position to the registered
 * listener, then highlights that tab. setCheckIndex applies the same highlight from code without
 * notifying anyone. Nothing reacts to taps until setOnTabCheck has supplied a listener.
 */
package com.pellarix.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pellarix.parent.R;

/**
 * 底部菜单选择
 */
public class BottomTabLayout extends LinearLayout implements View.OnClickListener {

    View currentCheckView;
    BottomTabCheckListem bottomTabCheckListem;

    public BottomTabLayout(Context context) {
        super(context);
        init();
    }

    public BottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        // Inflating into this makes the tab ids children of this view, so onFinishInflate can find
        // them. onFinishInflate runs by itself only when this view comes from XML, so it is called
        // here as well for a view created in code.
        inflate(getContext(), R.layout.layout_bottom_tab, this);
        onFinishInflate();
    }

    LinearLayout ll_tab_home;
    LinearLayout ll_tab_send;
    LinearLayout ll_tab_message;
    LinearLayout ll_tab_mine;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ll_tab_home = findViewById(R.id.ll_tab_home);
        ll_tab_send = findViewById(R.id.ll_tab_send);
        ll_tab_message = findViewById(R.id.ll_tab_message);
        ll_tab_mine = findViewById(R.id.ll_tab_mine);
        ll_tab_home.setOnClickListener(this);
        ll_tab_send.setOnClickListener(this);
        ll_tab_message.setOnClickListener(this);
        ll_tab_mine.setOnClickListener(this);
    }

    /**
     * 设置底部菜单回调
     *
     * @param bottomTabCheckListem
     */
    public void setOnTabCheck(BottomTabCheckListem bottomTabCheckListem) {
        this.bottomTabCheckListem = bottomTabCheckListem;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap changes no highlight at all, so the bar stays as it was.
        if (bottomTabCheckListem == null) return;
        // Clearing first keeps at most one of send and mine highlighted. A tap on home or message
        // still clears both and selects nothing.
        clearCheckLayout();
        switch (v.getId()) {
            case R.id.ll_tab_send:
                // Positions are 0 for send and 1 for mine, the same numbers setCheckIndex accepts.
                // The listener runs before the highlight is applied.
                bottomTabCheckListem.onCheck(0);
                checkLayout(ll_tab_send, true);
                break;
            case R.id.ll_tab_mine:
                bottomTabCheckListem.onCheck(1);
                checkLayout(ll_tab_mine, true);
                break;
        }
    }

    public void clearCheckLayout() {
        checkLayout(ll_tab_send, false);
        checkLayout(ll_tab_mine, false);
    }

    /**
     * Marks the direct children, not the container itself, so their state-dependent drawables
     * switch. A container with no children is left unchanged.
     */
    public void checkLayout(LinearLayout linearLayout, boolean select) {
        int count = linearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            linearLayout.getChildAt(i).setSelected(select);
        }
    }

    /**
     * Any index other than 0 or 1 just clears both highlights.
     */
    public void setCheckIndex(int index) {
        clearCheckLayout();

        switch (index) {

            case 0:
                checkLayout(ll_tab_send, true);

                break;
            case 1:
                checkLayout(ll_tab_mine, true);
                break;


        }
    }

    public interface BottomTabCheckListem {
        void onClick(int position);

        void onCheck(int position);
    }

}
