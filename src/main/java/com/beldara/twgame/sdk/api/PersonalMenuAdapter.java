/*
 * Feeds the player's menu entries into an Android list view. It keeps its own copy of the MenuItem
 * list, which setItems replaces and then reports with notifyDataSetChanged. getView inflates one
 * row layout per new view and caches its icon and label views in a ViewHolder stored as the view's
 * tag. Recycled rows skip findViewById. Each row's icon is chosen from the item's menu id, using
 * the PersonalMenuLoader.MenuType constants; the label is the item's name.
 */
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
 * 登陆成功后玩家个人中心功能列表适配器
 */
public class PersonalMenuAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Owned by the adapter: setItems copies into this list instead of keeping the caller's list,
     * so later changes the caller makes are not shown.
     */
    private List<MenuItem> items;

    public PersonalMenuAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<MenuItem>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so ids are not stable when the list is replaced.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;

        // A null view means no row is available for reuse: inflate one and attach a new holder. A
        // recycled view already carries its holder as the tag.
        if (null == view) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the row to it, which the adapter must not do.
            view = inflater.inflate(R.layout.tw_holder_personal_menu,
                    viewGroup, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.iv_personal_menu_icon);
            holder.label = (TextView) view.findViewById(R.id.tv_login_personal_menu_label);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        MenuItem menuItem = items.get(i);
        holder.label.setText(menuItem.getMenuName());
        holder.icon.setImageResource(getIconResource(menuItem.getMenuId()));

        return view;
    }

    /**
     * Maps a MenuType id to its icon. For example, menu id 5 (MENU_PAYMENT_LIST) gives the
     * payment-list icon. Any id outside 1–7 falls through and returns 0.
     */
    private int getIconResource(int menu) {
        int id = 0;
        switch (menu) {
            case PersonalMenuLoader.MenuType.MENU_BIND_ACCOUNT:
                id = R.mipmap.tw_icon_bind_account;
                break;
            case PersonalMenuLoader.MenuType.MENU_CHANGE_ACCOUNT:
                id = R.mipmap.tw_icon_change_account;
                break;
            case PersonalMenuLoader.MenuType.MENU_GAME_BBS:
                id = R.mipmap.tw_icon_game_bbs;
                break;
            case PersonalMenuLoader.MenuType.MENU_NOTICE:
                id = R.mipmap.tw_icon_notice;
                break;
            case PersonalMenuLoader.MenuType.MENU_PAYMENT_LIST:
                id = R.mipmap.tw_icon_payment_list;
                break;
            case PersonalMenuLoader.MenuType.MENU_CUSTOMER_SERVICE:
                id = R.mipmap.tw_icon_customer_service;
                break;
            case PersonalMenuLoader.MenuType.MENU_GAME_OFFICIAL:
                id = R.mipmap.tw_icon_game_official;
                break;
        }

        return id;
    }

    public void setItems(List<MenuItem> menuItems) {
        // A null or empty list is ignored and the current rows stay as they are, so setItems
        // cannot be used to clear the menu.
        if (null == menuItems || 0 >= menuItems.size()) {
            return;
        }

        items.clear();
        items.addAll(menuItems);
        this.notifyDataSetChanged();
    }

    /**
     * Caches one row's child views so they are looked up only when the row is first inflated.
     */
    class ViewHolder {
        public ImageView icon;
        public TextView label;
    }
}
