/*
 * Confirmation screen shown after an organization is registered. Its title is set in code. The
 * back icon and the next button both open the child-list screen with the extra "from" set to
 * "other". Neither handler finishes this activity, so this screen stays below the one it starts.
 */
package com.pellarix.parent.organ;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.pellarix.parent.R;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.student.MyChildListActivity;

public class RegisterOrganSuccessActivity extends BaseActivity {

    AppCompatTextView next_btn;

    @Override
    public void initAfterConfig() {
        // Loads both theme colours from resources into the colour fields inherited from
        // BaseActivity.
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status-bar flag is set before super.onCreate. initView must run before initData,
        // which attaches a listener to next_btn.
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_organ_success);
        initView();
        initData();
    }

    private void initView() {
        TextView midleTitle = findViewById(R.id.title_center);
        next_btn = findViewById(R.id.next_btn);
        midleTitle.setText("完成");
    }

    private void initData() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon does not call finish; it starts the same screen as the next
                // button.
                Intent mIntent = new Intent(RegisterOrganSuccessActivity.this, MyChildListActivity.class);
                mIntent.putExtra("from", "other");
                startActivity(mIntent);
            }
        });
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(RegisterOrganSuccessActivity.this, MyChildListActivity.class);
                mIntent.putExtra("from", "other");
                startActivity(mIntent);
            }
        });
    }

    private void back(){
        // Delegates to the application's removeALLActivity_.
        MineApplication.getInstance().removeALLActivity_();
    }
}
