/*
 * Shows FeedbackQuestion entries in a list widget, one row per question with its name in a single
 * TextView. setItems copies a new list into the adapter's own list and triggers a redraw. getView
 * then reuses recycled rows through an ItemHolder kept in the view tag, so the TextView lookup
 * runs only when a row is first inflated.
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

public class FeedbackOptionAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Owned list, refilled in place by setItems; it starts empty, so getCount returns 0 until data
     * is set.
     */
    private List<FeedbackQuestion> items;

    public FeedbackOptionAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.items    = new ArrayList<>();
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
        // The position serves as the id, so an id points to a different question after setItems
        // reorders or replaces the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row is free for reuse, so a new one is inflated and its
        // holder is attached as the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tw_holder_feedback_select_item, parent, false);
            ItemHolder itemHolder = new ItemHolder();
            itemHolder.label      = (TextView) convertView.findViewById(R.id.tv_feedback_select_item);
            convertView.setTag(itemHolder);
        }

        // Every row reaching here carries an ItemHolder, set either just above or when the
        // recycled row was first inflated.
        ItemHolder itemHolder = (ItemHolder) convertView.getTag();
        FeedbackQuestion item = items.get(position);
        itemHolder.label.setText(item.getName());

        return convertView;
    }

    public void setItems(List<FeedbackQuestion> items) {
        // A null or empty list is ignored and the old rows stay on screen, so this method cannot
        // clear the adapter.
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
