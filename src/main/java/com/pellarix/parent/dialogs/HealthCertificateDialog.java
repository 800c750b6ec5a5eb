/*
 * Shows a bottom-anchored, full-width sheet that edits one health record chosen by the type passed
 * in: type 2 keeps only the vaccinesType input row, type 3 only the nucleicAcid switch row, and
 * type 1 only the healthCode checkbox row. The visible row's value is copied into value at setup
 * and again on each of that row's item events. Tapping the certificate row passes the row's
 * ImageView to the caller through DialogConfirm.onUpload, and the caller reports the chosen file
 * with setPath. The update button hands path and value back through onRetry and then dismisses the
 * sheet.
 */
package com.pellarix.parent.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.pellarix.parent.R;
import com.pellarix.parent.widget.CommCheckBoxSelectItemLayout;
import com.pellarix.parent.widget.CommEditTextInputItemLayout;
import com.pellarix.parent.widget.CommLogoSelectItemLayout;
import com.pellarix.parent.widget.CommSwitchSelectItemLayout;

public class HealthCertificateDialog extends Dialog implements View.OnClickListener {
    public String message;
    public DialogConfirm dialogConfirm;
    private String path;
    /**
     * Mirror of the visible row's value. It stays null when the type is not 1, 2 or 3, because no
     * branch then reads a row.
     */
    private String value;
    private int healthType;

    private CommEditTextInputItemLayout vaccinesType;
    private CommLogoSelectItemLayout certificate;
    private AppCompatTextView updateBtn;
    private CommCheckBoxSelectItemLayout healthCode;
    private CommSwitchSelectItemLayout nucleicAcid;

    public HealthCertificateDialog(Context context, DialogConfirm dialogConfirm,String message,int type) {
        super(context, R.style.NicknameDialogStyle);
        this.dialogConfirm = dialogConfirm;
        this.message = message;
        this.healthType = type;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_healthcertificate_layout);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width comes from the system display metrics, so the sheet spans the whole physical
        // screen width, and gravity BOTTOM pins it to the lower edge.
        attributes.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);

        TextView titleText = findViewById(R.id.title);
        titleText.setText(message);
        vaccinesType = findViewById(R.id.vaccines_type);
        certificate = findViewById(R.id.certificate_logo);
        updateBtn = findViewById(R.id.update_btn);

        healthCode = findViewById(R.id.health_code);
        nucleicAcid = findViewById(R.id.nucleic_acid);

        if(healthType == 2){ //疫苗
            vaccinesType.setData("疫苗类型：","请输入",true);
            nucleicAcid.setVisibility(View.GONE);
            healthCode.setVisibility(View.GONE);
            // Read once right after setData, so onRetry gets the row's starting value even if the
            // user never edits it.
            value = vaccinesType.getValue();
            vaccinesType.setOnItemClikListener(new CommEditTextInputItemLayout.OnItemClikListener() {
                @Override
                public void onItem(int type) {
                    value =  vaccinesType.getValue();
                }
            });
        }else if(healthType == 3){  // 核酸不同状态
            nucleicAcid.setData("核酸结果：","阴性","阳性",true,true);
            vaccinesType.setVisibility(View.GONE);
            healthCode.setVisibility(View.GONE);
            value = nucleicAcid.getValue();
            nucleicAcid.setOnItemClikListener(new CommSwitchSelectItemLayout.OnItemClikListener() {
                @Override
                public void onItem(int type) {
                    value =  nucleicAcid.getValue();
                }
            });
        }else if(healthType == 1){ //健康码不同状态
            healthCode.setData("健康码状态：","绿码","黄码","红码",true,true);
            nucleicAcid.setVisibility(View.GONE);
            vaccinesType.setVisibility(View.GONE);
            value = healthCode.getValue();
            healthCode.setOnItemClikListener(new CommCheckBoxSelectItemLayout.OnItemClikListener() {
                @Override
                public void onItem(int type) {
                    value = healthCode.getValue();
                }
            });
        }

        // The logo row is set up for every type, so the certificate upload is offered whichever
        // row is shown.
        certificate.setData("上传凭证：",false);
        certificate.setOnItemClikListener(new CommLogoSelectItemLayout.OnItemClikListener() {
            @Override
            public void onItem() {
               if (dialogConfirm != null) {
                    dialogConfirm.onUpload(certificate.getImageView());
                }
            }
        });

        setCancelable(true);

        updateBtn.setOnClickListener(this);
    }

    /**
     * Must run after onCreate, since updateBtn is only assigned there. Besides storing the path,
     * it switches the button's selected state on.
     */
    public void setPath(String path){
        this.path = path;
        updateBtn.setSelected(true);
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.update_btn){
            if (dialogConfirm != null) {
                // path is whatever setPath last stored, or null if setPath was never called.
                dialogConfirm.onRetry(this.path,value);
            }
            dismiss();
        }
    }


    /**
     * onUpload gets the certificate row's ImageView, and onRetry gets the stored path and the
     * mirrored row value.
     */
    public interface DialogConfirm {
        void onUpload(ImageView imageView);
        void onRetry(String path,String value);
    }
}
