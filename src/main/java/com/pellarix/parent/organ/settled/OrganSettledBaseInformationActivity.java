/*
 * Sets up a plain screen titled 基础信息 that shows a next button, deselected and disabled, and wires
 * only the back icon. No listener is attached to the next button here.
 */
package com.pellarix.parent.organ.settled;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.pellarix.parent.R;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseGainImageActivity;

public class OrganSettledBaseInformationActivity extends BaseGainImageActivity {

    private AppCompatTextView nextBtn;

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_settled_base_information);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setSelected(false);
        // The button is disabled as well as deselected, so taps on it are ignored from the start.
        nextBtn.setEnabled(false);
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen, then calls the application's removeALLActivity_.
                finish();
                back();
            }
        });
    }

    private void initData() {
        TextView tv = findViewById(R.id.title_center);
        tv.setText("基础信息");
    }

    private void back() {
        MineApplication.getInstance().removeALLActivity_();
    }
}
