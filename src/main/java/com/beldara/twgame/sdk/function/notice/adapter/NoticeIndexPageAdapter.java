/*
 * Supplies a ViewPager with fragments from a list given at construction. A page position indexes
 * straight into the list, and the page count is the list's size at the time of each call.
 */
package com.beldara.twgame.sdk.function.notice.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class NoticeIndexPageAdapter extends FragmentPagerAdapter {


    private List<Fragment> fragments;

    public NoticeIndexPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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
