/*
 * Feeds a RecyclerView with notice rows plus an optional footer row at the end. Items accumulate
 * through appendItems, which clears the list first for page 1 or lower. appendItems sends no
 * change notice, while showFooter and hideFooter refresh the whole list. Row types are ordinals of
 * TYPE, and tapping a notice row hands its item to the listener.
 */
package com.beldara.twgame.sdk.function.notice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.beldara.twgame.sdk.R;
import com.beldara.twgame.sdk.function.feedback.holder.FooterMoreViewHolder;
import com.beldara.twgame.sdk.function.notice.holder.NoticeViewHolder;
import com.beldara.twgame.sdk.api.NoticeItem;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter {

    /**
     * View type ids are these ordinals: EMPTY 0, NOTICE 1, FOOTER 2; reordering the constants
     * changes the ids.
     */
    public enum TYPE {
        EMPTY,
        NOTICE,
        FOOTER,
    }

    private List<NoticeItem> items;
    private Context context;

    public boolean hasFooter = false;
    /**
     * Before showFooter is first called, the footer state is "loading" with the loading string.
     */
    public boolean footerLoading = true;
    public String footerText;
    private OnNoticeClickListener listener;


    public NoticeAdapter(Context context, OnNoticeClickListener listener) {
        this.context = context;
        items = new ArrayList<>();
        footerText = this.context.getResources().getString(R.string.tw_loading);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // EMPTY gets no holder here. With getItemCount's counting, an empty list gives either no
        // rows or a single footer row, so EMPTY is not reached through getItemViewType.
        RecyclerView.ViewHolder viewHolder = null;

        if (TYPE.NOTICE.ordinal() == viewType) {
            viewHolder = NoticeViewHolder.newInstance(context, parent);
        } else if (TYPE.FOOTER.ordinal() == viewType) {
            viewHolder = FooterMoreViewHolder.newInstance(context, parent);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer takes the last position: with 3 items and a footer the count is 4, so
        // position 3 is the footer and positions 0 to 2 are notices.
        if (hasFooter && position == getItemCount() - 1) {
            return TYPE.FOOTER.ordinal();
        } else if (items.isEmpty()) {
            return TYPE.EMPTY.ordinal();
        } else {
            NoticeItem item = items.get(position);
            if (item instanceof NoticeItem) {
                return TYPE.NOTICE.ordinal();
            }
        }

        return TYPE.EMPTY.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NoticeViewHolder) {
            final NoticeItem item = items.get(position);
            ((NoticeViewHolder) holder).bind(context, item);
            // The click handler captures the item bound at this moment, and the listener receives
            // that item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onNoticeClick(item);
                }
            });
        } else if (holder instanceof FooterMoreViewHolder) {
            ((FooterMoreViewHolder) holder).updateState(context, footerLoading, footerText);
        }
    }

    @Override
    public int getItemCount() {
        // The footer adds exactly one row beyond the items.
        return hasFooter ? items.size() + 1 : items.size();
    }


    /**
     * Page 1 or below replaces the list and higher pages add to it. Page 1 with null or empty
     * items still clears, leaving no notices.
     */
    public void appendItems(int curPage, List<NoticeItem> newItems) {
        if (curPage <= 1) {
            items.clear();
        }

        if (newItems == null || newItems.isEmpty()) {
            return;
        }

        items.addAll(newItems);
    }


    public void showFooter(boolean isLoading, String footerText) {
        hasFooter = true;
        footerLoading = isLoading;
        this.footerText = footerText;
        notifyDataSetChanged();
    }

    public void hideFooter() {
        hasFooter = false;
        notifyDataSetChanged();
    }


    public interface OnNoticeClickListener {
        void onNoticeClick(NoticeItem item);
    }
}
