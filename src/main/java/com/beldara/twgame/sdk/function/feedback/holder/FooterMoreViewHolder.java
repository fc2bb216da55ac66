/*
 * Shows the "load more" footer row of a list. newInstance inflates its layout, and updateState
 * shows or hides the spinner and sets the message. NoticeAdapter calls updateState each time it
 * binds its footer position.
 */
package com.beldara.twgame.sdk.function.feedback.holder;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldara.twgame.sdk.R;

public class FooterMoreViewHolder extends RecyclerView.ViewHolder {
    private ProgressBar progressBar;
    private TextView footerText;

    public FooterMoreViewHolder(View view) {
        super(view);
        progressBar = (ProgressBar) view.findViewById(R.id.footer_more_progress_bar);
        footerText = (TextView) view.findViewById(R.id.footer_more_text);
    }

    public void updateState(Context context, boolean isLoading, String footerText) {
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden spinner also gives up its layout space.
            progressBar.setVisibility(View.GONE);
        }

        // The this. prefix is needed because the String parameter has the same name and hides the
        // field.
        this.footerText.setText(footerText);
    }

    @Keep
    public static FooterMoreViewHolder newInstance(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.tw_holder_footer_more, parent, false);
        return new FooterMoreViewHolder(view);
    }
}
