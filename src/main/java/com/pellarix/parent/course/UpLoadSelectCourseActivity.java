/*
 * Presents three upload choices as rows that share one item layout, each given its own icon and
 * title here. Tapping the offline course row opens PublishOfflineCourseActivity, and the back icon
 * closes the screen.
 */
package com.pellarix.parent.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellarix.parent.R;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.course.publish.PublishOfflineCourseActivity;

public class UpLoadSelectCourseActivity extends BaseActivity {

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_upload_course);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        // Every row reuses the child ids icon and title, so each lookup goes through the row's
        // container first; a plain findViewById(R.id.icon) would return the first match in the
        // whole tree.
        ImageView offlineCourseIcon = findViewById(R.id.offlineCourse).findViewById(R.id.icon);
        ImageView onlineCourseIcon = findViewById(R.id.onlineCourse).findViewById(R.id.icon);

        offlineCourseIcon.setImageResource(R.mipmap.ic_offline_course);
        onlineCourseIcon.setImageResource(R.mipmap.ic_online_course);
        ImageView enterSchoolServiceIcon = findViewById(R.id.enterSchoolService).findViewById(R.id.icon);
        // The in-school service row reuses the offline course icon.
        enterSchoolServiceIcon.setImageResource(R.mipmap.ic_offline_course);

        TextView offlineCourseTextView = findViewById(R.id.offlineCourse).findViewById(R.id.title);
        TextView onlineCourseTextView = findViewById(R.id.onlineCourse).findViewById(R.id.title);
        onlineCourseTextView.setText("上传在线视频课程");
        offlineCourseTextView.setText("上传线下体验课");
        TextView serviceTextView = findViewById(R.id.enterSchoolService).findViewById(R.id.title);
        serviceTextView.setText("提供进校服务");

    }

    private void initData() {
        TextView tv = (TextView) findViewById(R.id.title_center);
        tv.setText("上传课程");
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpLoadSelectCourseActivity.this.finish();
            }
        });
        findViewById(R.id.offlineCourse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UpLoadSelectCourseActivity.this, PublishOfflineCourseActivity.class);
                // CLEAR_TOP brings an existing PublishOfflineCourseActivity in the task forward
                // and closes any activities above it instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        findViewById(R.id.onlineCourse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }
}
