/*
 * Sets up a form with two image upload slots, one for the business licence and one for the permit,
 * plus three text inputs. Tapping either slot's image stores that view in curImage and then calls
 * selectPic(). The picked result comes back through onResultCall, which loads the first item's
 * compressed path into the slot that was last tapped. The next button is set to unselected and
 * disabled when the view is built.
 */
package com.pellarix.parent.organ.settled;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.pellarix.parent.R;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseGainImageActivity;
import com.pellarix.parent.utils.GlideUtil;

import java.util.List;

public class OrganSettledLicenceActivity extends BaseGainImageActivity {

    private TextView licenceTitle, licenceUploadText; //营业执照
    private TextView permitTitle, permitUploadText; //许可证
    private ImageView licenceImage,permitImage;
    private AppCompatTextView nextBtn;
    /**
     * Shared between the two image click listeners and onResultCall. It holds whichever slot was
     * tapped last, so a picked image lands in that slot and not the other.
     */
    private ImageView curImage;

    private EditText inputContacts,inputContactNum,inputOrganName;

    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_settled_licences);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setSelected(false);
        nextBtn.setEnabled(false);

        View organLicence = findViewById(R.id.organ_licence);
        // Both slots include a layout with the same child ids (title, upload_text, image).
        // Searching inside organLicence, and below inside organPermit, rather than from the
        // activity keeps the two slots' views apart.
        licenceTitle = organLicence.findViewById(R.id.title);
        licenceUploadText = organLicence.findViewById(R.id.upload_text);
        licenceImage = organLicence.findViewById(R.id.image);

        licenceTitle.setText("营业执照");

        View organPermit = findViewById(R.id.organ_permit);
        permitTitle = organPermit.findViewById(R.id.title);
        permitUploadText = organPermit.findViewById(R.id.upload_text);
        permitImage = organPermit.findViewById(R.id.image);

        permitTitle.setText("许可证");

        inputContacts = findViewById(R.id.input_contacts);
        inputContactNum = findViewById(R.id.input_contact_num);
        inputOrganName = findViewById(R.id.input_organ_name);

    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this screen first, then calls back(), which hands off to
                // MineApplication.removeALLActivity_().
                finish();
                back();
            }
        });

        permitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // curImage must be assigned before selectPic() so onResultCall knows which
                // ImageView receives the result.
                curImage = permitImage;
                selectPic();
            }
        });

        licenceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curImage = licenceImage;
                selectPic();
            }
        });
    }

    private void initData() {
        TextView titleCenter = findViewById(R.id.title_center);
        titleCenter.setText("选择许可证");
    }

    private void back(){
        MineApplication.getInstance().removeALLActivity_();
    }
    @Override
    protected void onResultCall(List<LocalMedia> result, boolean isImage) {
        super.onResultCall(result, isImage);
        // Only the first selected item is used. An empty result list leaves the current image
        // untouched.
        if(result.size() > 0){
            String compressPath = result.get(0).getCompressPath();
            GlideUtil.glideWith(this, curImage, compressPath, 8);
        }
    }
}
