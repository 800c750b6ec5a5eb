/*
 * Shows a teacher detail screen with a header of text views, three health-status views that each
 * open an update dialog, and a tab strip over five fragment pages. initView collects the views and
 * builds the pager, and initListener wires the back icon and the three status views. Opening a
 * dialog stores it in healthCertificateDialog. The dialog's upload callback records the given
 * ImageView and starts image picking. onResultCall then loads the first picked item's compressed
 * image into that view and passes the same path to the most recently opened dialog.
 */
package com.pellarix.parent.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.entity.LocalMedia;
import com.pellarix.parent.R;
import com.pellarix.parent.adapter.ViewPagerAdapter;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseGainImageActivity;
import com.pellarix.parent.base.BasePageFragmenet;
import com.pellarix.parent.dialogs.HealthCertificateDialog;
import com.pellarix.parent.teacher.fragment.TeacherAttendClassFragment;
import com.pellarix.parent.teacher.fragment.TeacherExperienceResumeFragment;
import com.pellarix.parent.teacher.fragment.TeacherQualificationCertificateFragment;
import com.pellarix.parent.teacher.fragment.TeacherRelatedCourseFragment;
import com.pellarix.parent.teacher.fragment.TeacherWorksFragment;
import com.pellarix.parent.utils.GlideUtil;
import com.pellarix.parent.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrganTeacherDetailsActivity extends BaseGainImageActivity {
    private TextView greenCode, vaccinesState, nucleicAcid, parentCmt, schoolCmt, praiseNum, teacherName ,teacherDesc;
    private TabLayout tabLayout;
    private ViewPager mViewPager;

    private List<String> titles;
    private List<BasePageFragmenet> pageFragmenets;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Target for the next picked image. It stays null until a dialog's upload callback runs, and
     * onResultCall does nothing while it is null.
     */
    ImageView curImageView;
    /**
     * Only the most recently opened dialog is kept, because each showHealthCertificateDialog call
     * replaces this reference.
     */
    HealthCertificateDialog healthCertificateDialog;
    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_teacher_details);
        // initView must run before initListener, since the listeners attach to greenCode,
        // vaccinesState and nucleicAcid, which initView assigns.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        greenCode = findViewById(R.id.green_code);
        vaccinesState = findViewById(R.id.vaccines_state);
        nucleicAcid = findViewById(R.id.nucleic_acid);
        parentCmt = findViewById(R.id.parent_cmt);
        schoolCmt = findViewById(R.id.school_cmt);
        praiseNum = findViewById(R.id.praise_num);
        teacherName = findViewById(R.id.teacher_name);
        teacherDesc = findViewById(R.id.teacher_desc);

        tabLayout = findViewById(R.id.teacher_tablayout);
        mViewPager = findViewById(R.id.teacher_pager);

        initPage();
    }

    /**
     * titles and pageFragmenets are parallel lists: the title at index i labels the fragment at
     * index i. Both must be edited together and kept the same length, five here.
     */
    private void initPage() {
        titles = new ArrayList<>();
        pageFragmenets = new ArrayList<>();
        pageFragmenets.clear();

        titles.add("作品");
        titles.add("资质证明");
        titles.add("经验履历");
        titles.add("关联课程");
        titles.add("上课班级");

        pageFragmenets.add(new TeacherWorksFragment());
        pageFragmenets.add(new TeacherQualificationCertificateFragment());
        pageFragmenets.add(new TeacherExperienceResumeFragment());
        pageFragmenets.add(new TeacherRelatedCourseFragment());
        pageFragmenets.add(new TeacherAttendClassFragment());

        // pagerAdapter is null on the first call. If initPage runs again, the old adapter is
        // cleared from the pager before a new one replaces it.
        if(pagerAdapter != null)
            pagerAdapter.clear(mViewPager);

        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), pageFragmenets,
                titles);

        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(pagerAdapter);

        // Called once the pager has its adapter, so the tab strip links to a pager that already
        // holds the five pages and their titles.
        tabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                back();
            }
        });
        // Each status view passes its own type code, 1, 2 or 3, which showHealthCertificateDialog
        // uses to pick the dialog title.
        greenCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHealthCertificateDialog(1);
            }
        });
        vaccinesState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHealthCertificateDialog(2);
            }
        });
        nucleicAcid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHealthCertificateDialog(3);
            }
        });
    }

    private void initData(){
        ((TextView)findViewById(R.id.title_center)).setText("老师详情");
    }

    private void back(){
        MineApplication.getInstance().removeALLActivity_();
    }

    /**
     * Maps the type to the dialog title: 1 gives the health-code title and 3 the nucleic-acid
     * title. Any other value, including the 2 sent by vaccinesState, falls through to the vaccine
     * title. The type itself is also passed to the dialog.
     */
    private void showHealthCertificateDialog(int type) {
        healthCertificateDialog = new HealthCertificateDialog(this,
                new HealthCertificateDialog.DialogConfirm() {
                    @Override
                    public void onRetry(String startDate, String endDate) {

                    }

                    @Override
                    public void onUpload(ImageView iv) {
                        setPic(iv);
                    }
                }, type == 1 ? "更新健康码信息" : type == 3 ? "更新核酸信息" : "更新疫苗信息", type);

        healthCertificateDialog.show();
    }

    private void setPic(ImageView iv) {
        // Starts the base picker and remembers which view should receive the result.
        selectPic();
        curImageView = iv;
    }

    /**
     * Reads the first selected item's compressed path, shows it in curImageView, and hands the
     * same path to healthCertificateDialog, the dialog opened last.
     */
    @Override
    protected void onResultCall(List<LocalMedia> mSelected, boolean isImage) {
        super.onResultCall(mSelected, isImage);
        if(curImageView!=null) {
            String path = mSelected.get(0).getCompressPath();
            GlideUtil.glideWith(OrganTeacherDetailsActivity.this, curImageView,
                    path, 2);

            healthCertificateDialog.setPath(path);
        }
    }
}
