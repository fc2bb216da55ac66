/*
 * Serves the given fragments to a pager by position, and takes the page count from the list size.
 */
package com.beldara.twgame.sdk.function.feedback.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 用户反馈主页fragment页面适配器
 */
public class FeedbackIndexPageAdapter extends FragmentPagerAdapter{
    private List<Fragment> fragments;

    public FeedbackIndexPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list itself is kept, not a copy, so later changes to it change getCount and getItem.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
