/*
 * Holds a building's configuration together with the current user's details and passes them
 * between Android components as a Parcelable. The Parcel constructor reads values in the same
 * sequence writeToParcel writes them, and CREATOR calls that constructor. Lists are read with the
 * class loader of their element type, the policy and date formats travel as nested Parcelables,
 * and the two HID toggles travel as their key strings. Only the fields named in writeToParcel
 * cross a Parcel; the rest come back at their Java defaults.
 */
package com.dalteza.fusionapplication.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalteza.fusionapplication.data.model.response.Category;
import com.dalteza.fusionapplication.data.model.response.DateFormats;
import com.dalteza.fusionapplication.data.model.response.HIDSettingToggle;
import com.dalteza.fusionapplication.data.model.response.ordering.VendorList;
import com.dalteza.fusionapplication.data.model.response.policy.PolicyResponse;
import com.dalteza.fusionapplication.feature.registration.CompanyModel;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BuildingDataModel implements Parcelable {

    public String status;
    public int statusCode;
    public String message;
    //Building Details
    public String buildingID;
    public String buildingName;
    public String buildingAddress;
    public String buildingCity;
    public String buildingState;
    public String buildingPostCode;
    public String buildingCountry;
    public String buildingURI;
    public String buildingTenantServiceURI;
    public String conciergeURL;
    public String buildingLatitude;
    public String buildingLongitude;
    public String leaseContactEmail;
    public String leaseContactPhone;
    public String leaseContactName;
    public String leaseReceptionEmail;
    public String buildingCreated;
    public String buildingModified;
    public int buildingFooterMenuStyle;
    public String mobilePrefix;
    public int mobileMin;
    public int mobileMax;
    public ArrayList<ModelCountryCode> listCountryCode;
    public ArrayList<CompanyModel> tenantList;
    /**
     * Gson reads this list from the JSON key vendors rather than from the field name.
     */
    @SerializedName("vendors")
    public ArrayList<VendorList> vendorList;
    public String currencySymbol;
    public String logo;
    public String tenant;
    public String tenantID;
    public String disable_visitor_access;
    /**
     * Four separate category lists, each parcelled and rebuilt on its own with the Category class
     * loader.
     */
    public ArrayList<Category> newsCategories;
    public ArrayList<Category> eventCategories;
    public ArrayList<Category> conciergeCategories;
    public ArrayList<Category> spaceCategories;
    public String defaultPromoCode;
    public boolean disableProductPopup;
    @SerializedName("policy")
    public PolicyResponse policy;
    public DateFormats dateFormats;

    /**
     * The user details travel through the Parcel with the building settings in the same object.
     */
    public String userName;
    public String userFirstName;
    public String userLastName;
    public String userCompany;
    public String userEmail;
    public String userMobileNumber;

    /**
     * The five registration texts are not written to a Parcel, so they are null after a round
     * trip.
     */
    public String regIndividualVendorsText;
    public String regGeneralVendorText;
    public String regPrivacyText;
    public String regTermsText;
    public String regMarketingText;
    public boolean userCanToggleBuilding;
    public String buildingHeroImageUrl;

    public boolean displayTax;
    public String taxRate;
    public String taxName;
    public boolean offlineAccessEnabled;
    /**
     * Boxed, so null is possible where the primitive booleans default to false. From here to
     * isHidEnabled, only isGallagherEnabled, buildingTimeZone and qrExpirySeconds are written to a
     * Parcel; the others come back at their defaults after a round trip.
     */
    public Boolean allowIdScanning;
    public Boolean displayInterestGroups;
    public String interestGroupLabel;
    public boolean isDallanexRegisteredUser;
    public String dallanexRequestEmail;
    public boolean isGallagherUser;
    public Boolean showCarouselOverlay;
    public Boolean launchMenuOnLoad;
    public boolean isGallagherEnabled;
    public String buildingTimeZone;
    public int qrExpirySeconds;
    public Boolean pollsEnabled;
    public int clientHintChars;
    public String visitorTenantId;
    public String visitorTenantName;
    public String deeplink_schema;
    public String credit_card_disclaimer_text;
    public boolean enableConciergeQrScan;
    public String globalVendorsTitle;
    public boolean enable_stripe_subscriptions;
    public boolean enable_stripe_subscription_source;
    public boolean isHidEnabled;
    public HIDSettingToggle enableMobileId;
    public HIDSettingToggle enableTwistGo;
    public String softUpdateVersion;

    /**
     * Reads follow the order of writeToParcel exactly, since a Parcel holds values without names;
     * inserting, removing or moving one field on only one side shifts every later read, so both
     * methods must change together.
     */
    public BuildingDataModel(Parcel in) {
        status = in.readString();
        statusCode = in.readInt();
        message = in.readString();
        buildingID = in.readString();
        buildingName = in.readString();
        buildingAddress = in.readString();
        buildingCity = in.readString();
        buildingState = in.readString();
        buildingPostCode = in.readString();
        buildingCountry = in.readString();
        buildingURI = in.readString();
        buildingTenantServiceURI = in.readString();
        conciergeURL = in.readString();
        buildingLatitude = in.readString();
        buildingLongitude = in.readString();
        leaseContactEmail = in.readString();
        leaseContactPhone = in.readString();
        leaseContactName = in.readString();
        leaseReceptionEmail = in.readString();
        buildingCreated = in.readString();
        buildingModified = in.readString();
        buildingFooterMenuStyle = in.readInt();
        mobilePrefix = in.readString();
        mobileMin = in.readInt();
        mobileMax = in.readInt();
        // Each list is rebuilt with its element type's class loader so that its elements can be
        // unmarshalled.
        listCountryCode = in.readArrayList(ModelCountryCode.class.getClassLoader());
        tenantList = in.readArrayList(CompanyModel.class.getClassLoader());
        vendorList = in.readArrayList(VendorList.class.getClassLoader());
        currencySymbol = in.readString();
        logo = in.readString();
        tenant = in.readString();
        tenantID = in.readString();
        disable_visitor_access = in.readString();
        newsCategories = in.readArrayList(Category.class.getClassLoader());
        eventCategories = in.readArrayList(Category.class.getClassLoader());
        conciergeCategories = in.readArrayList(Category.class.getClassLoader());
        spaceCategories = in.readArrayList(Category.class.getClassLoader());
        defaultPromoCode = in.readString();
        // The boolean is stored as an int through the JavaUtil helpers, the reverse of boolToInt
        // in writeToParcel.
        disableProductPopup = JavaUtil.intToBool(in.readInt());
        // policy and dateFormats are nested Parcelables, each read with its own class loader.
        policy = in.readParcelable(PolicyResponse.class.getClassLoader());
        dateFormats = in.readParcelable(DateFormats.class.getClassLoader());
        userName = in.readString();
        userFirstName = in.readString();
        userLastName = in.readString();
        userCompany = in.readString();
        userEmail = in.readString();
        userMobileNumber = in.readString();
        userCanToggleBuilding = JavaUtil.intToBool(in.readInt());
        buildingHeroImageUrl = in.readString();
        displayTax = in.readByte() != 0;
        taxRate = in.readString();
        taxName = in.readString();
        offlineAccessEnabled = in.readByte() != 0;
        isGallagherEnabled = in.readByte() != 0;
        buildingTimeZone = in.readString();
        qrExpirySeconds = in.readInt();
        // The toggles arrive as key strings and are turned back into HIDSettingToggle values by
        // fromString.
        enableMobileId = HIDSettingToggle.fromString(in.readString());
        enableTwistGo = HIDSettingToggle.fromString(in.readString());
        softUpdateVersion = in.readString();
    }

    /**
     * Leaves every field at its Java default.
     */
    public BuildingDataModel() {}

    /**
     * Writes in the order the Parcel constructor reads; a new field must be added on both sides at
     * the same position, or it will not survive a Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeInt(statusCode);
        dest.writeString(message);
        dest.writeString(buildingID);
        dest.writeString(buildingName);
        dest.writeString(buildingAddress);
        dest.writeString(buildingCity);
        dest.writeString(buildingState);
        dest.writeString(buildingPostCode);
        dest.writeString(buildingCountry);
        dest.writeString(buildingURI);
        dest.writeString(buildingTenantServiceURI);
        dest.writeString(conciergeURL);
        dest.writeString(buildingLatitude);
        dest.writeString(buildingLongitude);
        dest.writeString(leaseContactEmail);
        dest.writeString(leaseContactPhone);
        dest.writeString(leaseContactName);
        dest.writeString(leaseReceptionEmail);
        dest.writeString(buildingCreated);
        dest.writeString(buildingModified);
        dest.writeInt(buildingFooterMenuStyle);
        dest.writeString(mobilePrefix);
        dest.writeInt(mobileMin);
        dest.writeInt(mobileMax);
        // writeList stores each element so that readArrayList can rebuild it with the element
        // class loader.
        dest.writeList(listCountryCode);
        dest.writeList(tenantList);
        dest.writeList(vendorList);
        dest.writeString(currencySymbol);
        dest.writeString(logo);
        dest.writeString(tenant);
        dest.writeString(tenantID);
        dest.writeString(disable_visitor_access);
        dest.writeList(newsCategories);
        dest.writeList(eventCategories);
        dest.writeList(conciergeCategories);
        dest.writeList(spaceCategories);
        dest.writeString(defaultPromoCode);
        dest.writeInt(JavaUtil.boolToInt(disableProductPopup));
        // flags is passed on so the nested objects are written in the same write context.
        dest.writeParcelable(policy, flags);
        dest.writeParcelable(dateFormats, flags);
        dest.writeString(userName);
        dest.writeString(userFirstName);
        dest.writeString(userLastName);
        dest.writeString(userCompany);
        dest.writeString(userEmail);
        dest.writeString(userMobileNumber);
        dest.writeInt(JavaUtil.boolToInt(userCanToggleBuilding));
        dest.writeString(buildingHeroImageUrl);
        dest.writeInt(displayTax ? 1 : 0);
        dest.writeString(taxRate);
        dest.writeString(taxName);
        dest.writeInt(offlineAccessEnabled ? 1 : 0);
        dest.writeInt(isGallagherEnabled ? 1 : 0);
        dest.writeString(buildingTimeZone);
        dest.writeInt(qrExpirySeconds);
        // The key is read directly, so enableMobileId and enableTwistGo must be set before the
        // object is parcelled.
        dest.writeString(enableMobileId.key);
        dest.writeString(enableTwistGo.key);
        dest.writeString(softUpdateVersion);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    /**
     * Android uses this to rebuild single instances and arrays of them when reading a Parcel.
     */
    public static final Creator<BuildingDataModel> CREATOR = new Creator<BuildingDataModel>() {
        @Override
        public BuildingDataModel createFromParcel(Parcel in) {
            return new BuildingDataModel(in);
        }

        @Override
        public BuildingDataModel[] newArray(int size) {
            return new BuildingDataModel[size];
        }
    };
}
