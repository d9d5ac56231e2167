/*
 * Holds a post's settings as plain fields with getters and setters and no checks: thumbnail item
 * and id, title, positions and categories kept as strings, four flags, a header position and the
 * post id. Nothing here reads the fields together or changes one because another was set, so
 * callers must keep related values, such as the thumbnail item and its id, in step themselves.
 */
package com.cybetec.client.new_post;

public class PostConfig {
    /**
     * Object fields start as null, which callers must treat as not set.
     */
    private ItemExtra postThumb=null;
    private Long thumbId=null;
    private String title=null;
    private String positions = null;
    private String categories = null;
    /**
     * Only timeLine and thumpRefresh start as true; both notification flags start as false.
     */
    private boolean timeLine = true;
    private boolean thumpRefresh = true;
    private boolean localNotifaction = false;
    private boolean serverNotifaction = false;
    /**
     * Starts at -1, which is outside the range of any list index.
     */
    private int headerPosition = -1;
    /**
     * Starts at 0, the same default that start() in NewPostActivity uses for a missing post id.
     */
    private Long postId = 0L;

    public PostConfig(){

    }

    public ItemExtra getPostThumb() {
        return postThumb;
    }

    public void setPostThumb(ItemExtra postThumb) {
        this.postThumb = postThumb;
    }

    public Long getThumbId() {
        return thumbId;
    }

    public void setThumbId(Long thumbId) {
        this.thumbId = thumbId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPositions() {
        return positions;
    }

    public void setPositions(String positions) {
        this.positions = positions;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public boolean isTimeLine() {
        return timeLine;
    }

    public void setTimeLine(boolean timeLine) {
        this.timeLine = timeLine;
    }

    public boolean isThumpRefresh() {
        return thumpRefresh;
    }

    public void setThumpRefresh(boolean thumpRefresh) {
        this.thumpRefresh = thumpRefresh;
    }

    public boolean isLocalNotifaction() {
        return localNotifaction;
    }

    public void setLocalNotifaction(boolean localNotifaction) {
        this.localNotifaction = localNotifaction;
    }

    public boolean isServerNotifaction() {
        return serverNotifaction;
    }

    public void setServerNotifaction(boolean serverNotifaction) {
        this.serverNotifaction = serverNotifaction;
    }

    public int getHeaderPosition() {
        return headerPosition;
    }

    public void setHeaderPosition(int headerPosition) {
        this.headerPosition = headerPosition;
    }

    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }
}
