/*
 * Maps a JSON object whose keys include the digits 0, 1 and 2, along with user, admin and
 * algoritma_type, onto typed fields for Gson. Java field names can't start with a digit, so the
 * numeric keys land in _0, _1 and _2 and are reached through get0/set0, get1/set1 and get2/set2.
 */
package com.cybetec.client.PostClasss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Categoryies {

    @SerializedName("0")
    @Expose
    private Long _0;
    @SerializedName("1")
    @Expose
    private Long _1;
    /**
     * Boxed Boolean, so an absent user or admin key leaves null rather than false, and unboxing it
     * without a check throws NullPointerException.
     */
    @SerializedName("user")
    @Expose
    private Boolean user;
    @SerializedName("admin")
    @Expose
    private Boolean admin;
    @SerializedName("algoritma_type")
    @Expose
    private String algoritmaType;
    @SerializedName("2")
    @Expose
    private Long _2;

    public Categoryies(){}

    /**
     * Arguments follow the declaration order 0, 1, user, admin, algoritma_type, 2, so _2 comes
     * last rather than right after _1.
     */
    public Categoryies(Long _0,Long _1,Boolean user,Boolean admin,String algoritmaType,Long _2){
        this._0=_0;
        this._1=_1;
        this.user=user;
        this.admin=admin;
        this.algoritmaType=algoritmaType;
        this._2=_2;
    }

    public Long get0() {
        return _0;
    }

    public void set0(Long _0) {
        this._0 = _0;
    }

    public Long get1() {
        return _1;
    }

    public void set1(Long _1) {
        this._1 = _1;
    }

    public Boolean getUser() {
        return user;
    }

    public void setUser(Boolean user) {
        this.user = user;
    }

    public Boolean getAdmin() {
        return admin;
    }

    public void setAdmin(Boolean admin) {
        this.admin = admin;
    }

    public String getAlgoritmaType() {
        return algoritmaType;
    }

    public void setAlgoritmaType(String algoritmaType) {
        this.algoritmaType = algoritmaType;
    }

    public Long get2() {
        return _2;
    }

    public void set2(Long _2) {
        this._2 = _2;
    }

}
