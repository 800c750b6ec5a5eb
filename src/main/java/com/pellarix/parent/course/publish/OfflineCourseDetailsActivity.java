/*
 * Shows an offline course's details, fetched with the schId and courseShipId extras from the
 * intent. The Observer stores the result in courseDetailsInfo and calls updateUi, which fills in
 * the name, the date range, a cover banner and the intro text; request errors are shown as a
 * toast. The sign-up button opens CourseDetailSelectTimeDialog when the details hold at least one
 * plan, with this activity passed in as the dialog's PermissionConfirm listener. onRetry then
 * marks the button as signed and posts refreshSignSuccessData on the default EventBus. The
 * request's Disposable is kept in a CompositeDisposable that onDestroy disposes.
 */
package com.pellarix.parent.course.publish;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.CourseInformationListAdapter;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.dialogs.CourseDetailSelectTimeDialog;
import com.pellarix.parent.entity.BannerPageBean;
import com.pellarix.parent.entity.course.CourseDetailsInfo;
import com.pellarix.parent.net.UserUseCase;
import com.pellarix.parent.widget.banner.BannerWidget;
import com.zhpan.bannerview.BannerViewPager;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OfflineCourseDetailsActivity extends BaseActivity implements CourseDetailSelectTimeDialog.PermissionConfirm {

    private BannerViewPager iv_banner;
    private BannerViewPager iv_introduce_banner;
    private RecyclerView course_information_recyclerView;

    private CourseInformationListAdapter adapter;

    private View course_package_content;
    private View course_hight_light;
    private View course_information;
    private View course_introduce_text_main;
    private TextView course_introduce_text;

    private TextView sign_up;

    private String schId;
    private String courseShipId;
    /**
     * Set only through haveSignSign, which runs when the intent extra is true or when onRetry is
     * called.
     */
    private boolean hasSigned = false;
    private CourseDetailsInfo courseDetailsInfo;
    /**
     * Holds every subscription made by getData so that onDestroy can cancel all of them in one
     * call.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Posted as a plain String event, so any String subscriber on the default bus receives it,
     * such as CourseListFragment.onEvent.
     */
    public static final String refreshSignSuccessData = "refreshSignSuccessData";

    @Override
    public void initAfterConfig() {
        //沉浸式顶部状态栏
        colorPrimary = this.getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = this.getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set ahead of super.onCreate so the base class already sees it.
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_offline_course_details);

        // initView must come before initData, because haveSignSign in initData writes to sign_up.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        iv_banner = (BannerViewPager) findViewById(R.id.iv_banner);
        iv_introduce_banner = (BannerViewPager) findViewById(R.id.iv_introduce_banner);

        course_information_recyclerView = findViewById(R.id.course_information_recyclerView);
        course_information_recyclerView.setFocusableInTouchMode(false);
        course_information_recyclerView.requestFocus();

        adapter = new CourseInformationListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Lays out the course-information items in a single horizontal row.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        course_information_recyclerView.setLayoutManager(linearLayoutManager);
        course_information_recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CourseInformationListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, String item) {

            }
        });

        sign_up = findViewById(R.id.sign_up);
        sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until onNext stores the details, or when the details hold no plans, a toast
                // appears instead of the dialog. The activity is passed twice: once as the context
                // and once as the PermissionConfirm listener.
                if (courseDetailsInfo != null && courseDetailsInfo.plans.size() > 0)
                    new CourseDetailSelectTimeDialog(OfflineCourseDetailsActivity.this,
                            OfflineCourseDetailsActivity.this,
                            "选择上课时间", schId, courseShipId, courseDetailsInfo).show();
                else {
                    OfflineCourseDetailsActivity.this.toastInCenter("没有获取到课程的详细报名安排，可以咨询学校");
                }
            }
        });

        // The package, highlight and information sections start hidden, and only the intro-text
        // section is shown.
        course_package_content = findViewById(R.id.course_package_content);
        course_package_content.setVisibility(View.GONE);
        course_hight_light = findViewById(R.id.course_hight_light);
        course_hight_light.setVisibility(View.GONE);
        course_information = findViewById(R.id.course_information);
        course_information.setVisibility(View.GONE);
        course_introduce_text_main = findViewById(R.id.course_introduce_text_main);
        course_introduce_text_main.setVisibility(View.VISIBLE);
        course_introduce_text = findViewById(R.id.course_introduce_text);
    }

    private void updateUi() {
        // When no details are present, a toast is shown and the views are left as they are.
        if (courseDetailsInfo != null) {
            TextView head_name = (TextView) findViewById(R.id.head_name);
            // An empty name keeps whatever text the layout already has.
            if (!TextUtils.isEmpty(courseDetailsInfo.courseName))
                head_name.setText(courseDetailsInfo.courseName);

            TextView head_desc = (TextView) findViewById(R.id.head_desc);
            // The date line is written only when both dates are present. For example, start S and
            // end E give the prefix followed by "S 至 E".
            if (!TextUtils.isEmpty(courseDetailsInfo.startDate)
                    && !TextUtils.isEmpty(courseDetailsInfo.endDate)) {
                head_desc.setText("开课时间：" + courseDetailsInfo.startDate + " 至 " + courseDetailsInfo.endDate);
            }

            if (courseDetailsInfo.covers != null && courseDetailsInfo.covers.size() > 0) {
                List<BannerPageBean> datas = new ArrayList<BannerPageBean>();
                for (int j = 0; j < courseDetailsInfo.covers.size(); j++) {
                    String imageUrl = null;
                    if (!TextUtils.isEmpty(courseDetailsInfo.covers.get(j).src)) {
                        if(courseDetailsInfo.covers.get(j).src.startsWith("https://")){
                            datas.add(new BannerPageBean(courseDetailsInfo.covers.get(j).src));
                        }else {
                            imageUrl = "https://" + courseDetailsInfo.covers.get(j).src;
                            datas.add(new BannerPageBean(imageUrl));
                        }
                    }
                    if(!TextUtils.isEmpty(courseDetailsInfo.covers.get(j).src) && courseDetailsInfo.covers.get(j).src.startsWith("https://")){

                    }

                }
                BannerWidget bannerWidget = new BannerWidget();
                bannerWidget.showBanner(iv_banner, datas, new BannerWidget.OnBannerClick() {
                    @Override
                    public void onClick(int position) {

                    }
                });
            }

            // These sections stay hidden even after the details load.
            findViewById(R.id.course_package_content).setVisibility(View.GONE);

            TextView course_information_details = findViewById(R.id.course_information_details);
            findViewById(R.id.course_introduce).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(courseDetailsInfo.content)) {
                // Four tab characters are added in front as a first-line indent.
                course_introduce_text.setText("\t\t\t\t" + courseDetailsInfo.content);
            }

        } else {
            this.toastInCenter("课程详情的获取出了点问题哦！");
        }
    }

    private void initData() {
        ((TextView) findViewById(R.id.title_center)).setText("课程详情");

        // The extras are read once here and also passed to the dialog later. A missing extra comes
        // back as null and is sent to the request unchanged.
        schId = getIntent().getStringExtra("schId");
        courseShipId = getIntent().getStringExtra("courseShipId");
        hasSigned = getIntent().getBooleanExtra("hasSigned", false);
        // The signed state is applied before the request starts, so the button is already disabled
        // while the details load.
        if (hasSigned) {
            haveSignSign();
        }

        getData(schId, courseShipId);
    }

    private void getData(String schId, String courseShipId) {
        // Callback threads depend on the Observable returned by getCourseDetailsInfo. Since onNext
        // calls updateUi, which changes views, it has to be delivered on the main thread.
        UserUseCase.getCourseDetailsInfo(schId, courseShipId)
                .subscribe(new Observer<CourseDetailsInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that onDestroy can cancel the request.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(CourseDetailsInfo courseInfo) {
                        courseDetailsInfo = courseInfo;
                        updateUi();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf makes a null message show as the text "null" instead of
                        // throwing.
                        OfflineCourseDetailsActivity.this.toastInCenter(String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A details request still running when the screen closes is dropped.
        disposables.dispose();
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
     * Runs when the dialog calls this activity as its listener. The button is switched to the
     * signed state first, and only then is the refresh event posted.
     */
    @Override
    public void onRetry() {
        haveSignSign();

        EventBus.getDefault().post(refreshSignSuccessData);
    }

    /**
     * setClickable(false) stops the click listener from firing again, and the new text and colours
     * show that the user has already signed up.
     */
    private void haveSignSign() {
        hasSigned = true;
        sign_up.setText("已报名");
        sign_up.setTextColor(getResources().getColor(R.color.colors_64728d));
        sign_up.setBackgroundColor(getResources().getColor(R.color.colors_4728d));
        sign_up.setClickable(false);
    }
}
