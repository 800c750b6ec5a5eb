/*
 * Lets the user pick two ID card photos, front and back, each shown in its own included panel that
 * has a title, an upload label and an image. Tapping a panel's image stores that ImageView in
 * curImage and opens the base class's picker through selectPic. The base class then calls
 * onResultCall, which loads the first chosen item's compressed path into curImage. The next button
 * starts disabled and deselected and has no listener here.
 */
package com.pellarix.parent.organ.settled;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.pellarix.parent.R;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseGainImageActivity;
import com.pellarix.parent.utils.GlideUtil;

import java.util.List;

public class OrganSettledIdCardActivity extends BaseGainImageActivity {

    private TextView idcardTitle, idcardUploadText;
    private ImageView idcardImage;

    private TextView idcardBackTitle, idcardBackUploadText;
    private ImageView idcardBackImage;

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
        setContentView(R.layout.activity_organ_settled_idcard);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setSelected(false);
        nextBtn.setEnabled(false);

        // Both panels use the same child ids, so each child is looked up under its own panel's
        // root. A lookup from the activity would return the first match, which is the front
        // panel's view, for both panels.
        View idcard = findViewById(R.id.organ_idcard);
        idcardTitle = idcard.findViewById(R.id.title);
        idcardUploadText = idcard.findViewById(R.id.upload_text);
        idcardImage = idcard.findViewById(R.id.image);
        idcardTitle.setText("身份证正面");

        View idcardBack = findViewById(R.id.organ_idcard_back);
        idcardBackTitle = idcardBack.findViewById(R.id.title);
        idcardBackUploadText = idcardBack.findViewById(R.id.upload_text);
        idcardBackImage = idcardBack.findViewById(R.id.image);
        idcardBackTitle.setText("身份证反面");
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                back();
            }
        });
        idcardBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // curImage must be set before selectPic, because the result callback loads into
                // whichever image was tapped last.
                curImage = idcardBackImage;
                selectPic();
            }
        });
        idcardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                curImage = idcardImage;
                selectPic();
            }
        });
    }

    private void initData() {
        TextView tv = findViewById(R.id.title_center);
        tv.setText("选择身份证");
    }

    private void back() {
        MineApplication.getInstance().removeALLActivity_();
    }

    /**
     * Target of the next picker result. It is null until one of the two images is tapped.
     */
    private ImageView curImage;
    @Override
    protected void onResultCall(List<LocalMedia> result, boolean isImage) {
        super.onResultCall(result, isImage);
        // An empty result is ignored and the image keeps its current picture. When several items
        // come back, only the first one is used.
        if (result.size() > 0) {
            // The compressed path is loaded, not the original file path.
            String path = result.get(0).getCompressPath();
            GlideUtil.glideWith(this, curImage, path, 8);
        }
    }
}
