package com.cybetec.client.new_post.Conteiner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Settings of a container post item or tab. type is a ConType kind (11 posts, 21 menu, 31 RSS),
 * viewType a ConType layout key. ids and names hold the chosen categories or menu; for RSS, names
 * holds only the feed URL. sortBy: 0 date desc, 1 date asc, 2 popularity desc, 3 popularity asc,
 * 4 alphabetic desc, 5 alphabetic asc, 6 random, 7 last update. conPosts is null until the
 * container's entries are loaded.
 */
public class Container {

    @SerializedName("type")
    @Expose
    private int type;

    @SerializedName("view_type")
    @Expose
    private String viewType;

    @SerializedName("title")
    @Expose
    private boolean title;

    @SerializedName("user")
    @Expose
    private boolean user;

    @SerializedName("admin")
    @Expose
    private boolean admin;

    @SerializedName("count")
    @Expose
    private int count;

    @SerializedName("sort_by")
    @Expose
    private int sortBy;

    @SerializedName("ids")
    @Expose
    private List<Long> ids;

    @SerializedName("names")
    @Expose
    private List<String> names;

    @SerializedName("item_types")
    @Expose
    private List<Integer> itemTypes;

    @SerializedName("item_filter")
    @Expose
    private boolean itemFilter;

    @SerializedName("con_posts")
    @Expose
    private List<ConPost> conPosts;

    public Container(int type, String viewType) {
        this.type = type;
        this.viewType = viewType;
    }

    public int getType() {
        return type;
    }

    public String getViewType() {
        return viewType;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    public boolean getUser() {
        return user;
    }

    public void setUser(boolean user) {
        this.user = user;
    }

    public boolean getAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSortBy() {
        return sortBy;
    }

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public List<Integer> getItemTypes() {
        return itemTypes;
    }

    public void setItemTypes(List<Integer> itemTypes) {
        this.itemTypes = itemTypes;
    }

    public boolean getItemFilter() {
        return itemFilter;
    }

    public void setItemFilter(boolean itemFilter) {
        this.itemFilter = itemFilter;
    }

    public List<ConPost> getConPosts() {
        return conPosts;
    }

    public void setConPosts(List<ConPost> conPosts) {
        this.conPosts = conPosts;
    }
}
