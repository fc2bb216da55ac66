/*
 * Feeds a RecyclerView with feedback records page by page, plus an optional footer row after the
 * last record. Callers add pages with loadPage and then call showFooter or hideFooter, which set
 * the footer state and refresh the list; loadPage alone does not notify the view. Each record row
 * reports taps through the listener given at construction.
 */
package com.beldara.twgame.sdk.function.feedback.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.feedback.holder.FeedbackHistoryViewHolder;
import com.beldara.twgame.sdk.function.feedback.holder.FooterMoreViewHolder;
import com.beldara.twgame.sdk.api.FeedbackRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史反馈列表适配器
 */
public class FeedbackHistoryAdapter extends RecyclerView.Adapter {
    private List<FeedbackRecord> items;
    /**
     * Footer state is read by getItemCount, getItemViewType and the footer holder; changing it
     * through showFooter or hideFooter also notifies the view.
     */
    public boolean showFooter = false;
    public boolean hasMore = true;
    public String footerText;
    private Context context;
    private OnItemClickListener itemClickListener;

    /**
     * RecyclerView receives these view types as the enum ordinals.
     */
    public enum TYPE{
        EMPTY,
        FEEDBACK_HISTORY,
        FOOTER  //底部
    }

    public FeedbackHistoryAdapter(Context context, OnItemClickListener itemClickListener){
        this.context = context;
        items = new ArrayList<>();
        footerText = this.context.getResources().getString(R.string.tw_loading);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if(TYPE.FEEDBACK_HISTORY.ordinal() == viewType){
            holder = FeedbackHistoryViewHolder.newInstance(context, parent);

        }else if(TYPE.FOOTER.ordinal() == viewType){
            holder = FooterMoreViewHolder.newInstance(context, parent);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {     //item类型
        int type;
        // The footer is always the extra last position: with 10 records and the footer shown, the
        // count is 11 and position 10 is the footer.
        if(showFooter && position == getItemCount() - 1){
            type = TYPE.FOOTER.ordinal();
        }else if(items.isEmpty()){
            type = TYPE.EMPTY.ordinal();
        }else{
            Object item = items.get(position);
            if(item instanceof FeedbackRecord){
                type = TYPE.FEEDBACK_HISTORY.ordinal();
            }else{
                type = TYPE.EMPTY.ordinal();
            }
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof FeedbackHistoryViewHolder){
            final FeedbackRecord record = items.get(position);
            FeedbackHistoryViewHolder viewHolder = (FeedbackHistoryViewHolder)holder;
            viewHolder.bind(context, record);
            // The listener captures this row's record, and rebinding a recycled holder replaces
            // it, so a tap reports the record now shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(record);
                }
            });
        }else if(holder instanceof FooterMoreViewHolder){
            FooterMoreViewHolder viewHolder = (FooterMoreViewHolder) holder;
            viewHolder.updateState(context, hasMore, footerText);
        }
    }

    @Override
    public int getItemCount() {
        // With no records the count is 0, or 1 when only the footer is shown.
        return showFooter ? items.size() + 1 : items.size();
    }

    public void loadPage(int page, List<FeedbackRecord> records){
        // Page 1 or lower starts over and later pages append, so pages 1 and 2 of 10 records each
        // leave 20 items.
        if(page <= 1){
            items.clear();
        }
        if(records != null && !records.isEmpty()){
            items.addAll(records);
        }
    }

    public void showFooter(boolean hasMore, String footerText){
        this.showFooter = true;
        this.hasMore = hasMore;
        this.footerText = footerText;
        notifyDataSetChanged();
    }

    public void hideFooter(){
        showFooter = false;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void onItemClick(FeedbackRecord record);
    }
}
