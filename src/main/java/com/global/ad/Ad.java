/*
 * Holds one ad as JSON maps it through Gson, with each field bound to a snake_case key by
 * @SerializedName. It carries the owner, a status code, daily and total counters beside their
 * limits, country and language targeting lists, per-placement bit values and on/off flags, three
 * gender flags and another id. The class has no logic: every accessor reads or writes its field
 * directly, so no check of counters against limits or of status values happens here.
 */
package com.global.ad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Ad {

    /**
     * Wrapper fields such as this Long stay null when the JSON lacks the key, unlike the primitive
     * type field, which falls back to 0.
     */
    @SerializedName("id")
    @Expose
    private Long id;

    /**
     * status (AdType.PENDING, PENDING_PAYMENT, PUBLISH, DAY_LIMIT, MONTH_LIMIT)
     */
    @SerializedName("status")
    @Expose
    private Long status;

    /**
     * sahip olduğu kullanıcı
     */
    @SerializedName("user_id")
    @Expose
    private Long userId;

    /**
     * mevcut gün içindeki reklam satış sayısı
     */
    @SerializedName("day_now")
    @Expose
    private Double dayNow;

    /**
     * bir gün içinde en fazla sağlayacağı reklam gösterimi
     */
    @SerializedName("day_limit")
    @Expose
    private Double dayLimit;

    /**
     * mevcut yayında olan toplam reklam gösterimi
     */
    @SerializedName("total_now")
    @Expose
    private Double totalNow;

    /**
     * yayında kalarak sağlayacağı reklam sayısı
     */
    @SerializedName("total_limit")
    @Expose
    private Double totalLimit;

    /**
     * Timestamps are kept as raw strings; no parsing or format check is done here.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("title")
    @Expose
    private String title;


    /**
     * Nested content object; it is null when the key is absent.
     */
    @SerializedName("ad_content")
    @Expose
    private AdContent adContent;


    /*
    * ülke dizisi
    * */
    @SerializedName("countries")
    @Expose
    private ArrayList<Local> countries = new ArrayList<Local>();

    /*
    * dil dizisi
    * */
    @SerializedName("languages")
    @Expose
    private ArrayList<Local> languages = new ArrayList<Local>();

    /**
     * reklam grubu bilgisi
     */
    @SerializedName("type")
    @Expose
    private int type;

    /**
     * banners bit değeri
     */
    @SerializedName("banner_bit")
    @Expose
    private Double bannerBit;
    /**
     * gallery bit değeri
     */
    @SerializedName("galery_bit")
    @Expose
    private Double galeryBit;
    /**
     * time line bit değeri
     */
    @SerializedName("time_line_bit")
    @Expose
    private Double timeLineBit;

    /**
     * banner gösterimi açık kapalı
     */
    @SerializedName("banner_show")
    @Expose
    private Boolean bannerShow;
    /**
     * galeri gösterimi açık kapalı
     */
    @SerializedName("galery_show")
    @Expose
    private Boolean galeryShow;
    /**
     * time line gösterimi açık kapalı
     */
    @SerializedName("time_line_show")
    @Expose
    private Boolean timeLineShow;




    /**
     * Gender targeting flags are Boolean wrappers, so unboxing one in a condition throws
     * NullPointerException when its key was missing.
     */
    @SerializedName("g_man")
    @Expose
    private Boolean gMan;

    @SerializedName("g_woman")
    @Expose
    private Boolean gWoman;

    @SerializedName("g_unknow")
    @Expose
    private Boolean gUnknow;


    @SerializedName("other_id")
    @Expose
    private Long otherId;

    /**
     * Gson uses this no-arg constructor, so the field initializers run and countries and languages
     * start as empty lists when the JSON omits them.
     */
    public Ad(){}

    public Boolean getgMan() {
        return gMan;
    }

    public void setgMan(Boolean gMan) {
        this.gMan = gMan;
    }

    public Boolean getgWoman() {
        return gWoman;
    }

    public void setgWoman(Boolean gWoman) {
        this.gWoman = gWoman;
    }

    public Boolean getgUnknow() {
        return gUnknow;
    }

    public void setgUnknow(Boolean gUnknow) {
        this.gUnknow = gUnknow;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Double getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(Double dayLimit) {
        this.dayLimit = dayLimit;
    }

    public Double getDayNow() {
        return dayNow;
    }

    public void setDayNow(Double dayNow) {
        this.dayNow = dayNow;
    }

    public Double getTotalLimit() {
        return totalLimit;
    }

    public void setTotalLimit(Double totalLimit) {
        this.totalLimit = totalLimit;
    }

    public Double getTotalNow() {
        return totalNow;
    }

    public void setTotalNow(Double totalNow) {
        this.totalNow = totalNow;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public AdContent getAdContent() {
        return adContent;
    }

    public void setAdContent(AdContent adContent) {
        this.adContent = adContent;
    }

    /**
     * Returns the field itself, not a copy, so changes made through the returned list change this
     * ad.
     */
    public List<Local> getCountries() {
        return countries;
    }

    /**
     * Takes an ArrayList while the getter returns List, so a caller holding a general List must
     * copy it into an ArrayList first; passing null replaces the empty default with null.
     */
    public void setCountries(ArrayList<Local> countries) {
        this.countries = countries;
    }

    public List<Local> getLanguages() {
        return languages;
    }

    public void setLanguages(ArrayList<Local> languages) {
        this.languages = languages;
    }

    /**
     * type is a primitive int, so a missing key reads as 0 rather than null.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Double getBannerBit() {
        return bannerBit;
    }

    public void setBannerBit(Double bannerBit) {
        this.bannerBit = bannerBit;
    }

    public Double getGaleryBit() {
        return galeryBit;
    }

    public void setGaleryBit(Double galeryBit) {
        this.galeryBit = galeryBit;
    }

    public Double getTimeLineBit() {
        return timeLineBit;
    }

    public void setTimeLineBit(Double timeLineBit) {
        this.timeLineBit = timeLineBit;
    }

    public Long getOtherId() {
        return otherId;
    }

    public void setOtherId(Long otherId) {
        this.otherId = otherId;
    }

    /**
     * Named like a boolean test but returns Boolean, which is null when banner_show was absent;
     * the other two is accessors behave the same way.
     */
    public Boolean isBannerShow() {
        return bannerShow;
    }

    public void setBannerShow(Boolean bannerShow) {
        this.bannerShow = bannerShow;
    }

    public Boolean isGaleryShow() {
        return galeryShow;
    }

    public void setGaleryShow(Boolean galeryShow) {
        this.galeryShow = galeryShow;
    }

    public Boolean isTimeLineShow() {
        return timeLineShow;
    }

    public void setTimeLineShow(Boolean timeLineShow) {
        this.timeLineShow = timeLineShow;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
