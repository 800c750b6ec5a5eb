/*
 * Lets the parent edit their profile: the nickname through a text input dialog, gender through a
 * two-choice list dialog, the avatar from the album or the camera through the base class, while
 * the phone row opens ChangePhoneActivity. Edits stay only in the item views and mAvatarFilePath
 * until the back icon is pressed. Then, if a logged-in user with a token exists, the non-empty
 * values are copied into the UserInfo, saved to preferences, set on LoginAPI and posted on
 * EventBus, where MineFragment refreshes its header. The activity finishes either way.
 */
package com.pellarix.parent.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.pellarix.parent.R;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseGainImageActivity;
import com.pellarix.parent.dialogs.CommInputDialog;
import com.pellarix.parent.dialogs.CommTextListItemDialog;
import com.pellarix.parent.register.ChangePhoneActivity;
import com.pellarix.parent.utils.ClickLimitUtils;
import com.pellarix.parent.utils.GlideUtil;
import com.pellarix.parent.utils.PreferencesUtils;
import com.pellarix.parent.widget.CommImageSelectItemLayout;
import com.pellarix.parent.widget.CommTextListSelectItemLayout;
import com.pellarix.parent.widget.CommTextSelectItemLayout;
import com.pellarix.parent.wxapi.LoginAPI;
import com.pellarix.parent.wxapi.beans.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonalDataActivity extends BaseGainImageActivity {

    private CommTextSelectItemLayout phone,name,gender;
    private CommImageSelectItemLayout tx;
    private CommTextListSelectItemLayout text_select;
    /**
     * Stays empty until an image comes back from the picker, so the save step changes the icon
     * only after a pick.
     */
    private String mAvatarFilePath = "";
    private AppCompatImageView parentAvatar;

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        // initView must come before initListener, whose handlers use the item fields assigned
        // there.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        phone=findViewById(R.id.phone_layout);
        name=findViewById(R.id.name_layout);
        gender=findViewById(R.id.gender_layout);
        tx=findViewById(R.id.tx_layout);
        tx.setData("头像",true);
        phone.setFouceData("手机号","请输入电话号码",false,true,false);
        // Phone and nickname start empty; the stored UserInfo is never loaded into these rows, so
        // saving changes only the fields the user actually edited.
        phone.setValue("");
        name.setFouceData("昵称","请输入用户昵称",true,true,false);
        name.setValue("");
        gender.setFouceData("性别","男",false,true,false);
        text_select=findViewById(R.id.text_select);
        parentAvatar=(AppCompatImageView)findViewById(R.id.image);
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickLimitUtils.canClick()) {
                    return;
                }
                UserInfo userInfo = LoginAPI.get().getUserInfo();
                // Without a logged-in user holding a token, the edits are dropped and the page
                // just closes.
                if (userInfo != null&&!TextUtils.isEmpty(userInfo.token)){
                        // Each field is copied only when non-empty. For example, if only gender
                        // was changed to "女", the name value is still "" and userInfo.name keeps
                        // its stored value.
                        if (!TextUtils.isEmpty(name.getValue())){
                            userInfo.name=name.getValue();
                        }
                        if (!TextUtils.isEmpty(mAvatarFilePath)){
                            // The icon becomes the local cropped file path, which MineFragment
                            // then loads through GlideUtil.
                            userInfo.icon=mAvatarFilePath;
                        }
                        if (!TextUtils.isEmpty(gender.getValue())){
                            userInfo.gender=gender.getValue();
                        }
                        PreferencesUtils.get().putObject("UserInfo",userInfo);
                        LoginAPI.get().setUserInfo(userInfo);
                        // The same UserInfo object goes to preferences, LoginAPI and the bus, so
                        // all three hold the edited values.
                        EventBus.getDefault().post(userInfo);
                    }
                finish();
                back();
            }
        });
        gender.setOnItemClikListener(new CommTextSelectItemLayout.OnItemClikListener() {
            @Override
            public void onItem() {
                List<String> strings=new ArrayList<>();
                strings.add("男");
                strings.add("女");
                CommTextListItemDialog dialog=new CommTextListItemDialog(PersonalDataActivity.this, new CommTextListItemDialog.PermissionConfirm() {
                    @Override
                    public void onRetry(String text,int position) {
                        gender.setValue(text);
                    }
                },strings);
                dialog.show();
            }
        });
        name.setOnItemClikListener(new CommTextSelectItemLayout.OnItemClikListener() {
            @Override
            public void onItem() {
                CommInputDialog dialog=new CommInputDialog(PersonalDataActivity.this, new CommInputDialog.PermissionConfirm() {
                    @Override
                    public void onRetry(String text) {
                        name.setValue(text);
                    }
                },"修改姓名：","请输入真实姓名");
                dialog.show();
            }
        });
        phone.setOnItemClikListener(new CommTextSelectItemLayout.OnItemClikListener() {
            @Override
            public void onItem() {
                Intent intent = new Intent(PersonalDataActivity.this, ChangePhoneActivity.class);
                // CLEAR_TOP brings an existing ChangePhoneActivity forward instead of stacking
                // another one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        tx.setOnItemClikListener(new CommImageSelectItemLayout.OnItemClikListener() {
            @Override
            public void onItem() {
                selectTx();
            }
        });
    }

    private void initData() {
        TextView textView=findViewById(R.id.title_center);
        textView.setText("家长信息");
    }

    private void back() {
        MineApplication.getInstance().removeALLActivity_();
    }

    private void selectTx() {
        // The in-layout choice panel is shown here and hidden again after either a choice or a
        // cancel.
        text_select.setVisibility(View.VISIBLE);
        List<String> strings=new ArrayList<>();
        strings.add("从相册中选择");
        strings.add("拍照");
        text_select.setData(strings, new CommTextListSelectItemLayout.OnItemClikListener() {
            @Override
            public void onItem(String text, int positon) {
                // Choices are matched by their label text, so these strings must equal the ones
                // added to the list above.
                if ("从相册中选择".equals(text)){
                    selectPic(300,300);
                }else if ("拍照".equals(text)){
                    takePic();
                }
                text_select.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                text_select.setVisibility(View.GONE);
            }
        });

    }


    @Override
    protected void onResultCall(List<LocalMedia> selectList, boolean isImage) {
        super.onResultCall(selectList, isImage);
        // Only the first picked item is used, through its cropped path; a null or empty result
        // leaves the previous avatar and path unchanged.
        if (selectList != null && selectList.size() > 0) {
            mAvatarFilePath = selectList.get(0).getCutPath();
            GlideUtil.glideWith(this, parentAvatar, mAvatarFilePath, 8);
        }
    }
}
