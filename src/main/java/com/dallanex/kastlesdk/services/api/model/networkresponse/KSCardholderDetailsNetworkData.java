/*
 * Maps a cardholder-details JSON object onto fields through Gson, each field bound to its key by
 * @SerializedName. Every field also carries @Expose, which matters only when the Gson instance is
 * built to exclude fields without it; under such a setup a new field must carry @Expose too, or it
 * is silently skipped. Keys missing from the JSON leave the boxed fields null and the two int
 * fields at 0, and the getters return those values unchanged.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KSCardholderDetailsNetworkData {

    @Expose
    @SerializedName("FirstName")
    private String firstName;

    @Expose
    @SerializedName("LastName")
    private String lastName;

    @Expose
    @SerializedName("ProfileImageUrl")
    private String profileImageUrl;

    @Expose
    @SerializedName("BuildingNumber")
    private String buildingNumber;


    /**
     * Boxed Integer fields such as this one stay null when the key is absent, so callers that
     * unbox them into int must check for null first.
     */
    @Expose
    @SerializedName("CardholderInstId")
    private Integer cardholderInstId;

    @Expose
    @SerializedName("EnterpriseFlag")
    private Integer enterpriseFlag;

    @Expose
    @SerializedName("EmailId")
    private String emailId;

    @Expose
    @SerializedName("MobileNumber")
    private String mobileNumber;

    /**
     * Boxed Boolean, so three states are possible: true, false, or null when IsIc is missing from
     * the response.
     */
    @Expose
    @SerializedName("IsIc")
    private Boolean isIc;

    @Expose
    @SerializedName("MobileVerificationFlag")
    private Integer mobileVerificationFlag;

    @Expose
    @SerializedName("EnterpriseName")
    private String enterpriseName;

    @Expose
    @SerializedName("EnterpriseID")
    private Integer enterpriseID;

    /**
     * Primitive int, so a missing UserFlag and an explicit 0 both read back as 0 and cannot be
     * told apart.
     */
    @Expose
    @SerializedName("UserFlag")
    private int userFlag;

    @Expose
    @SerializedName("AppLatestVersion")
    private String appLatestVersion;

    /**
     * Also a primitive int, read back as 0 when the key is absent.
     */
    @Expose
    @SerializedName("UserType")
    private int userType;

    /**
     * No-argument constructor; the fields stay at Java defaults until Gson or the setters fill
     * them.
     */
    public KSCardholderDetailsNetworkData() {
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }


    public Integer getCardholderInstId() {
        return cardholderInstId;
    }

    public void setCardholderInstId(Integer cardholderInstId) {
        this.cardholderInstId = cardholderInstId;
    }

    public Integer getEnterpriseFlag() {
        return enterpriseFlag;
    }

    public void setEnterpriseFlag(Integer enterpriseFlag) {
        this.enterpriseFlag = enterpriseFlag;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * Returns the boxed value as is; assigning it to a boolean throws NullPointerException when
     * the response had no IsIc.
     */
    public Boolean getIsIc() { return isIc; }

    public void setIsIc(Boolean isIc) {
        this.isIc = isIc;
    }

    public Integer getMobileVerificationFlag() {
        return mobileVerificationFlag;
    }

    public void setMobileVerificationFlag(Integer mobileVerificationFlag) {
        this.mobileVerificationFlag = mobileVerificationFlag;
    }

    public String getAppLatestVersion() {
        return appLatestVersion;
    }

    public void setAppLatestVersion(String appLatestVersion) {
        this.appLatestVersion = appLatestVersion;
    }

    public Integer getEnterpriseID() {
        return enterpriseID;
    }

    public void setEnterpriseID(Integer enterpriseID) {
        this.enterpriseID = enterpriseID;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(int userFlag) {
        this.userFlag = userFlag;
    }
}
