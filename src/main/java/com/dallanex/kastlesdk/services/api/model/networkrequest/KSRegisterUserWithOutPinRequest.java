/*
 * Carries the registration fields that Gson turns into a JSON object, each Java field bound to its
 * server key by @SerializedName, so the annotation string rather than the field name decides the
 * wire format. Every field is a String and starts null; callers fill them through the setters, and
 * with Gson's default settings any field left null is omitted from the output. Unlike the with-PIN
 * request in this package, it sends UserIdentityGUID, has no SecondaryTemporaryPin, and sends
 * UserType as text.
 */
package com.dallanex.kastlesdk.services.api.model.networkrequest;

import com.google.gson.annotations.SerializedName;

public class KSRegisterUserWithOutPinRequest {

    @SerializedName("CountryCode")
    private String CountryCode;

    @SerializedName("EmailId")
    private String EmailId;

    @SerializedName("MobileNumber")
    private String MobileNumber;

    @SerializedName("DeviceBuildId")
    private String DeviceBuildId;

    /**
     * The key ends in upper-case GUID while the field and accessors use Guid; only the annotation
     * string has to match the server.
     */
    @SerializedName("UserIdentityGUID")
    private String UserIdentityGuid;

    @SerializedName("SdkVersion")
    private String SdkVersion;

    @SerializedName("DeviceManufacturer")
    private String DeviceManufacturer;

    @SerializedName("DeviceRegistrationID")
    private String DeviceRegistrationID;

    /**
     * The JSON key is PKOC even though the field and accessors say PKOCHexString, so renaming the
     * field is harmless but editing the annotation changes the key sent.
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
     * A String here, so Gson writes UserType as a JSON string, or leaves it out when null.
     */
    @SerializedName("UserType")
    private String UserType;

    @SerializedName("ApplicationName")
    private String ApplicationName;

    /**
     * Lower-case field name, unlike its neighbours; its setter therefore needs this. to reach it.
     */
    @SerializedName("DeviceTime")
    private String deviceTime;

    /**
     * No-argument constructor that leaves every field null; Gson can use it when it builds an
     * instance.
     */
    public KSRegisterUserWithOutPinRequest() {
    }

    public String getUserType() {
        return UserType;
    }

    /**
     * No this. is needed because the parameter userType differs in case from the field UserType,
     * so the two names never clash.
     */
    public void setUserType(String userType) {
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

    public String getUserIdentityGuid() {
        return UserIdentityGuid;
    }

    public void setUserIdentityGuid(String userIdentityGuid) {
        UserIdentityGuid = userIdentityGuid;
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

    public String getDeviceTime() {
        return deviceTime;
    }

    /**
     * Here the parameter has the same name as the field, so this. is required; without it the
     * value would be assigned to the parameter and the field would stay null.
     */
    public void setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
    }
}
