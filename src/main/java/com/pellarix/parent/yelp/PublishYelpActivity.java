/*
 * Screen for writing a review in a multiline input and choosing images to go with it. selectPic
 * asks for the two storage permissions and, once they are granted, opens the picker for up to
 * pickMax images. The picker's answer arrives in onActivityResult, which builds one
 * GalleryImageBean per chosen item from its compress path.
 */
package com.pellarix.parent.yelp;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pellarix.parent.R;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.entity.GalleryImageBean;
import com.pellarix.parent.utils.ImageSelectUtils;
import com.pellarix.parent.widget.CommMultilineEditTextInputLayout;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;

public class PublishYelpActivity extends BaseActivity {

    private CommMultilineEditTextInputLayout editTextInputLayout;
    private TextView saveBtn;

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar flag is set before super.onCreate, so the base class sees it during its
        // own setup.
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_yelp);
        initView();
        initListener();
        initData();
    }


    private void initView() {
        editTextInputLayout = (CommMultilineEditTextInputLayout) findViewById(R.id.input_content);
        // The empty first argument, the hint, 60 and false are handed to
        // CommMultilineEditTextInputLayout, which decides how each one is used.
        editTextInputLayout.setData("", "请输入您的点评", 60, false);
    }


    protected void selectPic(int pickMax) {
        requestPermission(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // This runs only from the permission callback, so the picker opens after access is
                // granted. PublishYelpActivity.this is needed because a plain this here would
                // refer to the Action.
                ImageSelectUtils.imageSelectPickPublish(PublishYelpActivity.this, pickMax, 0, 0);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return for PictureConfig.CHOOSE_REQUEST is handled; a cancelled pick
        // or any other request code leaves the method with nothing done.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list.size() > 0) {
                List<GalleryImageBean> beanList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    GalleryImageBean bean = new GalleryImageBean();
                    // Each bean takes the item's compress path rather than its original path.
                    bean.filePath = list.get(i).getCompressPath();
                    beanList.add(bean);
                }
            }
        }
    }


    private void initData() {

    }

    private void initListener() {

    }
}
