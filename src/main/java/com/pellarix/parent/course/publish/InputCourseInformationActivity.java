/*
 * Collects a course's title, its price and up to five cover images. The cover grid starts with a
 * single GalleryImageBean whose filePath is empty, and this bean acts as the add tile. Tapping the
 * add tile asks for storage permissions and opens the picker for coverAdapter.getAvailableSize()
 * images, and onActivityResult appends the chosen compressed paths with addData. Removing an image
 * from a full grid adds a fresh empty bean, so the add tile comes back once there is room.
 */
package com.pellarix.parent.course.publish;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pellarix.parent.R;
import com.pellarix.parent.adapter.GalleryImageGrridAdapter;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.entity.GalleryImageBean;
import com.pellarix.parent.utils.ImageSelectUtils;
import com.pellarix.parent.widget.CommEditNumInputItemLayout;
import com.pellarix.parent.widget.CommMultilineEditTextInputLayout;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;

public class InputCourseInformationActivity extends BaseActivity {

    private TextView saveBtn;

    private CommMultilineEditTextInputLayout courseTitle;
    private CommEditNumInputItemLayout coursePrice;
    private RecyclerView coverRecyclerView;
    private GalleryImageGrridAdapter coverAdapter;

    /**
     * Assigns the inherited status-bar colour fields from the colour resources.
     */
    @Override
    public void initAfterConfig() {
        //沉浸式顶部状态栏
        colorPrimary = this.getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = this.getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate so the base class's onCreate already sees it.
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_input_course_information);

        // initView must run before any image result arrives, because onActivityResult writes into
        // coverAdapter.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        saveBtn = findViewById(R.id.save_btn);
        courseTitle = (CommMultilineEditTextInputLayout)findViewById(R.id.courseTitle);
        courseTitle.setData("课程标题：", "请输入商品标题", 60);
        coursePrice = (CommEditNumInputItemLayout)findViewById(R.id.coursePrice);
        coursePrice.setData("课程价格：", "请输入", false);

        coverRecyclerView = findViewById(R.id.caverRecyclerView);
        coverAdapter = new GalleryImageGrridAdapter(this);
        // Five columns match the limit of 5 passed to setData, so a full set of covers fits in one
        // row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        coverRecyclerView.setLayoutManager(gridLayoutManager);
        coverRecyclerView.setAdapter(coverAdapter);

        // A bean with no filePath is the add tile, and the click handler tells it apart from real
        // images with TextUtils.isEmpty(item.filePath).
        List<GalleryImageBean> emptySlot = new ArrayList<GalleryImageBean>();
        emptySlot.add(new GalleryImageBean());
        coverAdapter.setData(emptySlot, 5);

        coverAdapter.setOnItemClickListener(new GalleryImageGrridAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(GalleryImageBean item) {
                                                    // Only the empty slot opens the picker. Tapping an
                                                    // image that already has a path does nothing. The
                                                    // adapter's remaining capacity becomes the picker's
                                                    // selection count, so the grid cannot be overfilled
                                                    // through one pick.
                                                    if (TextUtils.isEmpty(item.filePath)) {
                                                        selectPic(coverAdapter.getAvailableSize());
                                                    }
                                                }

                                                @Override
                                                public void onRemoveItem(GalleryImageBean item) {
                                                    // isFull is read before removeItem because the
                                                    // removal changes the answer. The empty slot is
                                                    // re-added only when the grid was full before, which
                                                    // the code treats as the state with no add tile
                                                    // showing.
                                                    boolean full = coverAdapter.isFull();

                                                    coverAdapter.removeItem(item);

                                                    if (full) {
                                                        List<GalleryImageBean> emptySlot = new ArrayList<GalleryImageBean>();
                                                        emptySlot.add(new GalleryImageBean());
                                                        coverAdapter.addData(emptySlot);
                                                    }
                                                }
                                            }
        );
    }

    private void initData() {
        ((TextView)findViewById(R.id.title_center)).setText("第三方合作课程");
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Mirrors the picker flow used elsewhere. The count is captured by the anonymous Action, and
     * the picker opens only when requestPermission invokes that action.
     */
    protected void selectPic(int number) {
        Action<List<String>> mListAction = new Action<List<String>>() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                ImageSelectUtils.imageSelectPickPublish(InputCourseInformationActivity.this, number, 0, 0);
            }
        };
        requestPermission(mListAction, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the picker's own request code is handled. A non-OK result
        // or a different request code is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectImages = PictureSelector.obtainMultipleResult(data);
                // An empty selection leaves the grid unchanged. Otherwise each picked item becomes
                // a bean with its compressed file path, and the whole batch is appended in a
                // single addData call.
                if (selectImages.size() > 0) {
                    List<GalleryImageBean> imageLocalPaths = new ArrayList<GalleryImageBean>();
                    for (int i = 0; i < selectImages.size(); i++) {
                        GalleryImageBean galleryImageBean = new GalleryImageBean();
                        galleryImageBean.filePath = selectImages.get(i).getCompressPath();
                        imageLocalPaths.add(galleryImageBean);
                    }

                    coverAdapter.addData(imageLocalPaths);
                }

            }
        }
    }

}
