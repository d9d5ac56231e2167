/*
 * Gson model of one permission entry: an auth code tied to an app id. ProfilType treats app id 0
 * as applying to every app.
 */
package com.cybetec.client.NewClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserAppAuth
{


    @SerializedName("app_id")
    @Expose
    private Long appId;
    @SerializedName("auth")
    @Expose
    private Integer auth;

    /**
     * @return The appId
     */
    public Long getAppId()
    {
        return appId;
    }





    /**
     * @return The auth
     */
    public Integer getAuth()
    {
        return auth;
    }

}
