/*
 * Holds one automatic-posting configuration as decoded by Gson from a JSON object. Each field is
 * bound to its JSON key by @SerializedName and is read back only through getters, since the class
 * has no setters or constructor logic. Gson creates the object through the implicit no-argument
 * constructor and then fills the private fields by reflection, so the field initializers below run
 * first and remain in place whenever the matching key is missing. Scalar settings, nested
 * ButtonItem and App objects, and several lists of UserAutoYoutube, UserAutoRss and FacebookPages
 * entries all arrive in one response and are exposed unchanged.
 */
package com.cybetec.client.automatic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.Category.Category;
import com.cybetec.client.NewClass.App;
import com.cybetec.client.NewClass.Profil;
import com.cybetec.client.PostClasss.ButtonItem;

import java.util.ArrayList;
import java.util.List;

public class UserAutoPost {

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("app_id")
    @Expose
    private Long appId;
    @SerializedName("user_id")
    @Expose
    private Long userId;
    @SerializedName("user_title")
    @Expose
    private String userTitle;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("cron")
    @Expose
    private String cron;
    /**
     * Primitive int fields such as this one read as 0 when the key is absent, so a zero cannot be
     * told apart from a missing value.
     */
    @SerializedName("count")
    @Expose
    private int count;
    @SerializedName("facebook")
    @Expose
    private int facebook;
    @SerializedName("notifaction")
    @Expose
    private int notifaction;
    /**
     * Boolean wrapper fields like this one stay null when the key is absent, so callers must
     * null-check them before unboxing into a boolean or they get a NullPointerException.
     */
    @SerializedName("is_play")
    @Expose
    private Boolean isPlay;
    @SerializedName("max_item")
    @Expose
    private int maxItem;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("profiles")
    @Expose
    private List<Profil> profiles = null;
    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;
    /**
     * The three UserAutoYoutube lists start empty, so a response without these keys still leaves a
     * list that can be iterated directly.
     */
    @SerializedName("youtube_users")
    @Expose
    private List<UserAutoYoutube> youtubeUsers = new ArrayList<>();
    @SerializedName("youtube_list")
    @Expose
    private List<UserAutoYoutube> youtubeList = new ArrayList<>();
    @SerializedName("youtube_channel")
    @Expose
    private List<UserAutoYoutube> youtubeChannel = new ArrayList<>();
    @SerializedName("rss_list")
    @Expose
    private List<UserAutoRss> rssList;
    @SerializedName("auto_pages")
    @Expose
    private List<FacebookPages> autoPages;
    @SerializedName("user_pages")
    @Expose
    private List<FacebookPages> userPages;
    @SerializedName("templete")
    @Expose
    private List<Integer> templete = null;
    @SerializedName("valid_templete")
    @Expose
    private Boolean validTemplete;
    /**
     * The max_* values are plain ints that also default to 0 when absent; nothing in this class
     * compares them against the sizes of the lists.
     */
    @SerializedName("max_image")
    @Expose
    private int maxImage;
    @SerializedName("max_galery")
    @Expose
    private int maxGalery;
    @SerializedName("max_galery_item")
    @Expose
    private int maxGaleryItem;

    @SerializedName("max_gif")
    @Expose
    private int maxGif;

    @SerializedName("max_sphere")
    @Expose
    private int maxSphere;

    @SerializedName("max_youtube")
    @Expose
    private int maxYoutube;

    @SerializedName("youtube_random")
    @Expose
    private Boolean youtubeRandom;

    @SerializedName("youtube_title")
    @Expose
    private Boolean youtubeTitle;

    @SerializedName("rss")
    @Expose
    private int rss;

    @SerializedName("max_rss")
    @Expose
    private int maxRss;

    @SerializedName("rss_random")
    @Expose
    private Boolean rssRandom;

    @SerializedName("rss_title")
    @Expose
    private Boolean rssTitle;

    @SerializedName("content_count")
    @Expose
    private int contentCount;

    @SerializedName("button")
    @Expose
    private ButtonItem button;

    @SerializedName("image")
    @Expose
    private int image;

    @SerializedName("gif")
    @Expose
    private int gif;

    @SerializedName("sphere")
    @Expose
    private int sphere;

    @SerializedName("youtube")
    @Expose
    private int youtube;

    @SerializedName("string")
    @Expose
    private String string;

    @SerializedName("face_link")
    @Expose
    private Boolean faceLink;

    @SerializedName("face_string")
    @Expose
    private String faceString;

    @SerializedName("app")
    @Expose
    private App app;

    /**
     * Getters return the stored references directly, so a list obtained here is the same object
     * this instance holds, and changes made to it show through later calls.
     */
    public Long getId() {
        return id;
    }

    public Boolean getPlay() {
        return isPlay;
    }

    public Long getAppId() {
        return appId;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getCron() {
        return cron;
    }

    public int getCount() {
        return count;
    }

    public List<Profil> getProfiles() {
        return profiles;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<UserAutoYoutube> getYoutubeUsers() {
        return youtubeUsers;
    }

    public List<UserAutoYoutube> getYoutubeList() {
        return youtubeList;
    }

    public List<UserAutoYoutube> getYoutubeChannel() {
        return youtubeChannel;
    }

    public List<Integer> getTemplete() {
        return templete;
    }

    public Boolean getValidTemplete() {
        return validTemplete;
    }

    public int getMaxItem() {
        return maxItem;
    }

    public int getMaxImage() {
        return maxImage;
    }

    public int getMaxGalery() {
        return maxGalery;
    }

    public int getMaxGaleryItem() {
        return maxGaleryItem;
    }

    public int getMaxGif() {
        return maxGif;
    }

    public int getMaxSphere() {
        return maxSphere;
    }

    public int getMaxYoutube() {
        return maxYoutube;
    }

    public Boolean getYoutubeRandom() {
        return youtubeRandom;
    }

    public Boolean getYoutubeTitle() {
        return youtubeTitle;
    }

    public ButtonItem getButton() {
        return button;
    }

    public int getImage() {
        return image;
    }

    public int getGif() {
        return gif;
    }

    public int getSphere() {
        return sphere;
    }

    public int getYoutube() {
        return youtube;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getContentCount() {
        return contentCount;
    }

    public int getFacebook() {
        return facebook;
    }

    public int getNotifaction() {
        return notifaction;
    }

    public List<UserAutoRss> getRssList() {
        return rssList;
    }

    public List<FacebookPages> getAutoPages() {
        return autoPages;
    }

    public List<FacebookPages> getUserPages() {
        return userPages;
    }

    public String getFaceString() {
        return faceString;
    }

    public String getString() {
        return string;
    }

    public int getMaxRss() {
        return maxRss;
    }

    public int getRss() {
        return rss;
    }

    public Boolean getRssRandom() {
        return rssRandom;
    }

    public Boolean getRssTitle() {
        return rssTitle;
    }

    public App getApp() {
        return app;
    }

    public Boolean getFaceLink() {
        return faceLink;
    }
}
