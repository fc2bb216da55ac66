/*
 * Shows one feedback history record as a RecyclerView row. newInstance inflates the row layout and
 * wraps it, and the constructor looks up the four child views once so later binds reuse them. bind
 * fills them from a FeedbackRecord: the status code picks an icon, the creation time is cut down
 * to its date part, and the type name is wrapped in 【】 brackets.
 */
package com.beldara.twgame.sdk.function.feedback.holder;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.api.FeedbackRecord;

public class FeedbackHistoryViewHolder extends RecyclerView.ViewHolder {

    private TextView dateText;
    private ImageView iconImage;
    private TextView typeLabel;
    private TextView contentText;

    public FeedbackHistoryViewHolder(Context context, View itemView) {
        super(itemView);
        dateText = (TextView) itemView.findViewById(R.id.tv_feedback_history_date);
        iconImage = (ImageView) itemView.findViewById(R.id.iv_feedback_history_icon);
        typeLabel = (TextView) itemView.findViewById(R.id.tv_feedback_history_type_label);
        contentText = (TextView) itemView.findViewById(R.id.tv_feedback_history_content);
    }


    public void bind(Context context, FeedbackRecord item) {
        if (item != null) {
            iconImage.setImageResource(getStatusIcon(item.getStatus()));
            // Only the text before the first "T" is shown, so a timestamp written as date, "T",
            // time shows just the date; a value with no "T" comes back whole as element 0.
            String[] dateParts = item.getCreateTime().split("T");
            dateText.setText(dateParts[0]);
            typeLabel.setText("【" + item.getTypeName() + "】");
            contentText.setText(item.getContent());
        }
    }

    @Keep
    public static FeedbackHistoryViewHolder newInstance(Context context, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout's size parameters resolve.
        View itemView = LayoutInflater.from(context).inflate(R.layout.tw_holder_feedback_history, parent, false);
        return new FeedbackHistoryViewHolder(context, itemView);
    }

    /**
     * Maps status 0, 1 and 2 to the three status icons. Any other value yields 0, which is not a
     * resource id.
     */
    private int getStatusIcon(int status) {
        int res = 0;
        switch (status) {
            case 0: {
                res = R.mipmap.tw_status_unreport;
                break;
            }
            case 1: {
                res = R.mipmap.tw_status_report;
                break;
            }
            case 2: {
                res = R.mipmap.tw_status_read;
                break;
            }
            default: {
                res = 0;
                break;
            }
        }
        return res;
    }
}
