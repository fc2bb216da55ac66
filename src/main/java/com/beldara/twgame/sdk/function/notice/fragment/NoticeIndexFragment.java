/*
 * Holds the two notice tabs: a header with a back button, a top tab strip and a ViewPager whose
 * pages are NoticeFragment instances. Tab taps move the pager and pager swipes move the tab
 * highlight, which keeps the two in step. The fragment loads no data of its own, so its data
 * methods are empty and each page does its own fetching.
 */
package com.beldara.twgame.sdk.function.notice.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.api.DialogHelper;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.function.notice.NoticeActivity;
import com.beldara.twgame.sdk.function.notice.adapter.NoticeIndexPageAdapter;
import com.beldara.twgame.sdk.widget.HeaderView;
import com.beldara.twgame.sdk.widget.toptabview.TopTabView;

import java.util.ArrayList;
import java.util.List;

public class NoticeIndexFragment extends BaseFragment implements View.OnClickListener{
    public static final String TAG = NoticeIndexFragment.class.getSimpleName();

    private Context context;
    private NoticeActivity activity;
    private HeaderView headerView;
    private TopTabView tabView;
    private ViewPager viewPager;

    private DialogHelper dialogHelper;

    private NoticeIndexPageAdapter pageAdapter;
    private List<Fragment> pages;

    @Override
    public int initLayoutId() {
        activity = (NoticeActivity) getActivity();
        return R.layout.tw_fragment_notice_index;
    }

    @Override
    public void initView(View rootView) {
        headerView = (HeaderView) rootView.findViewById(R.id.header_notice_index);
        headerView.init(R.string.tw_title_notice,this);
        tabView = (TopTabView) rootView.findViewById(R.id.ttv_notice);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_notice);

        dialogHelper = new DialogHelper(mContext);
        // The title order must match the page order in setupPages: position 0 is system notices
        // and position 1 is activity notices.
        tabView.setTitles(new String[] {getString(R.string.tw_title_notice_sys), getString(R.string.tw_title_notice_act)});
        tabView.setOnItemClickListener(new TopTabView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabView.setCurrentItem(position);
            }
        });

        setupPages();

        tabView.setCurrentItem(0);
    }

    @Override
    public void initBundle() {

    }

    @Override
    public void requestData() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onBackPressed() {
        activity.onBackPressed();
    }

    // 1001: system notices, 1002: activity notices
    private void setupPages() {
        pages = new ArrayList<>();
        // Each page gets its type through its arguments, and NoticeFragment reads it in
        // initBundle.
        pages.add(createPageFragment(1001));
        pages.add(createPageFragment(1002));

        // The pages are registered with this fragment's child manager, so they go with its view.
        pageAdapter = new NoticeIndexPageAdapter(getChildFragmentManager(),pages);
        // With the limit equal to the page count (2), neither page is torn down when the other is
        // shown, so a loaded list survives tab switches.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(pageAdapter);
    }

    private NoticeFragment createPageFragment(int type){
        NoticeFragment noticeFragment = new NoticeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(NoticeFragment.BUNDLE_KEY_NOTICE_TYPE,type);
        noticeFragment.setArguments(bundle);
        return noticeFragment;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.header_left:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(dialogHelper != null){
            // The helper is created in initView, so it is dismissed only if that step ran.
            dialogHelper.dismiss();
        }
        activity.getNoticeInterface().cancelRequests(TAG);
    }
}
