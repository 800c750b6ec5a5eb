/*
 * Shows the entry screen for publishing an online course. It sets the white status bar flag before
 * the base onCreate, inflates its layout, sets the title text and wires the back icon to finish
 * the activity.
 */
package com.pellarix.parent.course.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pellarix.parent.R;
import com.pellarix.parent.base.BaseActivity;

public class GotoPublishOnlineCourseActivity extends BaseActivity {

    private TextView saveBtn;

    @Override
    public void initAfterConfig() {
        //沉浸式顶部状态栏
        colorPrimary = this.getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = this.getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate so the base class sees it during its own setup.
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goto_publish_online_course);

        initView();
        initListener();
        initData();
    }

    private void initView() {
        saveBtn = findViewById(R.id.save_btn);
    }

    private void initData() {
        ((TextView)findViewById(R.id.title_center)).setText("发布线上课程");
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
