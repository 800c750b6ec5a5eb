/*
 * Hosts the two bottom-tab pages in the fl_contain container: index 0 is SchoolCampusFragment and
 * index 1 is MineFragment. Switching hides every page and shows the chosen one, adding it on first
 * show with its index as the fragment tag. onCreate rebuilds the page list, wires BottomTabLayout
 * so onCheck calls checkTab, then shows tab 0. The status bar colour follows the chosen tab, and
 * leaving the app takes two back presses within two seconds.
 */
package com.pellarix.parent.homepages;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pellarix.parent.R;
import com.pellarix.parent.base.BaseActivity;
import com.pellarix.parent.base.BasePageFragmenet;
import com.pellarix.parent.mine.MineFragment;
import com.pellarix.parent.register.LoginActivity;
import com.pellarix.parent.school.SchoolCampusFragment;
import com.pellarix.parent.utils.statusbar.MyStatusBarUtil;
import com.pellarix.parent.widget.BottomTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private List<BasePageFragmenet> pageFragmenets = new ArrayList<>();
    private BottomTabLayout bottomTabLayout;
    /**
     * -1 matches no tab, so the first checkTab(0) always passes the index comparison and shows a
     * page.
     */
    private int currentIndex = -1;
    private BasePageFragmenet currentFragment;
    /**
     * Starts at 0, so the first back press always sees a gap far above 2000 ms and only shows the
     * toast.
     */
    private long lastClickBackKeyTime;
    private Boolean isSuccess = false;
    @Override
    public void initAfterConfig() {
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark2);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOpenWhiteStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bottomTabLayout = findViewById(R.id.mBottomTabLayout);
        // List order is the tab index: 0 is SchoolCampusFragment and 1 is MineFragment. Pages
        // restored from saved state (tagged with their index) are taken back, not added again.
        pageFragmenets.clear();
        Fragment school = getSupportFragmentManager().findFragmentByTag("0");
        Fragment mine = getSupportFragmentManager().findFragmentByTag("1");
        pageFragmenets.add(school != null ? (BasePageFragmenet) school : new SchoolCampusFragment());
        pageFragmenets.add(mine != null ? (BasePageFragmenet) mine : new MineFragment());
        setTabLayoutListener();
        // Shows the campus page at startup and sets the bottom bar's check to index 0.
        checkTab(0);
        isSuccess=true;
    }

    private void onLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 底部选项卡点击事件
     */
    private void setTabLayoutListener() {
        bottomTabLayout.setOnTabCheck(new BottomTabLayout.BottomTabCheckListem() {
            @Override
            public void onClick(int position) {

            }

            @Override
            public void onCheck(int position) {
                checkTab(position);
            }
        });
    }

    /**
     * 点击底部按钮切换
     */
    private void checkTab(int position) {
        // Runs before the index comparison, so reselecting the current tab still reapplies the
        // status bar colour.
        changeStatus(position);
        if (currentIndex != position) {
            // An out-of-range position returns before currentIndex changes, and the bottom bar
            // check is not updated either.
            if (position >= pageFragmenets.size()) {
                return;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : pageFragmenets) {
                transaction.hide(fragment);
            }
            currentFragment = pageFragmenets.get(position);
            currentIndex = position;
            if (!currentFragment.isAdded()) {
                // The tag is the index as a string, which is what onCreate looks up with
                // findFragmentByTag("0") and ("1") after the activity is recreated.
                transaction.add(R.id.fl_contain, currentFragment, String.valueOf(position)).show(currentFragment).commit();
            } else {
                transaction.show(currentFragment).commit();
            }
        }
        if (bottomTabLayout != null) {
            bottomTabLayout.setCheckIndex(position);
        }
    }
        private void changeStatus(int position){

        if (position == 0) {
            MyStatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorPrimaryDark2));
        } else {
            // Only non-zero tabs call setStatusBarDarkTheme before setting the colour; tab 0 only
            // sets its colour.
            MyStatusBarUtil.setStatusBarDarkTheme(this, true);
            MyStatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorPrimaryDark));
        }
    }


    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the toast and stores the time; a press at 11500 ms is
        // 1500 ms later and exits; a press at 12500 ms would show the toast again.
        if (System.currentTimeMillis() - lastClickBackKeyTime < 2000) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastClickBackKeyTime = System.currentTimeMillis();
        }
    }
}
