/*
 * Holds a user account as Gson reads it from JSON, filling each exposed field from the key named
 * in its SerializedName. id starts at 0 and both lists start empty, so they hold values even when
 * the JSON leaves those keys out; mainProfil and the other fields stay null. ProfilType reaches
 * userAppAuths through the current user to work out permissions, and getUserSessionToken pulls the
 * token out of the nested session.
 */
package com.cybetec.client.NewClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class User {

    /**
     * Defaults to 0 rather than null, so an account read without an id still unboxes safely.
     */
    @SerializedName("id")
    @Expose
    private Long id = 0L;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("gender")
    @Expose
    private Integer gender;
    @SerializedName("birthday")
    @Expose
    private String birthday;
    /**
     * Nested session object; it may be null, which getUserSessionToken allows for.
     */
    @SerializedName("user_session")
    @Expose
    private UserSession userSession;
    @SerializedName("auto_login_token")
    @Expose
    private String autoLoginToken;
    @SerializedName("main_profil")
    @Expose
    private Profil mainProfil = null;
    @SerializedName("extra_accounts")
    @Expose
    private List<ExtraAccount> extraAccounts = new ArrayList<>();
    /**
     * Per-app auth codes that ProfilType.getAuths filters by app id. There is no setter, so only
     * the JSON or the returned live list can change it.
     */
    @SerializedName("user_app_auths")
    @Expose
    private List<UserAppAuth> userAppAuths = new ArrayList<>();

    @SerializedName("user_following_count")
    @Expose
    private Integer userFollowingCount;

    /**
     * @return The id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return The userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName The user_name
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return The fullName
     */
    public String getFullName() {
        return fullName;
    }

    /**
     * @param fullName The full_name
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * @return The gender
     */
    public Integer getGender() {
        return gender;
    }

    /**
     * @param gender The gender
     */
    public void setGender(Integer gender) {
        this.gender = gender;
    }

    /**
     * @return The birthday
     */
    public String getBirthday() {
        return birthday;
    }

    /**
     * @param birthday The birthday
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Returns null instead of throwing when no session was supplied, so callers test only the
     * token.
     */
    public String getUserSessionToken() {
        return getUserSession() != null ? getUserSession().getToken() : null;
    }

    /**
     * @return The autoLoginToken
     */
    public String getAutoLoginToken() {
        return autoLoginToken;
    }

    /**
     * @param autoLoginToken The auto_login_token
     */
    public void setAutoLoginToken(String autoLoginToken) {
        this.autoLoginToken = autoLoginToken;
    }

    /**
     * @return The mainProfil
     */
    public Profil getMainProfil() {
        return mainProfil;
    }


    /**
     * @param mainProfil The main_profil
     */
    public void setMainProfil(Profil mainProfil) {
        this.mainProfil = mainProfil;
    }

    /**
     * Returns the field itself, so changes to the list show up on this user.
     */
    public List<ExtraAccount> getExtraAccounts() {

        return extraAccounts;
    }

    public void setExtraAccounts(List<ExtraAccount> extraAccounts) {
        this.extraAccounts = extraAccounts;
    }


    public List<UserAppAuth> getUserAppAuths() {

        return userAppAuths;
    }

    public Integer getUserFollowingCount() {
        return userFollowingCount;
    }

    public UserSession getUserSession() {
        return userSession;
    }
}
