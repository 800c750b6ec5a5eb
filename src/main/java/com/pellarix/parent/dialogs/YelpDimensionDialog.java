/*
 * Shows a centred dialog, as wide as the screen less a margin and half the screen tall, that lists
 * the given strings in a three-column grid through YelpInDimensionAdapter. The list is copied at
 * construction. Cancel is the only button, and it dismisses the dialog.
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.YelpInDimensionAdapter;
import com.pellarix.parent.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class YelpDimensionDialog extends Dialog implements View.OnClickListener {
    public String message;
    public PermissionConfirm permissionConfirm;
    /**
     * Own copy of the caller's list. Later adds or removes on the caller's list do not reach the
     * grid, though the String elements themselves are shared.
     */
    List<String> mData = new ArrayList<>();

    private RecyclerView recyclerView;
    private YelpInDimensionAdapter adapter;

    public YelpDimensionDialog(Context context, PermissionConfirm confirm, String message, List<String> data) {
        super(context, R.style.NicknameDialogStyle);
        this.permissionConfirm = confirm;
        this.message = message;
        // addAll throws NullPointerException for a null list, so data must not be null. An empty
        // list gives an empty grid.
        this.mData.addAll(data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yelp_dimension_layout);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int deviceWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Subtracts the pixel size DensityUtils.dp2px returns for 60 dp from the screen width. If
        // that is 180 px, a 1080-px screen yields 900.
        attributes.width = deviceWidth - DensityUtils.dp2px(getContext(), 60.0F);
        // Integer division, so a 2340-px tall screen gives 1170, and an odd 2341-px screen also
        // gives 1170.
        attributes.height = Resources.getSystem().getDisplayMetrics().heightPixels / 2;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        TextView titleText = findViewById(R.id.title);
        titleText.setText(message);

        findViewById(R.id.cancel).setOnClickListener(this);

        setCancelable(true);

        adapter = new YelpInDimensionAdapter(getContext());
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setData(mData);
        adapter.setOnItemClickListener(new YelpInDimensionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String item) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    public interface PermissionConfirm {
        void onRetry();
    }
}
