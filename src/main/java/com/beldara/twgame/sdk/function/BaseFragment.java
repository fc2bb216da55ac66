package com.beldara.twgame.sdk.function;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds a page in three steps: the layout, its views, then the arguments. Loading data is left
 * to each page (requestData, refreshData), as is back.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(initLayoutId(), container, false);
        initView(view);
        initBundle();
        return view;
    }

    public abstract int initLayoutId();

    public abstract void initView(View view);

    public abstract void initBundle();

    public abstract void requestData();

    public abstract void refreshData();

    public abstract void onBackPressed();
}
