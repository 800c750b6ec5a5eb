/*
 * A week-by-week calendar strip. A LessonDate supplies one month's days, initBanner cuts them into
 * seven-day pages held in a HomeDateMenuBanner, and updateBanner pushes those pages into a
 * non-looping BannerViewPager with the month in the title. The model is built in the constructor,
 * but the pager is only configured by setUpBanner, which needs the views found in onFinishInflate.
 * Month steps rebuild the pages, and a tapped day is marked selected and reported to the
 * OnItemListener. banner.week tracks the page on screen and drives getStartDate and getEndDate.
 */
package com.pellarix.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pellarix.parent.R;
import com.pellarix.parent.entity.HomeDateBannerBean;
import com.pellarix.parent.entity.HomeDateMenuBanner;
import com.pellarix.parent.utils.date.CustomBannerPageViewHolder;
import com.pellarix.parent.utils.date.LessonDate;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.adapter.OnPageChangeListenerAdapter;
import com.zhpan.bannerview.holder.HolderCreator;

import java.util.ArrayList;

public class CommCalenderSelectItemLayout extends RelativeLayout {

    private BannerViewPager<HomeDateBannerBean, CustomBannerPageViewHolder> mBannerViewPager;
    OnItemListener clikListener;

    public CommCalenderSelectItemLayout(Context context) {
        super(context);
        init();
    }

    public CommCalenderSelectItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommCalenderSelectItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private LessonDate lessonDate;


    /**
     * Ignored until init has built lessonDate. Otherwise it moves LessonDate to the given date,
     * rebuilds the week pages and redraws the pager, so the views from onFinishInflate must
     * already exist.
     */
    public void showDay(String date) {
        if (lessonDate == null) {
            return;
        }
        lessonDate.showDay(date);
        initBanner();
        updateBanner(banner);
    }


    public String getCurDate() {
        if (lessonDate == null) {
            return null;
        }
        return lessonDate.curDate;
    }

    public String getStartDate() {
        if (banner == null || banner.banner == null) {
            return null;
        }
        // The range covers the week page currently shown: its first time entry is the start, and
        // in getEndDate its last entry is the end.
        HomeDateBannerBean homeDateBannerBean = banner.banner.get(banner.week);
        return homeDateBannerBean.times.get(0);
    }

    public String getEndDate() {
        if (banner == null || banner.banner == null) {
            return null;
        }
        HomeDateBannerBean homeDateBannerBean = banner.banner.get(banner.week);
        return homeDateBannerBean.times.get(homeDateBannerBean.times.size() - 1);
    }

    private HomeDateMenuBanner banner;

    void init() {
        lessonDate = new LessonDate();
        lessonDate.initDay();
        banner = new HomeDateMenuBanner();
        initBanner();


    }

    /**
     * Replaces the page list on the same banner object, so the listeners holding banner see the
     * new month. Page i takes entries i*7 to i*7+6 of LessonDate's day and time lists; with
     * allWeeks 5 that reads 35 entries, and page 2 gets indices 14 to 20.
     */
    private void initBanner() {
        banner.banner = new ArrayList<>();

        banner.date = lessonDate.curYear + "." + lessonDate.curMonth;
        // The visible week resets to LessonDate's week page whenever the pages are rebuilt.
        banner.week = lessonDate.weekPageItem;

        //初始化
        for (int i = 0; i < lessonDate.allWeeks; i++) {
            HomeDateBannerBean homeDateBannerBean = new HomeDateBannerBean();//每周数据
            homeDateBannerBean.mDays.addAll(lessonDate.mDays.subList(i * 7, i * 7 + 7));
            homeDateBannerBean.times.addAll(lessonDate.times.subList(i * 7, i * 7 + 7));
            // A day is preselected only on the week page holding the current day of the current
            // month; other pages keep the bean's default selectid.
            if (lessonDate.isCurenMoth && i == lessonDate.weekPageItem) {
                homeDateBannerBean.selectid = lessonDate.posDayItem;

            }
            banner.banner.add(homeDateBannerBean);
        }
    }

    String titlName;

    /**
     * Must run after inflation, since setBanner configures mBannerViewPager and updateBanner
     * writes to the title view.
     */
    public void setUpBanner(String titlName) {
        this.titlName = titlName;
        setBanner(banner);
    }


    AppCompatTextView title;
    AppCompatTextView date;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBannerViewPager = findViewById(R.id.iv_banner);
        title = findViewById(R.id.date_title);
        date = findViewById(R.id.edit_date);

    }

    /**
     * 初始化
     *
     * @param data
     */
    private void setBanner(HomeDateMenuBanner data) {
        // Pages are the fixed weeks of one month, so looping, autoplay and the indicator are all
        // switched off; month changes come from the callbacks set below instead.
        mBannerViewPager.setIndicatorVisibility(View.GONE);

        mBannerViewPager.setCanLoop(false);
        mBannerViewPager.setAutoPlay(false);


        mBannerViewPager.setHolderCreator(new HolderCreator<CustomBannerPageViewHolder>() {
            @Override
            public CustomBannerPageViewHolder createViewHolder() {
                //创建Holder
                CustomBannerPageViewHolder holder = new CustomBannerPageViewHolder();
                holder.setListener(new CustomBannerPageViewHolder.OnItemChangedListener() {
                    @Override
                    public void onItemClick(int index, String date, int week, int day) {

                        // data is the banner object, whose list initBanner swaps in place, so this
                        // lookup follows month changes. Only the tapped day stays selected, on
                        // every week page.
                        for (HomeDateBannerBean page : data.banner) {
                            page.selectid = page == data.banner.get(week) ? index : -1;
                        }
                        updateBanner(data);
                        if (clikListener != null) {
                            clikListener.onItem(index, date, week, day);
                        }
                    }
                });
                return holder;
            }
        });


        mBannerViewPager.setOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Callbacks while updateBanner rebuilds the pages are ignored; the others record
                // the page the user moved to.
                if (!data.isInit) {
                    data.week = position;
                }

            }
        });
        updateBanner(data);

        /**
         * 月份调整
         */
        ((CustomBannerViewPager) mBannerViewPager).setOnPageOrientation(new CustomBannerViewPager.OnPageOrientation() {
            @Override
            public void onPagePre() {
                if (lessonDate != null) {
                    lessonDate.preMonth();
                    initBanner();
                    CommCalenderSelectItemLayout.this.updateBanner(banner);
                }
            }

            @Override
            public void onPageNext() {
                if (lessonDate != null) {
                    lessonDate.nextMonth();
                    initBanner();
                    CommCalenderSelectItemLayout.this.updateBanner(banner);
                }
            }
        });


    }

    public void updateBanner(HomeDateMenuBanner data) {
        // Recreates all pages on every update; week keeps the value set before.
        data.isInit = true;
        mBannerViewPager.create(data.banner);
        title.setText(titlName + " " + data.date);
        // create rebuilds the pages, so the pager is moved back to the stored week page
        // afterwards.
        mBannerViewPager.setCurrentItem(data.week);
        data.isInit = false;

        ((CustomBannerViewPager) mBannerViewPager).reset(data.week, data.banner.size());
    }


    public void setOnItemListener(OnItemListener listener) {
        clikListener = listener;
    }

    public interface OnItemListener {
        void onItem(int index, String date, int week, int day);
    }


}
