/*
 * Holds one post being composed: its title, category, thumbnail path, ordered list of Item
 * entries, flags for notification, timeline and header position, and counters for the files it
 * carries. The two full constructors fill a draft and then call setCo, so count holds the number
 * of files. The manual one makes a fresh DraftPostServerCfg and clears isAuto; the automatic one
 * takes a given config and sets isAuto. The title-only constructor skips setCo, so count stays 0
 * and itemList stays null. LocalDraft stores instances of this class as a JSON array.
 */
package com.cybetec.client.new_post;

import android.util.Log;

import com.cybetec.client.automatic.DraftPostServerCfg;

import java.util.ArrayList;
import java.util.List;

public class DraftPost {
    /**
     * Null until setPostId is called; LocalDraft.removeDraft finds drafts by comparing this value.
     */
    Long postId;
    String title;
    String selected_category;
    String post_thump;
    String positions;
    List<Item> itemList;
    int timeLine = 1;
    int headerPosition = 0;

    boolean thumpRefresh;
    Long thump_id = null;
    boolean notifaction;
    boolean sendNotifaction;
    boolean isOk;
    String uniqe;
    /**
     * count is the total from setCo; now_count is a separate running counter that getNowCount
     * advances by one on every call.
     */
    int count;
    int now_count;
    int statu = 0;
    boolean isAuto = false;
    /**
     * Starts as an empty list rather than null, so addDeletePaths works without first calling
     * setDeletePaths.
     */
    List<String> deletePaths = new ArrayList<>();

    DraftPostServerCfg draftPostServerCfg;


    /**
     * itemList must not be null, since setCo walks it at the end; the thumbnail adds to count only
     * when post_thump is non-null.
     */
    public DraftPost(String title, String selected_category, String post_thump, List<Item> itemList, String positions, int timeLine, boolean thumpRefresh, Long thump_id, boolean notifaction, int headerPosition, boolean sendNotifaction) {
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
        draftPostServerCfg = new DraftPostServerCfg();
        isAuto = false;
        setCo();
    }

    /**
     * Used for automatic posts. No thumbnail is passed, so post_thump stays null and setCo counts
     * only the items' files. Notification is on, sending it is off, and timeline and header
     * position get their defaults of 1 and 0.
     */
    public DraftPost(String title, String selected_category, List<Item> itemList, String positions, DraftPostServerCfg draftPostServerCfg) {
        this.title = title;
        this.selected_category = selected_category;
        this.itemList = itemList;
        this.positions = positions;
        Log.d("DraftPost", "DraftPost: 2"+positions);
        this.timeLine = 1;
        this.thumpRefresh = false;
        this.notifaction = true;
        this.headerPosition = 0;
        this.sendNotifaction = false;
        this.draftPostServerCfg = draftPostServerCfg;
        isAuto = true;
        setCo();
    }
    /**
     * Leaves itemList and draftPostServerCfg null and count at 0, because setCo is not called
     * here.
     */
    public DraftPost(String title) {
        this.title=title;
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

    // Counts the files to upload: the thumbnail, each video item and every image.
    public void setCo() {
        // Example: a thumbnail, one item whose PostItem type is 75 with no images, and one other
        // item with three images gives 1 + 1 + 3 = 5. Every item needs a non-null PostItem,
        // because its type is read for each entry.
        int count =0;
        if (getPost_thump() != null) {
            count++;
        }
        for (int i = 0; i < getItemList().size(); i++) {
            if(getItemList().get(i).getPostItem().getType()== 75){
                count++;
            }
            count = count + getItemList().get(i).getImgs().size();

        }
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the current value and only then increments it, so after setNow_count(0) successive
     * calls give 0, 1, 2. Calling it just to read the value still changes it.
     */
    public int getNowCount() {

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

    public List<String> getDeletePaths() {
        return deletePaths;
    }

    /**
     * Replaces the list object itself, so passing null here makes later addDeletePaths calls
     * throw.
     */
    public void setDeletePaths(List<String> deletePaths) {
        this.deletePaths = deletePaths;
    }

    public void addDeletePaths(String deletePaths) {
        this.deletePaths.add(deletePaths);
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }
}
