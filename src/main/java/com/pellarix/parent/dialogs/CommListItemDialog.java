/*
 * Shows a list of strings in a vertical RecyclerView, in a full-width dialog at the bottom of the
 * screen, under an optional title. The constructor copies the given list into mData, so later
 * changes to the caller's list do not reach the dialog. onCreate builds the adapter, attaches a
 * vertical LinearLayoutManager and hands the adapter mData. The delete view closes the dialog.
 */
package com.pellarix.parent.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.CommListItemDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommListItemDialog extends Dialog implements View.OnClickListener {
    public PermissionConfirm permissionConfirm;
    public String message;

    private RecyclerView recyclerView;
    private CommListItemDialogAdapter adapter;
    /**
     * Holds the dialog's own copy of the items; it is filled once in the constructor and handed to
     * the adapter in onCreate.
     */
    List<String> mData = new ArrayList<>();

    public CommListItemDialog(Context context, PermissionConfirm permissionConfirm, String message, List<String> data) {
        super(context, R.style.NicknameDialogStyle);
        this.permissionConfirm = permissionConfirm;
        this.message = message;
        // addAll throws NullPointerException on a null list, so callers must pass a list; an empty
        // one yields an empty sheet.
        mData.addAll(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comm_list_item_layout);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        // Full screen width anchored at the bottom; the height wraps the list.
        wl.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        recyclerView = findViewById(R.id.recyclerView);
        TextView title = findViewById(R.id.title);
        // A null or empty message removes the title with GONE, so it takes no space instead of
        // leaving a blank gap.
        if (TextUtils.isEmpty(message)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(message);
            title.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.delete).setOnClickListener(this);
        setCancelable(true);
        adapter = new CommListItemDialogAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // A RecyclerView shows no rows without a layout manager; this one stacks the rows
        // vertically.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setData(mData);
        adapter.setOnItemClickListener(new CommListItemDialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String name) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                dismiss();
                break;
        }
    }

    public interface PermissionConfirm {
        void onRetry();
    }
}
