package com.beldara.twgame.sdk.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldara.twgame.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay channels, one row each: the channel's icon and name.
 */
public class ChannelAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<PayChannel> channels;

    public ChannelAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        channels = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tw_holder_pay_channel, parent, false);
            ItemHolder itemHolder = new ItemHolder();
            itemHolder.icon = (ImageView) convertView.findViewById(R.id.iv_pay_channel_icon);
            itemHolder.name = (TextView) convertView.findViewById(R.id.tv_pay_channel_name);
            convertView.setTag(itemHolder);
        }

        ItemHolder itemHolder = (ItemHolder) convertView.getTag();
        PayChannel channel = channels.get(position);
        itemHolder.icon.setImageResource("google".equals(channel.getChannelCode()) ? R.mipmap.tw_icon_google : R.mipmap.tw_icon_unknow);
        itemHolder.name.setText(channel.getChannelName());

        return convertView;
    }

    public void setData(List<PayChannel> channels) {
        this.channels.clear();
        this.channels.addAll(channels);
        notifyDataSetChanged();
    }

    class ItemHolder {
        public ImageView icon;
        public TextView name;
    }
}
