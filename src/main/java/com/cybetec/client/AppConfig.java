/*
 * Gson model for app-wide configuration: notification and menu refresh values, per-placement ad
 * switches and type codes, ad unit ids, ads-per-list counts and sharing switches. Every field has
 * an initializer, so keys absent from the JSON keep these defaults, while an explicit JSON null
 * replaces them with null. Most fields have only getters, so their values arrive through
 * deserialization.
 */
package com.cybetec.client;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppConfig {

    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("appId")
    @Expose
    private Long appId;

    @SerializedName("notifaction_type")
    @Expose
    private Integer notifactionType = 0;

    @SerializedName("notifaction_refresh")
    @Expose
    private Integer notifactionRefresh = 10;


    @SerializedName("menu_refresh")
    @Expose
    private Integer menuRefresh = 0;

    /**
     * The Boolean placement switches default to false, so a placement stays off unless the payload
     * turns it on; callers that unbox them must still handle a JSON null.
     */
    @SerializedName("time_line_ad")
    @Expose
    private Boolean timeLineAd = false;

    @SerializedName("container_ad")
    @Expose
    private Boolean containerAd = false;

    @SerializedName("banner_ad")
    @Expose
    private Boolean bannerAd = false;

    @SerializedName("galery_ad")
    @Expose
    private Boolean galeryAd = false;

    @SerializedName("category_dialog")
    @Expose
    private Boolean categoryDialog = false;

    @SerializedName("banner_time")
    @Expose
    private Integer bannerTime = 60;

    /**
     * Type codes default to 0, which AdCfg's rule reads as off; 1 is on, and 2 is on only with a
     * non-null admob id.
     */
    @SerializedName("banner_type")
    @Expose
    private Integer bannerType = 0;

    @SerializedName("line_type")
    @Expose
    private Integer lineType = 0;


    @SerializedName("galery_type")
    @Expose
    private Integer galeryType = 0;

    @SerializedName("container_type")
    @Expose
    private Integer containerType = 0;

    @SerializedName("admob_banner")
    @Expose
    private String admobBanner = null;

    @SerializedName("admob_line")
    @Expose
    private String admobLine = null;

    @SerializedName("admob_galery")
    @Expose
    private String admobGalery = null;

    /**
     * The default of 8 matches the initial counts in AdCfg.
     */
    @SerializedName("time_line_ad_count")
    @Expose
    private Integer timeLineAdCount = 8;

    @SerializedName("comment_ad_count")
    @Expose
    private Integer commentAdCount = 8;

    @SerializedName("galery_ad_count")
    @Expose
    private Integer galeryAdCount = 8;

    /**
     * The sharing switches default to true, the opposite of the ad switches.
     */
    @SerializedName("share_post")
    @Expose
    private Boolean sharePost = true;

    @SerializedName("share_fast_comment")
    @Expose
    private Boolean shareFastComment = true;

    @SerializedName("share_comment")
    @Expose
    private Boolean shareComment = true;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Boolean getTimeLineAd() {
        return timeLineAd;
    }

    public Boolean getContainerAd() {
        return containerAd;
    }

    public Boolean getBannerAd() {
        return bannerAd;
    }

    public Boolean getGaleryAd() {
        return galeryAd;
    }

    public Integer getBannerTime() {
        return bannerTime;
    }

    public Integer getTimeLineAdCount() {
        return timeLineAdCount;
    }

    public Integer getCommentAdCount() {
        return commentAdCount;
    }

    public Integer getGaleryAdCount() {
        return galeryAdCount;
    }

    public Boolean getSharePost() {
        return sharePost;
    }

    public Boolean getShareFastComment() {
        return shareFastComment;
    }

    public Boolean getShareComment() {
        return shareComment;
    }

    /**
     * Type codes come back boxed; comparing a null one against an int literal unboxes it and
     * throws NullPointerException.
     */
    public Integer getBannerType() {
        return bannerType;
    }

    public String getAdmobBanner() {
        return admobBanner;
    }

    public Integer getLineType() {
        return lineType;
    }

    public Integer getGaleryType() {
        return galeryType;
    }

    public String getAdmobLine() {
        return admobLine;
    }

    public String getAdmobGalery() {
        return admobGalery;
    }

    public Integer getContainerType() {
        return containerType;
    }

    public Boolean getCategoryDialog() {
        return categoryDialog;
    }

}
