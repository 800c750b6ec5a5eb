/*
 * Builds a screen for composing a video course as a list of chapters. A vertical list starts with
 * two fixed labels, and the add button appends one more fixed label through adapter.addItem on
 * each tap. selectPic requests storage read and write permissions and opens the image picker from
 * inside the granted action. onActivityResult turns the picker's result into GalleryImageBean
 * entries, each holding the compressed path of one selected file.
 */
package com.pellarix.parent.course.publish;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pellarix.parent.R;
import com.pellarix.parent.adapter.AddVideoChapterListAdapter;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.entity.GalleryImageBean;
import com.pellarix.parent.utils.ImageSelectUtils;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;

public class AddVideoCourseActivity extends BaseActivity {

    private TextView saveBtn;

    private RecyclerView recyclerView;
    private AddVideoChapterListAdapter adapter;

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
        // Called ahead of super.onCreate, so the flag is already set when the base class's
        // onCreate runs.
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);

        // The content view must be set before the init methods call findViewById. initView runs
        // first so that the adapter field exists for the add-chapter listener.
        setContentView(R.layout.activity_add_video_course);

        initView();
        initListener();
        initData();
    }

    private void initView() {
        saveBtn = findViewById(R.id.save_btn);

        recyclerView = findViewById(R.id.recyclerView);

        // Uses a vertical linear layout with two starting chapters.
        adapter = new AddVideoChapterListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        List<String> datas = new ArrayList<String>();
        datas.add("舞蹈培训");
        datas.add("美术培训");
        adapter.setData(datas);
    }

    private void initData() {
        ((TextView)findViewById(R.id.title_center)).setText("发布线上视频课程");
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.add_chapter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap appends the same fixed label, so chapters are not unique.
                adapter.addItem("舞蹈培训");
            }
        });

        findViewById(R.id.copy_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * number is passed through to the picker as the selection count. It is captured by the
     * anonymous Action, which is why it must stay effectively final.
     */
    protected void selectPic(int number) {
        Action<List<String>> mListAction = new Action<List<String>>() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                ImageSelectUtils.imageSelectPickPublish(AddVideoCourseActivity.this, number, 0, 0);
            }
        };
        // The picker launch lives inside the action, so it happens only when the base class's
        // requestPermission invokes that action after handling both storage permissions.
        requestPermission(mListAction, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled pick gives a non-OK result code, and other requests
        // reaching this activity carry different request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectImages = PictureSelector.obtainMultipleResult(data);
                // An empty selection is skipped. Otherwise one bean is built per selected item,
                // taking the compressed copy's path rather than the original file path.
                if (selectImages.size() > 0) {
                    List<GalleryImageBean> imageLocalPaths = new ArrayList<GalleryImageBean>();
                    for (int i = 0; i < selectImages.size(); i++) {
                        GalleryImageBean galleryImageBean = new GalleryImageBean();
                        galleryImageBean.filePath = selectImages.get(i).getCompressPath();
                        imageLocalPaths.add(galleryImageBean);
                    }


                }

            }
        }
    }


}
