package com.cybetec.client.main_view.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A named menu of tabs. The system menus are named "header_tab" and "right_tab"; their names are
 * swapped for display names only where they are listed to the user.
 */
public class AppMenu {

    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("system")
    @Expose
    private boolean system;

    @SerializedName("tabs")
    @Expose
    private List<Tab> tabs = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getSystem() {
        return system;
    }

    public List<Tab> getTabs() {
        return tabs;
    }
}
