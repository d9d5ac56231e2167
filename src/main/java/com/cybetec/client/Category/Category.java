package com.cybetec.client.Category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A post category of an app. A new Category has id 0, which CategoryFragment reads as "not saved
 * yet". appId 0 marks a category shared by all apps, which cannot be edited. useUser says whether
 * users (not only admins) may post in it. selected is the picker's state and is never sent.
 */
public class Category {

    @SerializedName("id")
    @Expose
    private Long id = 0L;

    @SerializedName("app_id")
    @Expose
    private Long appId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("count")
    @Expose
    private int count;

    @SerializedName("use_user")
    @Expose
    private boolean useUser;

    private transient boolean selected;

    public Long getId() {
        return id;
    }

    public Long getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public boolean getUseUser() {
        return useUser;
    }

    public void setUseUser(boolean useUser) {
        this.useUser = useUser;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
