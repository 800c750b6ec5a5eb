/*
 * Shows a form for adding a teacher: name and phone inputs marked required, a switch item, and an
 * avatar picker. Tapping the avatar row reveals a two-option text list. The first option starts an
 * image pick through the base class with the arguments 300 and 300, and the second starts a photo
 * capture. The base class's result callback onResultCall then loads the first picked item's
 * cropped image into the avatar view and keeps that media on the avatar item. The back icon
 * finishes the screen and then calls the application's removeALLActivity_.
 */
package com.pellarix.parent.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.pellarix.parent.R;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseGainImageActivity;
import com.pellarix.parent.utils.GlideUtil;
import com.pellarix.parent.widget.CommEditTextInputItemLayout;
import com.pellarix.parent.widget.CommLogoSelectItemLayout;
import com.pellarix.parent.widget.CommSigleSwitchSelectItemLayout;
import com.pellarix.parent.widget.CommTextListSelectItemLayout;

import java.util.ArrayList;
import java.util.List;

public class AddOrganTeacherActivity extends BaseGainImageActivity  {
    private CommLogoSelectItemLayout teacherLogo;
    private CommEditTextInputItemLayout teacherName,teacherContact;
    private CommSigleSwitchSelectItemLayout teacherAuthority;
    private CommTextListSelectItemLayout text_select;
    private AppCompatTextView commitBtn;

    /**
     * Fills the colour fields inherited from BaseGainImageActivity with the app's primary and
     * primary-dark colours.
     */
    @Override
    public void initAfterConfig(){
        colorPrimary=getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark=getResources().getColor(R.color.colorPrimaryDark);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The white status bar flag is set before super.onCreate, so it is already in place while
        // the base class's onCreate runs.
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, because initView looks up every widget by id and
        // initListener then attaches listeners to those same fields.
        setContentView(R.layout.activity_add_organ_teacher);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        teacherName = findViewById(R.id.teacher_name);
        teacherName.setData("老师姓名：","请输入",true);
        teacherName.setRequired(true);

        teacherContact = findViewById(R.id.teacher_contact);
        teacherContact.setData("手机号：","请输入",true);
        teacherContact.setRequired(true);

        teacherAuthority = findViewById(R.id.teacher_authority);
        teacherAuthority.setData("是否设置为管理权限", "",true,true);

        teacherLogo= findViewById(R.id.teacher_logo);
        teacherLogo.setData("头像：",false);

        commitBtn = findViewById(R.id.commit_btn);
        commitBtn.setSelected(false);

        // selectTx makes this list visible, and both of its callbacks set it back to GONE.
        text_select = findViewById(R.id.text_select);
    }
    private void initListener() {
    teacherLogo.setOnItemClikListener(new CommLogoSelectItemLayout.OnItemClikListener() {
        @Override
        public void onItem() {
            selectTx();
        }
    });
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes this screen first, then calls removeALLActivity_ on the application
                // instance.
                finish();
                back();
            }
        });
        findViewById(R.id.commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });
    }
    /**
     * Builds the option list anew on each tap and routes the choice by comparing the tapped text
     * with the same literals used to build it, so a label changed in one place must be changed in
     * both. The index argument is ignored.
     */
    private void selectTx() {
        text_select.setVisibility(View.VISIBLE);
        List<String> texts = new ArrayList<>();
        texts.add("从相册中选择");
        texts.add("拍照");
        text_select.setData(texts,new CommTextListSelectItemLayout.OnItemClikListener() {
            @Override
            public void onItem(String data,int index) {
                // The list is hidden before dispatching, so it disappears whichever option was
                // tapped.
                text_select.setVisibility(View.GONE);
                if("从相册中选择".equals(data)){
                    selectPic(300,300);
                }else if("拍照".equals(data)){
                    takePic();
                }
            }

            @Override
            public void onCancel() {
                text_select.setVisibility(View.GONE);
            }
        });
    }

    private void initData(){
        ((TextView)findViewById(R.id.title_center)).setText("添加老师");
    }
    private void back(){
        MineApplication.getInstance().removeALLActivity_();
    }
    private void next(){
    }

    /**
     * Uses only the first selected item and reads its cut path, so the avatar shows the cropped
     * image. An empty selection leaves the avatar unchanged.
     */
    @Override
    protected void onResultCall(List<LocalMedia> mSelected, boolean isImage) {
        super.onResultCall(mSelected, isImage);
        if(mSelected.size()>0){
            LocalMedia localMedia = mSelected.get(0);
            String path = localMedia.getCutPath();
            GlideUtil.glideWith(AddOrganTeacherActivity.this, teacherLogo.getImageView(),path, 2);
            // Keeps the whole LocalMedia on the avatar item as well as showing its image.
            teacherLogo.setMedia(localMedia);
        }
    }
}
