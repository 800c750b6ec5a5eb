package com.pellarix.parent.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.pellarix.parent.base.BasePageFragmenet;

import java.util.List;

/**
 * Pages of BasePageFragmenet with one title each, paired by index.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final FragmentManager fm;
    private final List<BasePageFragmenet> fragments;
    private final List<String> titles;

    public ViewPagerAdapter(FragmentManager fm, List<BasePageFragmenet> fragments, List<String> titles) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Removes the pages shown in viewPager from the fragment manager, so a new adapter on the same
     * pager creates its own pages instead of finding these by tag.
     */
    public void clear(ViewPager viewPager) {
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment.getId() == viewPager.getId()) {
                transaction.remove(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }
}
