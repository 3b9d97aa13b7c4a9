/*
 * A plain holder whose three fields Gson maps to the JSON keys LockSerialNumber, ReaderId and
 * DeviceUniqueId through @SerializedName; it has no logic beyond its getters and setters.
 */
package com.dallanex.kastlesdk.services.api.model.networkrequest;

import com.google.gson.annotations.SerializedName;

public class KSAllegionLockTourRequest {

    @SerializedName("LockSerialNumber")
    private String mLockSerialNumber;

    /**
     * Boxed Integer, so an unset reader id stays null rather than 0 and, under Gson's default
     * settings, is left out of the JSON.
     */
    @SerializedName("ReaderId")
    private Integer mReaderId;

    @SerializedName("DeviceUniqueId")
    private String mDeviceUniqueId;

    public String getLockSerialNumber() {
        return mLockSerialNumber;
    }

    public void setLockSerialNumber(String mLockSerialNumber) {
        this.mLockSerialNumber = mLockSerialNumber;
    }

    public Integer getReaderId() {
        return mReaderId;
    }

    public void setReaderId(Integer mReaderId) {
        this.mReaderId = mReaderId;
    }

    public String getDeviceUniqueId() {
        return mDeviceUniqueId;
    }

    public void setDeviceUniqueId(String mDeviceUniqueId) {
        this.mDeviceUniqueId = mDeviceUniqueId;
    }
}
