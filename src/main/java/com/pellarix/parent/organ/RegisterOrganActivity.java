/*
 * Registers an organization from two required text fields, the organization name and the teacher
 * name, and gates both action buttons on them. Two text watchers apply one shared rule after every
 * edit. Both buttons are enabled and selected only while both fields hold text. Each button's
 * click handler checks the fields again, teacher first, before it calls its own action method. A
 * separate helper opens the success screen.
 */
package com.pellarix.parent.organ;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import com.pellarix.parent.R;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseActivity;

public class RegisterOrganActivity extends BaseActivity {

    /**
     * Both buttons always change enabled and selected state together, so a disabled button is also
     * shown unselected.
     */
    private AppCompatTextView   createBtn;
    private AppCompatTextView   registerBtn;
    private EditText            inputOrganName;
    private EditText            inputTeacherName;

    @Override
    public void initAfterConfig() {
        // Loads both theme colours from resources into the colour fields inherited from
        // BaseActivity.
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status-bar flag is set before super.onCreate. The layout must be set before
        // initView, because findViewById returns null for views that are not yet inflated.
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_organ);
        initView();
        // initData must run after initView, since its listeners use the fields that initView
        // assigns.
        initData();
    }

    private void initView() {
        createBtn = findViewById(R.id.create_btn);
        registerBtn = findViewById(R.id.register_btn);
        inputOrganName = findViewById(R.id.input_organ_name);
        inputTeacherName =findViewById(R.id.input_teacher_name);
        // Both buttons start unselected; initData disables them too, so nothing can be pressed
        // until both fields have text.
        createBtn.setSelected(false);
        registerBtn.setSelected(false);
    }

    private void initData() {
        inputOrganName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check uses raw length with no trimming, so a field holding only spaces
                // counts as filled. For example, the name "A" with a teacher name of " " enables
                // both buttons.
                if(inputTeacherName.getText().toString().length()>0&&s.toString().length()>0){
                    createBtn.setEnabled(true);
                    createBtn.setSelected(true);
                    registerBtn.setEnabled(true);
                    registerBtn.setSelected(true);
                }else{
                    createBtn.setEnabled(false);
                    createBtn.setSelected(false);
                    registerBtn.setEnabled(false);
                    registerBtn.setSelected(false);
                }
            }
        });
        // This mirrors the organ-name watcher with the roles swapped: here the edited text is the
        // teacher name and the other field is read directly.
        inputTeacherName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputOrganName.getText().toString().length() > 0 && s.toString().length() > 0) {
                    createBtn.setEnabled(true);
                    createBtn.setSelected(true);
                    registerBtn.setEnabled(true);
                    registerBtn.setSelected(true);
                } else {
                    createBtn.setEnabled(false);
                    createBtn.setSelected(false);
                    registerBtn.setEnabled(false);
                    registerBtn.setSelected(false);
                }
            }
        });
        // The buttons are disabled after the watchers are attached, so they stay off until the
        // first edit makes both fields non-empty.
        createBtn.setEnabled(false);
        registerBtn.setEnabled(false);

        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This looks up the same view as createBtn. The emptiness checks repeat the watcher rule
        // and report the teacher name before the organ name when both are missing.
        findViewById(R.id.create_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(inputTeacherName.getText().toString())){
                    toastInCenter("请输入老师名称");
                    return;
                }
                if(TextUtils.isEmpty(inputOrganName.getText().toString())){
                    toastInCenter("请输入机构名称");
                    return;
                }
                createOrgan();
            }
        });
        // The handler uses the same two checks in the same order as the create button, then calls
        // register instead of createOrgan.
        findViewById(R.id.register_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(inputTeacherName.getText().toString())){
                    toastInCenter("请输入老师名称");
                    return;
                }
                if(TextUtils.isEmpty(inputOrganName.getText().toString())){
                    toastInCenter("请输入机构名称");
                    return;
                }
                register();
            }
        });
    }

    //创建机构
    private void createOrgan(){

    }

    //注册机构
    private void register(){

    }


    private void createOrRegiserSuccess(){
        // Starts the success screen without finishing this one, so this screen stays on the back
        // stack.
        Intent mIntent = new Intent(this,RegisterOrganSuccessActivity.class);
        startActivity(mIntent);
    }

    private void back() {
        // Delegates to the application's removeALLActivity_.
        MineApplication.getInstance().removeALLActivity_();
    }
}
