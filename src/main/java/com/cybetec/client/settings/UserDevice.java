package com.cybetec.client.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A device the user is logged in on, as getDevices lists it: the device id and name that the
 * logins send, and when the session was last used ("yyyy-MM-dd HH:mm:ss", as
 * DateTime.getDateAgo reads it).
 */
public class UserDevice {

    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("device_id")
    @Expose
    private String deviceId;

    @SerializedName("device_name")
    @Expose
    private String deviceName;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public Long getId() {
        return id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
