/*
 * A static screen: it applies the theme colours and a white status bar, sets the page title and
 * closes when back is tapped.
 */
package com.pellarix.parent.course.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pellarix.parent.R;
import com.pellarix.parent.base.BaseActivity;

/**
 * "上传线下体验课", opened from UpLoadSelectCourseActivity with no extras. It only sets the title and
 * wires the back button.
 */
public class PublishOfflineCourseActivity extends BaseActivity {

    @Override
    public void initAfterConfig() {
        // Fills the inherited colour fields from the app's theme colours.
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place when the base class's
        // onCreate runs.
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        // The title below is set in code on top of this layout.
        setContentView(R.layout.activity_goto_publish_online_course);
        ((TextView) findViewById(R.id.title_center)).setText("上传线下体验课");
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
