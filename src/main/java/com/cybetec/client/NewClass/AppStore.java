/*
 * Gson-mapped store presence of an app: three nullable flags for Play Store, We Store and App
 * Store. Each is read through a getter named like the flag itself. A flag missing from the JSON
 * reads as null, not false.
 */
package com.cybetec.client.NewClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppStore {

    @Expose
    @SerializedName("in_play_store")
    private Boolean inPlayStore;

    @Expose
    @SerializedName("in_we_store")
    private Boolean inWeStore;

    @Expose
    @SerializedName("in_app_store")
    private Boolean inAppStore;

    public Boolean inPlayStore() {
        return inPlayStore;
    }

    public Boolean inWeStore() {
        return inWeStore;
    }

    public Boolean inAppStore() {
        return inAppStore;
    }
}
