/*
 * Maps the user-validation JSON object onto fields through Gson, each field bound to its key by
 * @SerializedName. The int fields read 0 and the others null when their key is absent.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

import com.google.gson.annotations.SerializedName;

public class KSValidateUserNetworkData {

    @SerializedName("SecurityToken")
    private String SecurityToken;

    @SerializedName("UserFlag")
    private int UserFlag;

    @SerializedName("UserStatus")
    private String UserStatus;

    @SerializedName("UserType")
    private int UserType;

    @SerializedName("InstAlertEnabled")
    private String InstAlertEnabled;

    /**
     * Boxed Boolean, so its getter can return null when the key is absent.
     */
    @SerializedName("IsDualPinSubscribed")
    private Boolean IsDualPinSubscribed;


    public KSValidateUserNetworkData() {
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public String getUserStatus() {
        return UserStatus;
    }

    public void setUserStatus(String userStatus) {
        UserStatus = userStatus;
    }

    public String getInstAlertEnabled() {
        return InstAlertEnabled;
    }

    public void setInstAlertEnabled(String instAlertEnabled) {
        InstAlertEnabled = instAlertEnabled;
    }

    public int getUserFlag() {
        return UserFlag;
    }

    public void setUserFlag(int userFlag) {
        UserFlag = userFlag;
    }

    public Boolean getDualPinSubscribed() {
        return IsDualPinSubscribed;
    }

    /**
     * Stores the argument, then returns it unboxed to boolean, so a null argument sets the field
     * and then throws NullPointerException.
     */
    public boolean setDualPinSubscribed(Boolean dualPinSubscribed) {
        IsDualPinSubscribed = dualPinSubscribed;
        return dualPinSubscribed;
    }
}
