/*
 * Screen for creating a praise type: a name field, a header image chosen through the base
 * activity's picker, and a five-column grid of ten placeholder items. onCreate sets the status bar
 * flag, runs the base setup, inflates the layout, then calls initView, initData and initListener
 * in that order. initListener relies on headIcon already being found in initView. A picked image
 * arrives in onResultCall, which draws the first result into headIcon.
 */
package com.pellarix.parent.yelp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.pellarix.parent.R;
import com.pellarix.parent.adapter.TextNumberGrridAdapter;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseGainImageActivity;
import com.pellarix.parent.entity.GalleryTextBean;
import com.pellarix.parent.utils.GlideUtil;
import com.pellarix.parent.widget.CommEditTextInputItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建表扬类型
 */
public class CreateYelpDimensionActivity extends BaseGainImageActivity {

    private CommEditTextInputItemLayout dimensionName;
    private RecyclerView recyclerView;
    private TextNumberGrridAdapter adapter;

    private ImageView headIcon;
    private AppCompatTextView editBtn;


    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_yelp_dimension);
        initView();
        initData();
        initListener();
    }


    private void initView() {
        dimensionName = findViewById(R.id.dimension_name);
        dimensionName.setData("名称：", "请输入名称（4个字符以内）", true);
        headIcon = findViewById(R.id.headIcon);

        editBtn = findViewById(R.id.edit_btn);
        editBtn.setSelected(false);

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new TextNumberGrridAdapter(this);

        // Five columns with ten items give two full rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        // Ten default-constructed GalleryTextBean entries seed the grid before any real data
        // exists.
        List<GalleryTextBean> list = new ArrayList<>();
        list.add(new GalleryTextBean());
        list.add(new GalleryTextBean());
        list.add(new GalleryTextBean());
        list.add(new GalleryTextBean());
        list.add(new GalleryTextBean());
        list.add(new GalleryTextBean());
        list.add(new GalleryTextBean());
        list.add(new GalleryTextBean());
        list.add(new GalleryTextBean());
        list.add(new GalleryTextBean());

        adapter.setData(list);
        adapter.setOnItemClickListener(new TextNumberGrridAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(GalleryTextBean item) {

            }

            @Override
            public void onRemoveItem(GalleryTextBean item) {

            }
        });
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() runs first, then back() calls MineApplication's removeALLActivity_.
                finish();
                back();
            }
        });
        findViewById(R.id.edit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit();
            }
        });

        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image or its headText label opens the same picker with 300 and 300
                // as arguments; the result comes back through onResultCall.
                selectPic(300, 300);
            }
        });

        findViewById(R.id.headText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPic(300, 300);
            }
        });


    }

    private void edit() {
    }

    private void initData() {
        TextView titleCenter = findViewById(R.id.title_center);
        titleCenter.setText("创建表扬类型");

    }

    private void back() {
        MineApplication.getInstance().removeALLActivity_();
    }

    @Override
    protected void onResultCall(List<LocalMedia> result, boolean isImage) {
        super.onResultCall(result, isImage);
        if (result.size() > 0) {
            String path = result.get(0).getCutPath();
            GlideUtil.glideWith(this, headIcon, path, 30);
        }
    }
}
