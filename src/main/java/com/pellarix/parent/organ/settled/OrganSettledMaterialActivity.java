/*
 * Preparation screen for organisation sign-up. The ready button starts disabled and follows one
 * boolean, isChecked, which each tap on the agreement row flips; while it is true the button is
 * enabled and tapping it opens OrganSettledCategoryActivity. The link text opens PolicyH5Activity
 * with a title and a local HTML page from the app's assets.
 */
package com.pellarix.parent.organ.settled;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.pellarix.parent.R;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseGainImageActivity;
import com.pellarix.parent.register.PolicyH5Activity;

/**
 * 准备材料
 */
public class OrganSettledMaterialActivity extends BaseGainImageActivity {
    private AppCompatTextView readyBtn;
    private ImageView protocolCheck;
    /**
     * Starts false, which matches the disabled readyBtn set in initView. The checkLayout listener
     * is the only place that changes it.
     */
    private boolean isChecked;
    private AppCompatTextView tvLink;
    private View checkLayout;
    private View organInside,organIdentity;

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_settled_material);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        readyBtn = findViewById(R.id.ready_btn);
        readyBtn.setSelected(false);
        readyBtn.setEnabled(false);
        checkLayout = findViewById(R.id.tv_link_layout);
        tvLink = findViewById(R.id.tv_link);
        protocolCheck = findViewById(R.id.protocol_check);

        organInside = findViewById(R.id.organ_inside);
        organIdentity = findViewById(R.id.organ_identity);
        // Each included row has its own child with id line. Both lookups run inside their row, so
        // each one hides that row's divider only.
        organInside.findViewById(R.id.line).setVisibility(View.GONE);
        organIdentity.findViewById(R.id.line).setVisibility(View.GONE);
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                back();
            }
        });

        findViewById(R.id.title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // This finds the same view as readyBtn. Android does not deliver clicks to a disabled
        // view, so this fires only while isChecked is true.
        findViewById(R.id.ready_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyMaterial();
            }
        });

        tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToPolicy("机构入驻说明", "file:///android_asset/htmls/user/user_proc.html");
            }
        });

        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check icon, the selected state and the enabled state are all set from the
                // flipped value together, so they cannot drift apart. For example, two taps go
                // false→true→false and leave the button disabled again.
                isChecked = !isChecked;
                protocolCheck.setImageResource(isChecked ? R.mipmap.ic_login_check_on : R.mipmap.ic_login_check_off);
                readyBtn.setSelected(isChecked);
                readyBtn.setEnabled(isChecked);
            }
        });
    }

    private void initData() {
        TextView titleCenter = findViewById(R.id.title_center);
        titleCenter.setText("准备资料");
        TextView titleRight = findViewById(R.id.title_right);
        titleRight.setText("开店帮助");
    }

    private void readyMaterial(){
        Intent intent = new Intent();
        intent.setClass(this, OrganSettledCategoryActivity.class);
        startActivity(intent);
    }

    private void jumpToPolicy(String title, String url){
        Intent intent = new Intent();
        intent.setClass(this, PolicyH5Activity.class);
        // The URL and title travel as string extras under the keys url and title.
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private void back(){
        MineApplication.getInstance().removeALLActivity_();
    }
}
