/*
 * Hosts two tabs, the feedback form and the feedback history, in a ViewPager kept in step with a
 * TopTabView. Tapping a tab moves the pager, and swiping the pager selects the tab. setupPages
 * creates both child fragments and links them, so a successful submission makes the history
 * fragment call requestData. initBundle, requestData and refreshData do nothing here.
 */
package com.beldara.twgame.sdk.function.feedback.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.api.DialogHelper;
import com.beldara.twgame.sdk.function.BaseFragment;
import com.beldara.twgame.sdk.function.feedback.FeedbackActivity;
import com.beldara.twgame.sdk.function.feedback.adapter.FeedbackIndexPageAdapter;
import com.beldara.twgame.sdk.widget.HeaderView;
import com.beldara.twgame.sdk.widget.toptabview.TopTabView;

import java.util.ArrayList;
import java.util.List;

public class FeedbackIndexFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = FeedbackIndexFragment.class.getSimpleName();

    private HeaderView headerView;
    private TopTabView tabView;
    private ViewPager viewPager;
    private FeedbackHistoryFragment historyFragment;
    private FeedbackFragment feedbackFragment;
    private FeedbackActivity activity;
    private FeedbackIndexPageAdapter pageAdapter;
    private List<Fragment> pages;
    private DialogHelper loadingDialog;

    @Override
    public int initLayoutId() {
        activity = (FeedbackActivity) getActivity();
        return R.layout.tw_fragment_feedback_index;
    }

    @Override
    public void initView(View view) {
        headerView = (HeaderView) view.findViewById(R.id.header_feedback_index);
        headerView.setup(R.string.tw_title_customer_service, this);
        tabView = (TopTabView) view.findViewById(R.id.ttv_feedback);
        viewPager = (ViewPager) view.findViewById(R.id.vp_feedback);
        loadingDialog = new DialogHelper(mContext);

        // The title order must match the order in pages, form at 0 and history at 1, because tab
        // and pager positions are used interchangeably.
        tabView.setTitles(new String[]{getString(R.string.tw_title_feedback), getString(R.string.tw_title_feedback_history)});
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
        // Marks the first tab, the form, as selected to match the pager's starting page.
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



    private void setupPages() {
        pages = new ArrayList<>();
        feedbackFragment = new FeedbackFragment();
        historyFragment = new FeedbackHistoryFragment();

        // Reload the history list after a feedback has been submitted.
        feedbackFragment.setOnRefreshListener(new FeedbackFragment.RefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads whatever page the history fragment is currently on; its page is not
                // reset to 1 here.
                historyFragment.requestData();
            }
        });

        pages.add(feedbackFragment);
        pages.add(historyFragment);
        // The pages are managed by this fragment's child manager, so they go with its view.
        pageAdapter = new FeedbackIndexPageAdapter(getChildFragmentManager(), pages);

        // A limit equal to the page count keeps both pages created, so the history fragment's
        // views exist when the form's callback calls its requestData.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(pageAdapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Only the header's left button is handled, and it is passed on as Back to the activity.
        if (id == R.id.header_left) {
            onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingDialog != null) {
            // Closes the dialog so it does not outlive the destroyed view.
            loadingDialog.dismiss();
        }
    }

}
