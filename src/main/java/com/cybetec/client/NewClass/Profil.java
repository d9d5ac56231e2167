package com.cybetec.client.NewClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A profile that posts and comments: a user's own profile, a publisher profile or an app's
 * profile. type holds the ProfilType code (USER, APP or PUBLISHER). avatar, cover and aboutPost
 * are ids; an avatar of null or 0 means none was set.
 */
public class Profil {

    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("user_id")
    private Long userId;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("slogan")
    private String slogan;

    @Expose
    @SerializedName("avatar")
    private Long avatar;

    @Expose
    @SerializedName("cover")
    private Long cover;

    /**
     * Id of the post shown on the profile's about tab; null or 0 when there is none.
     */
    @Expose
    @SerializedName("about_post")
    private Long aboutPost;

    public Long getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public int getType() {
        return type;
    }

    public boolean isApp() {
        return ProfilType.isApp(type);
    }

    public boolean isUser() {
        return ProfilType.isUser(type);
    }

    public boolean isPublisher() {
        return ProfilType.isPublisher(type);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The first word of the name, for places with room for little text. Null when name is null.
     */
    public String getShortName() {
        return name == null ? null : name.trim().split("\\s+")[0];
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public Long getAvatar() {
        return avatar;
    }

    public Long getCover() {
        return cover;
    }

    public Long getAboutPost() {
        return aboutPost;
    }
}
