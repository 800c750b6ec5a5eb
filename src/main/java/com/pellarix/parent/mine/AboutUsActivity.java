/*
 * Static "about us" screen that sets the header title and wires the back button, which finishes
 * this activity and then has MineApplication remove every activity it tracks.
 */
package com.pellarix.parent.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pellarix.parent.R;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // initView has an empty body; the header text is set in initData.
        initView();
        initData();
        initListener();
    }

    private void initView() {

    }

    private void initData() {
        ((TextView) findViewById(R.id.title_center)).setText("关于我们");
    }

    private void initListener() {
        // Unlike AboutCyActivity, there is no ClickLimitUtils check here, so each tap runs both
        // the finish call and the removal.
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutUsActivity.this.finish();
                back();
            }
        });
    }

    private void back() {
        MineApplication.getInstance().removeALLActivity_();
    }

}
