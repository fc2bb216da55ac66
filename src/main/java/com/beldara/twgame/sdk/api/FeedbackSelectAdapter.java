/*
 * Lists FeedbackItem entries by name, one TextView row each, using the same row layout and id as
 * the question adapter. Data enters only through setItems, which copies it and calls
 * notifyDataSetChanged. getView reuses rows through the ItemHolder stored in each view's tag.
 */
package com.beldara.twgame.sdk.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldara.twgame.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackSelectAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Internal copy of the caller's data, so later changes to the caller's list are not seen until
     * setItems runs again.
     */
    private List<FeedbackItem> items;

    public FeedbackSelectAdapter(Context context) {
        inflater   = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and are not stable once setItems replaces the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a newly inflated row needs its TextView looked up; recycled rows keep the holder in
        // their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tw_holder_feedback_select_item, parent, false);
            ItemHolder itemHolder = new ItemHolder();
            itemHolder.label      = (TextView) convertView.findViewById(R.id.tv_feedback_select_item);
            convertView.setTag(itemHolder);
        }

        ItemHolder itemHolder = (ItemHolder) convertView.getTag();
        FeedbackItem item     = items.get(position);
        itemHolder.label.setText(item.getName());

        return convertView;
    }

    /**
     * The wildcard lets callers pass lists of FeedbackItem subtypes; a null or empty argument
     * leaves the current rows unchanged.
     */
    public void setItems(List<? extends FeedbackItem> items) {
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    class ItemHolder {
        public TextView label;
    }
}
