/*
 * Hosts a single SchoolHomeFragment in a ViewPager under a fixed title, with a back button.
 * onCreate runs initView, which builds the one-page adapter. initData then sets the title text,
 * and initListener wires the back navigation. No tab layout is attached, so the titles list only
 * feeds ViewPagerAdapter.
 */
package com.pellarix.parent.school;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pellarix.parent.R;
import com.pellarix.parent.adapter.ViewPagerAdapter;
import com.pellarix.parent.app.MineApplication;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.base.BasePageFragmenet;
import com.pellarix.parent.utils.ClickLimitUtils;

import java.util.ArrayList;
import java.util.List;

public class SchoolPuchPageActivity extends BaseActivity {
    private ViewPager mViewPager;
    private List<BasePageFragmenet> pageFragmenets;
    private ViewPagerAdapter pagerAdapter;
    private List<String> titles;

    @Override
    public void initAfterConfig() {
        this.colorPrimary = getResources().getColor(R.color.colorPrimary);
        this.colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place when the base class's
        // onCreate runs.
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_punch_page);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        initPage();
    }

    private void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When ClickLimitUtils.canClick() returns false, the tap is dropped, and neither
                // finish() nor back() runs for it.
                if (!ClickLimitUtils.canClick()) {
                    return;
                }
                SchoolPuchPageActivity.this.finish();
                SchoolPuchPageActivity.this.back();
            }
        });
    }

    private void initData() {
        ((TextView) findViewById(R.id.title_center)).setText("打卡");
    }

    private void initPage() {
        this.mViewPager = (ViewPager) findViewById(R.id.home_pager);
        this.titles = new ArrayList();
        this.pageFragmenets = new ArrayList<>();
        this.pageFragmenets.clear();
        this.titles.add("示例学校");
        // The only page; its title is the single entry at index 0 of titles.
        SchoolHomeFragment home = new SchoolHomeFragment();
        this.pageFragmenets.add(home);
        if (this.pagerAdapter != null) {
            this.pagerAdapter.clear(this.mViewPager);
        }
        // The adapter pairs the page list and the title list index by index.
        this.pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this.pageFragmenets, this.titles);
        this.mViewPager.setCurrentItem(0);
        this.mViewPager.setAdapter(this.pagerAdapter);
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    /**
     * Called right after finish() in the back-button handler.
     */
    private void back() {
        MineApplication.getInstance().removeALLActivity_();
    }
}
