package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the personal-centre menu. The id is one of PersonalMenuLoader.MenuType; the forum
 * and official-site entries carry the page to open.
 */
public class MenuItem {
    @SerializedName("MenuID")
    private int menuId;
    @SerializedName("MenuName")
    private String menuName;
    @SerializedName("Url")
    private String url;

    public int getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getUrl() {
        return url;
    }
}
