/*
 * Holds the three views of one notice row, looked up once in the constructor so bind only sets
 * their content. newInstance inflates the row layout against the parent without attaching it,
 * leaving that to the RecyclerView.
 */
package com.beldara.twgame.sdk.function.notice.holder;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.api.NoticeItem;

public class NoticeViewHolder extends RecyclerView.ViewHolder {

    private ImageView iconImage;
    private TextView timeText;
    private TextView titleText;

    public NoticeViewHolder(View itemView) {
        super(itemView);
        iconImage = (ImageView) itemView.findViewById(R.id.iv_notice_icon);
        timeText = (TextView) itemView.findViewById(R.id.tv_notice_time);
        titleText = (TextView) itemView.findViewById(R.id.tv_notice_title);
    }

    /**
     * Icon by type (1001 system, 1002 activity, others none), the date before "T", the title.
     */
    public void bind(Context context, NoticeItem item) {
        // 0 means no drawable, so a recycled row does not keep the previous notice's icon.
        int icon = 0;
        if (item.getType() == 1001) {
            icon = R.mipmap.tw_icon_notice_sys;
        } else if (item.getType() == 1002) {
            icon = R.mipmap.tw_icon_notice_act;
        }
        iconImage.setImageResource(icon);
        // Keeps the text before the first "T": "abcTxyz" shows "abc", a value without "T" shows
        // whole, and one starting with "T" shows empty.
        timeText.setText(item.getCreatedAt().split("T")[0]);
        titleText.setText(item.getTitle());
    }

    @Keep
    public static NoticeViewHolder newInstance(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.tw_holder_notice, parent, false);
        return new NoticeViewHolder(itemView);
    }
}
