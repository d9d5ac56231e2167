/*
 * Gson data object for one app's ad settings; each field is bound to a snake_case JSON key and
 * marked with @Expose for both reading and writing. The fields parallel the static settings in
 * AdCfg: the banner, line, galery and container type codes with their unit id strings, plus
 * per-list ad counts and an interstitial id and count. All values are boxed, so a key missing from
 * the JSON leaves its field null.
 */
package com.cybetec.client;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppAd {

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("app_id")
    @Expose
    private Long appId;
    /**
     * Type code read with the AdCfg rule: 0 off, 1 on, 2 on only when the matching admob id is
     * non-null.
     */
    @SerializedName("banner_type")
    @Expose
    private Integer bannerType;
    @SerializedName("admob_banner")
    @Expose
    private String admobBanner;
    @SerializedName("line_type")
    @Expose
    private Integer lineType;
    @SerializedName("admob_line")
    @Expose
    private String admobLine;
    @SerializedName("galery_type")
    @Expose
    private Integer galeryType;
    @SerializedName("admob_galery")
    @Expose
    private String admobGalery;
    @SerializedName("container_type")
    @Expose
    private Integer containerType;

    /**
     * The count fields are Integer, so unboxing one into an int, such as AdCfg.time_line_ad_count,
     * throws NullPointerException when its key was absent.
     */
    @SerializedName("line_count")
    @Expose
    private Integer lineCount;

    @SerializedName("comment_count")
    @Expose
    private Integer commentCount;

    @SerializedName("galery_count")
    @Expose
    private Integer galeryCount;

    /**
     * The interstitial id and count have getters but no setters, so they are filled only through
     * deserialization or reflection.
     */
    @SerializedName("admob_interstitial")
    @Expose
    private String admobInterstitial;

    @SerializedName("interstitial_count")
    @Expose
    private Integer interstitialCount;


    /**
     * The no-arg constructor lets Gson create the object in the usual way before it sets the
     * fields by reflection.
     */
    public AppAd() {

    }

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

    public Integer getBannerType() {
        return bannerType;
    }

    public void setBannerType(Integer bannerType) {
        this.bannerType = bannerType;
    }

    public Integer getLineType() {
        return lineType;
    }

    public void setLineType(Integer lineType) {
        this.lineType = lineType;
    }

    public Integer getGaleryType() {
        return galeryType;
    }

    public void setGaleryType(Integer galeryType) {
        this.galeryType = galeryType;
    }

    public Integer getContainerType() {
        return containerType;
    }

    public void setContainerType(Integer containerType) {
        this.containerType = containerType;
    }

    public String getAdmobBanner() {
        return admobBanner;
    }

    public void setAdmobBanner(String admobBanner) {
        this.admobBanner = admobBanner;
    }

    public String getAdmobLine() {
        return admobLine;
    }

    public void setAdmobLine(String admobLine) {
        this.admobLine = admobLine;
    }

    public String getAdmobGalery() {
        return admobGalery;
    }

    public void setAdmobGalery(String admobGalery) {
        this.admobGalery = admobGalery;
    }

    public Integer getLineCount() {
        return lineCount;
    }

    public void setLineCount(Integer lineCount) {
        this.lineCount = lineCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getGaleryCount() {
        return galeryCount;
    }

    public void setGaleryCount(Integer galeryCount) {
        this.galeryCount = galeryCount;
    }

    public String getAdmobInterstitial() {
        return admobInterstitial;
    }

    public Integer getInterstitialCount() {
        return interstitialCount;
    }
}
