package com.beldara.twgame.sdk.widget.toptabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldara.twgame.sdk.R;

/**
 * A row of tabs, one per title; the selected one is coloured and marked.
 */
public class TopTabView extends LinearLayout {
    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private final ViewGroup tabRow;
    private OnTabSelectedListener listener;

    public TopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tw_tab_view, this, true);
        tabRow = (ViewGroup) findViewById(R.id.nsgv_tab);
    }

    public void setTitles(String[] titles) {
        tabRow.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.tw_holder_top_tab, tabRow, false);
            ((TextView) tab.findViewById(R.id.tv_tab_label)).setText(titles[i]);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
            tabRow.addView(tab);
        }
    }

    public void setOnItemClickListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int position) {
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            View tab = tabRow.getChildAt(i);
            ((TextView) tab.findViewById(R.id.tv_tab_label)).setTextColor(getResources().getColor(
                    i == position ? R.color.tw_tab_selected : R.color.tw_tab_unselected));
            tab.findViewById(R.id.iv_select_tab_tag).setVisibility(i == position ? VISIBLE : INVISIBLE);
        }
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }
}
