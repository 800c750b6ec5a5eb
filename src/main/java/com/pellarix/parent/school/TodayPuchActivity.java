/*
 * Shows the today's punch screen: it sets a white status bar, inflates the layout, sets the title
 * and wires the back icon, while initPage has an empty body, so the page runs no content logic of
 * its own.
 */
package com.pellarix.parent.school;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pellarix.parent.R;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.utils.ClickLimitUtils;

public class TodayPuchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_punch);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        initPage();
    }


    private void initListener(){
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rapid repeat taps are ignored.
                if(!ClickLimitUtils.canClick()){
                    return;
                }
                // The activity is finished first, and then the application's removeALLActivity_ is
                // called through back.
                finish();
                back();
            }
        });

    }

    private void initData(){
        TextView title = findViewById(R.id.title_center);
        title.setText("今日打卡");
    }

    private void back(){
        MineApplication.getInstance().removeALLActivity_();
    }

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    private void initPage(){

    }
}
