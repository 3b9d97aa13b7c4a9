/*
 * Carries the registration fields that Gson turns into a JSON object, each field bound to its
 * server key by @SerializedName, so the annotation string decides the wire key. Every field is a
 * String except UserType, which is an int. Compared with the without-PIN request in this package,
 * it adds SecondaryTemporaryPin, drops UserIdentityGUID, and sends UserType as a number. Callers
 * fill it through the setters, and with Gson's default settings the null String fields are left
 * out of the output.
 */
package com.dallanex.kastlesdk.services.api.model.networkrequest;

import com.google.gson.annotations.SerializedName;

public class KSRegisterUserWithPinRequest {

    @SerializedName("CountryCode")
    private String CountryCode;
    @SerializedName("EmailId")
    private String EmailId;
    @SerializedName("MobileNumber")
    private String MobileNumber;
    @SerializedName("DeviceBuildId")
    private String DeviceBuildId;
    @SerializedName("SdkVersion")
    private String SdkVersion;
    @SerializedName("DeviceManufacturer")
    private String DeviceManufacturer;
    @SerializedName("DeviceRegistrationID")
    private String DeviceRegistrationID;
    /**
     * The JSON key is PKOC while the field and accessors say PKOCHexString; changing the
     * annotation, not the field name, changes what is sent.
     */
    @SerializedName("PKOC")
    private String PKOCHexString;
    @SerializedName("DeviceModel")
    private String DeviceModel;
    @SerializedName("DeviceOS")
    private String DeviceOS;
    @SerializedName("TemporaryPin")
    private String TemporaryPin;
    @SerializedName("AppVersion")
    private String AppVersion;
    @SerializedName("WebApiVersion")
    private String WebApiVersion;
    /**
     * A primitive int, so it is never null: Gson always writes it as a JSON number, and an
     * instance whose setter was never called sends 0.
     */
    @SerializedName("UserType")
    private int UserType;
    @SerializedName("ApplicationName")
    private String ApplicationName;

    /**
     * Present only in this request type, next to TemporaryPin; like the other Strings it stays
     * null until set.
     */
    @SerializedName("SecondaryTemporaryPin")
    private String SecondaryTemporaryPin;

    @SerializedName("DeviceTime")
    private String deviceTime;

    /**
     * No-argument constructor; every String field starts null and UserType starts at 0.
     */
    public KSRegisterUserWithPinRequest() {
    }

    public int getUserType() {
        return UserType;
    }

    /**
     * The parameter userType differs in case from the field UserType, so no this. is needed to
     * tell them apart.
     */
    public void setUserType(int userType) {
        UserType = userType;
    }

    public String getTemporaryPin() {
        return TemporaryPin;
    }

    public void setTemporaryPin(String temporaryPin) {
        TemporaryPin = temporaryPin;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getDeviceOS() {
        return DeviceOS;
    }

    public void setDeviceOS(String deviceOS) {
        DeviceOS = deviceOS;
    }

    public String getWebApiVersion() {
        return WebApiVersion;
    }

    public void setWebApiVersion(String webApiVersion) {
        WebApiVersion = webApiVersion;
    }

    public String getDeviceRegistrationID() {
        return DeviceRegistrationID;
    }

    public void setDeviceRegistrationID(String deviceRegistrationID) {
        DeviceRegistrationID = deviceRegistrationID;
    }

    public String getDeviceModel() {
        return DeviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        DeviceModel = deviceModel;
    }

    public String getDeviceManufacturer() {
        return DeviceManufacturer;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        DeviceManufacturer = deviceManufacturer;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getDeviceBuildId() {
        return DeviceBuildId;
    }

    public void setDeviceBuildId(String deviceBuildId) {
        DeviceBuildId = deviceBuildId;
    }

    public String getSdkVersion() {
        return SdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        SdkVersion = sdkVersion;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getPKOCHexString() {
        return PKOCHexString;
    }

    public void setPKOCHexString(String pkocHexString) {
        PKOCHexString = pkocHexString;
    }

    public String getApplicationName() {
        return ApplicationName;
    }

    public void setApplicationName(String applicationName) {
        ApplicationName = applicationName;
    }

    public String getSecondaryTemporaryPin() {
        return SecondaryTemporaryPin;
    }

    public void setSecondaryTemporaryPin(String secondaryTemporaryPin) {
        SecondaryTemporaryPin = secondaryTemporaryPin;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    /**
     * Same name for parameter and field, so this. is what makes the assignment reach the field.
     */
    public void setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
    }
}
