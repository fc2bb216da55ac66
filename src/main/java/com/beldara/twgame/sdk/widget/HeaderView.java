package com.beldara.twgame.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldara.twgame.sdk.R;

/**
 * A page header: a title with either a back button (header_left) or a close button
 * (header_iv_right), whose clicks go to the page's listener.
 */
public class HeaderView extends LinearLayout {
    private final TextView titleView;
    private final View backView;
    private final View closeView;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tw_witget_header_view, this, true);
        titleView = (TextView) findViewById(R.id.header_title);
        backView = findViewById(R.id.header_left);
        closeView = findViewById(R.id.header_iv_right);
    }

    public void setup(int titleRes, OnClickListener listener) {
        initBackHeader(titleRes, listener);
    }

    public void setTitle(int titleRes, OnClickListener listener) {
        initBackHeader(titleRes, listener);
    }

    public void init(int titleRes, OnClickListener listener) {
        initBackHeader(titleRes, listener);
    }

    public void initBackHeader(int titleRes, OnClickListener listener) {
        show(getContext().getString(titleRes), true, false, listener);
    }

    /** Back and close both shown; a page that wants close alone hides getHeaderLeft(). */
    public void initCloseHeader(int titleRes, OnClickListener listener) {
        show(getContext().getString(titleRes), true, true, listener);
    }

    public void setTitleWithClose(String title, OnClickListener listener) {
        show(title, false, true, listener);
    }

    public View getHeaderLeft() {
        return backView;
    }

    public void setHeaderTitle(String title) {
        titleView.setText(title);
    }

    private void show(String title, boolean back, boolean close, OnClickListener listener) {
        titleView.setText(title);
        backView.setVisibility(back ? VISIBLE : INVISIBLE);
        closeView.setVisibility(close ? VISIBLE : INVISIBLE);
        backView.setOnClickListener(listener);
        closeView.setOnClickListener(listener);
    }
}
