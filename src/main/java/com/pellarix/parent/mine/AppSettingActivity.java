/*
 * Settings list screen that looks up four CommSettingItemLayout rows, gives each a label with the
 * same icon, and sets the header to 设置. Of these rows, only the about row gets a click handler; it
 * opens AboutUsActivity with the CLEAR_TOP and NEW_TASK flags. Back finishes the screen and then
 * clears every activity that MineApplication tracks.
 */
package com.pellarix.parent.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pellarix.parent.R;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.widget.CommSettingItemLayout;

public class AppSettingActivity extends BaseActivity {

    /**
     * These rows are filled in initView and must be set before initListener attaches the about
     * row's handler.
     */
    private CommSettingItemLayout contacts,clean,about,update;

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_list);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        contacts=findViewById(R.id.contacts);
        clean=findViewById(R.id.clean);
        about=findViewById(R.id.about);
        update=findViewById(R.id.update);

        contacts.setData("联系冲崖",R.mipmap.ic_multi_person);
        clean.setData("清除缓存",R.mipmap.ic_multi_person);
        about.setData("关于我们",R.mipmap.ic_multi_person);
        update.setData("检查更新",R.mipmap.ic_multi_person);
    }

    private void initData() {
        ((TextView) findViewById(R.id.title_center)).setText("设置");
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSettingActivity.this.finish();
                back();
            }
        });

        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AppSettingActivity.this, AboutUsActivity.class);
                // CLEAR_TOP brings an AboutUsActivity that is already in the task to the front by
                // finishing the activities above it, instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

    }

    /**
     * Called by the back button after finish(); MineApplication drops all the activities it keeps,
     * not only this one.
     */
    private void back() {
        MineApplication.getInstance().removeALLActivity_();
    }

}
