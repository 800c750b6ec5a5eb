/*
 * Shows a full-width bottom sheet with a five-column image grid backed by
 * GalleryImageGrridAdapter, seeded with a single empty GalleryImageBean that serves as the add
 * slot. When an image is removed through the adapter's callback, a fresh empty bean is appended if
 * the grid was full before the removal. The add button calls PermissionConfirm.onRetry and
 * dismisses, and cancel only dismisses.
 */
package com.pellarix.parent.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.GalleryImageGrridAdapter;
import com.pellarix.parent.entity.GalleryImageBean;

import java.util.ArrayList;
import java.util.List;

public class UploadMultiImageDialog extends Dialog implements View.OnClickListener {
    public String message;
    public PermissionConfirm permissionConfirm;

    private GalleryImageGrridAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * imageSize is only handed to adapter.setData along with the seed list.
     */
    private int imageSize;

    public UploadMultiImageDialog(Context context, PermissionConfirm confirm, String message, int imageSize) {
        super(context, R.style.NicknameDialogStyle);
        this.permissionConfirm = confirm;
        this.message = message;
        this.imageSize = imageSize;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_multi_image_layout);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        TextView titleText = findViewById(R.id.title);
        titleText.setText(message);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.add_btn).setOnClickListener(this);
        setCancelable(true);

        adapter = new GalleryImageGrridAdapter(getContext());
        // Five items per row, so a sixth item starts a new row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // The grid starts with a single bean whose filePath is unset, the same kind of slot
        // onRemoveItem restores.
        List<GalleryImageBean> datas = new ArrayList<>();
        datas.add(new GalleryImageBean());
        adapter.setData(datas,imageSize);

        adapter.setOnItemClickListener(new GalleryImageGrridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GalleryImageBean imagesBean) {
                if (TextUtils.isEmpty(imagesBean.filePath)) {

                } else {

                }
            }

            @Override
            public void onRemoveItem(GalleryImageBean imagesBean) {
                // isFull must be read before removeItem, because once an item is gone the adapter
                // can no longer report the state it was in. A full grid drops to one below full
                // and would otherwise get no add slot back.
                boolean full = adapter.isFull();
                adapter.removeItem(imagesBean);
                if (full) {
                    // a full grid had no add slot, so restore it after removal
                    List<GalleryImageBean> addSlot = new ArrayList<>();
                    addSlot.add(new GalleryImageBean());
                    adapter.addData(addSlot);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.add_btn:
                // The dialog closes after this branch whether or not a callback was supplied.
                if (permissionConfirm != null) {
                    permissionConfirm.onRetry();
                }
                dismiss();
                break;
        }
    }

    public interface PermissionConfirm {
        void onRetry();
    }
}
