/*
 * Gson model for the menu payload: a refresh value, a main tab and a list of menus. Because the
 * class has a default constructor, keys missing from the JSON keep these initial values (0, null
 * and an empty list).
 */
package com.cybetec.client;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.main_view.Class.AppMenu;
import com.cybetec.client.main_view.Class.Tab;

import java.util.ArrayList;
import java.util.List;

public class AppAllMenu {

    @SerializedName("menu_refresh")
    @Expose
    private int menuRefresh = 0;

    @SerializedName("main_tab")
    @Expose
    private Tab mainTab = null;

    @SerializedName("app_menus")
    @Expose
    private List<AppMenu> appMenus = new ArrayList<>();

    public int getMenuRefresh() {
        return menuRefresh;
    }

    public void setMenuRefresh(int menuRefresh) {
        this.menuRefresh = menuRefresh;
    }

    public Tab getMainTab() {
        return mainTab;
    }

    public void setMainTab(Tab mainTab) {
        this.mainTab = mainTab;
    }

    /**
     * Returns the live list, so changes a caller makes to it alter this object.
     */
    public List<AppMenu> getAppMenus() {
        return appMenus;
    }

    public void setAppMenus(List<AppMenu> appMenus) {
        this.appMenus = appMenus;
    }
}
