/*
 * Holds one draft post on its way to upload: title, category, thumbnail path, the content items, a
 * positions string and flags for timeline, header and notifications. The two full constructors
 * differ by origin: the manual one takes every flag from the caller and creates a fresh
 * DraftPostServerCfg, while the auto-post one fixes the flags and keeps the server config it is
 * given. Both end by calling setCo, so count holds the number of uploads expected at build time,
 * and getNowCount hands out a running index that callers can compare with it. deletePaths is a
 * list that callers fill through addDeletePaths.
 */
package com.cybetec.client.send_post;

import android.util.Log;

import com.cybetec.client.automatic.DraftPostServerCfg;
import com.cybetec.client.new_post.Item;

import java.util.ArrayList;
import java.util.List;

public class DraftPost2 {
    /**
     * No constructor sets this, so it stays null until setPostId is called.
     */
    Long postId;
    String title, selected_category;
    String post_thump;
    List<Item> itemList;
    String positions;
    int timeLine = 1;

    boolean thumpRefresh;
    Long thump_id = null;

    /**
     * Only setCo or setCount change this, so later edits to itemList or post_thump leave it stale
     * until setCo runs again.
     */
    int count;

    String uniqe;
    boolean isOk;

    /**
     * Starts at 0 and moves forward only through getNowCount or setNow_count.
     */
    int now_count;

    /**
     * Leaves itemList null and skips setCo, so count stays 0, and calling setCo before setItemList
     * throws on the null list.
     */
    public DraftPost2(String title) {
        this.title = title;
    }

    int headerPosition = 0;


    boolean isAuto = false;

    DraftPostServerCfg draftPostServerCfg;


    boolean notifaction;
    boolean sendNotifaction;

    public DraftPost2(String title, String selected_category, String post_thump, List<Item> itemList, String positions, int timeLine, boolean thumpRefresh, Long thump_id, boolean notifaction, int headerPosition, boolean sendNotifaction) {
        this.title = title;
        this.selected_category = selected_category;
        this.post_thump = post_thump;
        this.itemList = itemList;
        this.positions = positions;
        Log.d("DraftPost", "DraftPost: 1"+positions);

        this.timeLine = timeLine;
        this.thumpRefresh = thumpRefresh;
        this.thump_id = thump_id;
        this.notifaction = notifaction;
        this.headerPosition = headerPosition;
        this.sendNotifaction = sendNotifaction;

        // Manual posts always get a new default server config rather than a shared one.
        draftPostServerCfg = new DraftPostServerCfg();
        isAuto = false;
        setCo();
    }

    //for Auto post
    public DraftPost2(String title, String selected_category, List<Item> itemList, String positions, DraftPostServerCfg draftPostServerCfg) {
        this.title = title;
        this.selected_category = selected_category;

        this.itemList = itemList;
        this.positions = positions;
        Log.d("DraftPost", "DraftPost: 2"+positions);


        // post_thump is never assigned here, so it stays null and setCo below counts no thumbnail
        // for auto posts.
        timeLine = 1;
        thumpRefresh = false;

        // Auto posts always have notification on, send-notification off and header position 0,
        // whatever the caller wants.
        notifaction = true;
        headerPosition = 0;

        sendNotifaction = false;
        this.draftPostServerCfg = draftPostServerCfg;

        isAuto = true;
        setCo();
    }

    public boolean isSendNotifaction() {
        return sendNotifaction;
    }

    public void setSendNotifaction(boolean sendNotifaction) {
        this.sendNotifaction = sendNotifaction;
    }

    public boolean isNotifaction() {
        return notifaction;
    }

    public void setNotifaction(boolean notifaction) {
        this.notifaction = notifaction;
    }

    public Long getThump_id() {
        return thump_id;

    }

    public void setThump_id(Long thump_id) {
        this.thump_id = thump_id;

    }

    public boolean isThumpRefresh() {
        return thumpRefresh;
    }

    public void setThumpRefresh(boolean thumpRefresh) {
        this.thumpRefresh = thumpRefresh;
    }

    public int getTimeLine() {
        return timeLine;
    }

    public void setTimeLine(int timeLine) {
        this.timeLine = timeLine;
    }

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public String getUniqe() {
        return uniqe;
    }

    public void setUniqe(String uniqe) {
        this.uniqe = uniqe;
    }

    // Counts the thumbnail, each video item and every image to upload
    public void setCo() {
        // Example: with a thumbnail set and two items, one of type 75 with no images and one of
        // another type with 3 images, co is 1 + 1 + 3 = 5.
        int co = 0;
        if (getPost_thump() != null) {
            co++;
        }
        // Needs a non-null itemList, and each item needs a non-null PostItem and image list, or
        // this loop throws.
        for (int i = 0; i < getItemList().size(); i++) {
            if (getItemList().get(i).getPostItem().getType() == 75) {
                co++;
            }
            co += getItemList().get(i).getImgs().size();
        }
        count = co;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNowCount() {

        // Post-increment: if now_count is 2, this returns 2 and leaves the field at 3, so the
        // first call after setNow_count(0) returns 0.
        return now_count++;
    }

    public void setNow_count(int now_count) {
        this.now_count = now_count;
    }

    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSelected_category() {
        return selected_category;
    }

    public void setSelected_category(String selected_category) {
        this.selected_category = selected_category;
    }

    public String getPost_thump() {
        return post_thump;
    }

    public void setPost_thump(String post_thump) {
        this.post_thump = post_thump;
    }

    public List<Item> getItemList() {
        return itemList;
    }

    public void setItemList(List<Item> itemList) {
        this.itemList = itemList;
    }

    public String getPositions() {
        return positions;
    }

    public void setPositions(String positions) {
        this.positions = positions;
    }

    public int getHeaderPosition() {
        return headerPosition;
    }

    public void setHeaderPosition(int headerPosition) {
        this.headerPosition = headerPosition;
    }

    public DraftPostServerCfg getDraftPostServerCfg() {
        return draftPostServerCfg;
    }

    public void setDraftPostServerCfg(DraftPostServerCfg draftPostServerCfg) {
        this.draftPostServerCfg = draftPostServerCfg;
    }

    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    /**
     * Starts as an empty list, so addDeletePaths works without a prior setter; setDeletePaths
     * replaces the list object itself.
     */
    List<String> deletePaths = new ArrayList<>();

    public List<String> getDeletePaths() {
        return deletePaths;
    }

    public void setDeletePaths(List<String> deletePaths) {
        this.deletePaths = deletePaths;
    }


    public void addDeletePaths(String deletePath) {
        deletePaths.add(deletePath);
    }
}
