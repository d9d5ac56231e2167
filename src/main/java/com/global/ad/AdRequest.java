/*
 * Describes one ad request and its outcome as a Gson-mapped JSON record. It holds the requesting
 * profile, the chosen ad, whether the ad was shown or clicked, bit values for the request, the
 * show and the click, the request and click times, a token, an icon id, a url and the displayed
 * Content. Accessors read and write fields directly with no checks.
 */
package com.global.ad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdRequest {
    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("type")
    @Expose
    private Long type;

    @SerializedName("quest")
    @Expose
    private Boolean quest;

    @SerializedName("profil_id")
    @Expose
    private Long profilId;

    @SerializedName("ad_id")
    @Expose
    private Long adId;

    /**
     * Starts as false rather than null, so a request built here reads as not shown until setShow
     * is called.
     */
    @SerializedName("is_show")
    @Expose
    private Boolean isShow = false;

    /**
     * Like isShow, this starts as false, so a new request reads as not clicked.
     */
    @SerializedName("is_click")
    @Expose
    private Boolean isClick = false;

    @SerializedName("bit")
    @Expose
    private Double bit;

    @SerializedName("show_bit")
    @Expose
    private Double showBit;

    @SerializedName("click_bit")
    @Expose
    private Double clickBit;

    /**
     * Both times are held as Long numbers; this class does not fix their unit.
     */
    @SerializedName("request_time")
    @Expose
    private Long requestTime;

    @SerializedName("click_time")
    @Expose
    private Long clickTime;

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("icon")
    @Expose
    private Long icon;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("content")
    @Expose
    private Content content;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public Boolean getQuest() {
        return quest;
    }

    public void setQuest(Boolean quest) {
        this.quest = quest;
    }

    public Long getProfilId() {
        return profilId;
    }

    public void setProfilId(Long profilId) {
        this.profilId = profilId;
    }

    public Long getAdId() {
        return adId;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    /**
     * The accessors for isShow and isClick drop the is prefix, so the bean names are show and
     * click while the JSON keys stay is_show and is_click.
     */
    public Boolean getShow() {
        return isShow;
    }

    public void setShow(Boolean show) {
        isShow = show;
    }

    public Boolean getClick() {
        return isClick;
    }

    public void setClick(Boolean click) {
        isClick = click;
    }

    public Double getBit() {
        return bit;
    }

    public void setBit(Double bit) {
        this.bit = bit;
    }

    public Double getShowBit() {
        return showBit;
    }

    public void setShowBit(Double showBit) {
        this.showBit = showBit;
    }

    public Double getClickBit() {
        return clickBit;
    }

    public void setClickBit(Double clickBit) {
        this.clickBit = clickBit;
    }

    public Long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(Long requestTime) {
        this.requestTime = requestTime;
    }

    public Long getClickTime() {
        return clickTime;
    }

    public void setClickTime(Long clickTime) {
        this.clickTime = clickTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Long getIcon() {
        return icon;
    }

    public void setIcon(Long icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }
}
