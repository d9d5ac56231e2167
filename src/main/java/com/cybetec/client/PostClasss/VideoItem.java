/*
 * Describes a video payload of a post item, mapped to JSON by Gson, plus two ItemExtra helpers for
 * the video file and its thumbnail. It is built one of two ways: from stored values (video number,
 * url, icon id, ex) or from two local paths wrapped in ItemExtra objects, and each constructor
 * leaves the other path's fields unset.
 */
package com.cybetec.client.PostClasss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.new_post.ItemExtra;

public class VideoItem {
    /**
     * Starts at 0 rather than null, as does video, so an item built from paths serializes with id
     * 0 and video 0.
     */
    @SerializedName("id")
    @Expose
    private Long id=0l;
    @SerializedName("user_id")
    @Expose
    private Long userId;
    @SerializedName("profil_id")
    @Expose
    private Long profilId;
    @SerializedName("post_id")
    @Expose
    private Long postId;
    @SerializedName("video")
    @Expose
    private Long video=0l;
    @SerializedName("icon_id")
    @Expose
    private Long iconId;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("ex")
    @Expose
    private String ex;
    /**
     * Defaults to false; isOk and setOk read and write it, and its JSON key is is_ok.
     */
    @SerializedName("is_ok")
    @Expose
    private boolean isOk=false;
    @SerializedName("appId")
    @Expose
    private Long appId;

    /**
     * No Gson annotations: these hold the ItemExtra objects built from the local paths in the
     * two-path constructor.
     */
    private ItemExtra videoExtra;
    private ItemExtra thumbExtra;


    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getProfilId() {
        return profilId;
    }

    public void setProfilId(Long profilId) {
        this.profilId = profilId;
    }

    public ItemExtra getVideoExtra() {
        return videoExtra;
    }

    public void setVideoExtra(ItemExtra videoExtra) {
        this.videoExtra = videoExtra;
    }

    public ItemExtra getThumbExtra() {
        return thumbExtra;
    }

    public void setThumbExtra(ItemExtra thumbExtra) {
        this.thumbExtra = thumbExtra;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }




    public VideoItem() {
    }

    /**
     * The parameter named icon_id feeds iconId; the two extras stay null with this constructor.
     */
    public VideoItem(Long video, String url, Long icon_id, String ex) {
        this.video = video;
        this.url = url;
        this.iconId = icon_id;
        this.ex = ex;
    }

    /**
     * Only the extras are set here; url, iconId, ex and the Long ids other than id and video stay
     * null.
     */
    public VideoItem(String video_path, String thumb_path) {

        setVideoExtra(new ItemExtra(video_path));
        setThumbExtra(new ItemExtra(thumb_path));

    }


    public Long getVideo() {
        return video;
    }

    public void setVideo(Long video) {
        this.video = video;
    }

    public Long getIconId() {
        return iconId;
    }

    public void setIconId(Long iconId) {
        this.iconId = iconId;
    }

    public String getEx() {
        return ex;
    }

    public void setEx(String ex) {
        this.ex = ex;
    }

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }
}
