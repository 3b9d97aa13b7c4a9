/*
 * Turns raw API response bodies into the app's model objects, using org.json for field-by-field
 * reads and Gson where a whole object or array maps onto a model class. Each public parse method
 * creates an empty model, fills the common status and message fields, and, for most methods, reads
 * the data section only when the status equals "success" in any letter case. Private helpers each
 * turn one nested JSON item into one model object, and the parse methods call them inside their
 * loops. All members are static and keep no shared state; every Gson instance is created locally.
 * Parse failures are never thrown to the caller: they are logged through Timber, and the partly
 * filled model, an empty list or null is returned instead.
 */
package com.dalteza.fusionapplication.managers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.Gallery;
import com.dalteza.fusionapplication.data.model.AuthModel;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.ClientModel;
import com.dalteza.fusionapplication.data.model.ExternalLinks;
import com.dalteza.fusionapplication.data.model.ModelCountryCode;
import com.dalteza.fusionapplication.data.model.StateModel;
import com.dalteza.fusionapplication.data.model.ThemeModelResponse;
import com.dalteza.fusionapplication.data.model.response.Category;
import com.dalteza.fusionapplication.data.model.response.DateFormats;
import com.dalteza.fusionapplication.data.model.response.HIDSettingToggle;
import com.dalteza.fusionapplication.data.model.response.ResponseModel;
import com.dalteza.fusionapplication.data.model.response.ordering.VendorList;
import com.dalteza.fusionapplication.data.model.response.policy.PolicyResponse;
import com.dalteza.fusionapplication.feature.buildinginfo.BuildingInfoModel;
import com.dalteza.fusionapplication.feature.buildinginfo.ModelKeyContacts;
import com.dalteza.fusionapplication.feature.feedback.FeedbackCategoryModel;
import com.dalteza.fusionapplication.feature.noticeboard.NoticeBoardModel;
import com.dalteza.fusionapplication.feature.noticeboard.NoticesModel;
import com.dalteza.fusionapplication.feature.payment.CardModel;
import com.dalteza.fusionapplication.feature.registration.BuildingModel;
import com.dalteza.fusionapplication.feature.registration.CompanyModel;
import com.dalteza.fusionapplication.feature.settings.ProfilePicModel;
import com.dalteza.fusionapplication.feature.tsr.old.NPSReasonModel;
import com.dalteza.fusionapplication.feature.tsr.old.TSRCategory;
import com.dalteza.fusionapplication.feature.tsr.old.TSRFormModel;
import com.dalteza.fusionapplication.feature.tsr.old.TSRListDataModel;
import com.dalteza.fusionapplication.feature.tsr.old.TSRListModel;
import com.dalteza.fusionapplication.feature.tsr.old.TSRModel;
import com.dalteza.fusionapplication.feature.tsr.old.TSRSubCategory;
import com.dalteza.fusionapplication.feature.tsr.old.TSRTenantModel;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Holds only static methods and no fields, so callers use it without creating an instance, and
 * calls do not depend on each other.
 */
@Deprecated
public class APIResponseParser {

    /**
     * Expects msg to be the response body as a String; any other type fails the cast, and the
     * catch returns an empty BuildingDataModel. The data object has four required parts, read in
     * this order: building, tenant list, user profile and client configuration. Everything runs in
     * one try block, so the first required key that is missing stops the parse. Fields already set
     * keep their values, and every later field keeps its model default.
     */
    @Deprecated
    public static BuildingDataModel parseJSONData(Object msg) {
        JSONObject jsonObject;
        BuildingDataModel buildingDataModel = new BuildingDataModel();
        try {
            String data = (String) msg;
            Timber.i("data = " + data);
            jsonObject = new JSONObject(data);
            // status and message are read with getString, so a body without them yields a model
            // with nothing set. A missing status code only falls back to 0.
            buildingDataModel.status = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.STATUS.getKey());
            buildingDataModel.statusCode = jsonObject
                    .optInt(AppConsts.COMMON_API_KEYS.STATUS_CODE.getKey(), 0);
            buildingDataModel.message = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.MESSAGE.getKey());
            // The comparison ignores case, so "SUCCESS" and "Success" also pass. Any other status
            // leaves only status, statusCode and message set.
            if (buildingDataModel.status.equalsIgnoreCase("success")) {
                JSONObject dataObj = jsonObject.getJSONObject(AppConsts.COMMON_API_KEYS.DATA
                        .getKey());

                // Most building fields below use getString or getInt, so each of those keys is
                // required. Only the opt* reads and the has-guarded logo can be absent without
                // stopping the parse.
                JSONObject buildingObj = dataObj
                        .getJSONObject(AppConsts.API_KEYS.BUILDING.getKey());
                buildingDataModel.buildingID = buildingObj
                        .getString(AppConsts.API_KEYS.BUILDING_ID.getKey());
                buildingDataModel.buildingName = buildingObj
                        .getString(AppConsts.API_KEYS.BUILDING_NAME.getKey());
                buildingDataModel.buildingAddress = buildingObj
                        .getString(AppConsts.API_KEYS.BUILDING_ADDRESS.getKey());
                buildingDataModel.buildingCity = buildingObj
                        .getString(AppConsts.API_KEYS.BUILDING_CITY.getKey());
                buildingDataModel.buildingState = buildingObj
                        .getString(AppConsts.API_KEYS.BUILDING_STATE.getKey());
                buildingDataModel.buildingPostCode = buildingObj
                        .getString(AppConsts.API_KEYS.BUILDING_POSTCODE.getKey());
                buildingDataModel.buildingCountry = buildingObj
                        .getString(AppConsts.API_KEYS.BUILDING_COUNTRY.getKey());
                buildingDataModel.buildingURI = buildingObj
                        .getString(AppConsts.API_KEYS.BUILDING_URI.getKey());
                buildingDataModel.buildingTenantServiceURI = buildingObj
                        .getString(AppConsts.API_KEYS.BUILDING_TENANT_SERVICE.getKey());
                // This key is written out as a literal rather than taken from AppConsts.API_KEYS
                // like its neighbours, so renaming the constants does not affect it.
                buildingDataModel.conciergeURL = buildingObj.getString("is_conceirge_url");
                buildingDataModel.buildingLatitude = buildingObj
                        .getString(AppConsts.API_KEYS.BUILDING_LATITUDE.getKey());
                buildingDataModel.buildingLongitude = buildingObj
                        .getString(AppConsts.API_KEYS.BUILDING_LONGITUDE.getKey());
                buildingDataModel.buildingTimeZone = buildingObj
                        .getString(AppConsts.API_KEYS.BUILDING_TIME_ZONE.getKey());
                buildingDataModel.leaseContactEmail = buildingObj
                        .getString(AppConsts.API_KEYS.BUILDING_CONTACT_EMAIL.getKey());
                buildingDataModel.leaseContactPhone = buildingObj
                        .getString(AppConsts.API_KEYS.BUILDING_CONTACT_PHONE.getKey());
                buildingDataModel.leaseContactName = buildingObj
                        .getString(AppConsts.API_KEYS.BUILDING_CONTACT_NAME.getKey());
                buildingDataModel.leaseReceptionEmail = buildingObj
                        .getString(AppConsts.API_KEYS.BUILDING_RECEPTION_EMAIL.getKey());
                buildingDataModel.buildingCreated = buildingObj
                        .getString(AppConsts.API_KEYS.BUILDING_CREATED.getKey());
                buildingDataModel.buildingModified = buildingObj
                        .getString(AppConsts.API_KEYS.BUILDING_MODIFIED.getKey());
                // getInt accepts a number or a numeric string such as "2"; a missing or
                // non-numeric value ends the parse here.
                buildingDataModel.buildingFooterMenuStyle = buildingObj
                        .getInt(AppConsts.API_KEYS.BUILDING_FOOTER_MENU_STYLE.getKey());
                // optInt returns 0 when the key is absent or not numeric, so the flag is true only
                // for the value 1. For example, "1" gives true, while 2 or a missing key gives
                // false.
                buildingDataModel.launchMenuOnLoad = buildingObj
                        .optInt(AppConsts.API_KEYS.BUILDING_LAUNCH_MENU_ON_LOAD.getKey()) == 1;
                buildingDataModel.currencySymbol = buildingObj
                        .getString(AppConsts.API_KEYS.CURRENCY_SYMBOL.getKey());
                // optString returns an empty string, not null, when the key is absent, so code
                // that checks this URL must test for emptiness.
                buildingDataModel.buildingHeroImageUrl = buildingObj
                        .optString(AppConsts.API_KEYS.BUILDING_HERO_IMAGE.getKey());
                // The has check keeps logo at its model default when the key is absent, instead of
                // letting getString end the parse.
                if (buildingObj.has(AppConsts.API_KEYS.LOGO.getKey())) {
                    buildingDataModel.logo = buildingObj.getString(AppConsts.API_KEYS.LOGO.getKey());
                }

                buildingDataModel.mobilePrefix = buildingObj
                        .getString(AppConsts.API_KEYS.MOBILE_PREFIX.getKey());
                buildingDataModel.mobileMin = buildingObj
                        .getInt(AppConsts.API_KEYS.MOBILE_MIN.getKey());
                buildingDataModel.mobileMax = buildingObj
                        .getInt(AppConsts.API_KEYS.MOBILE_MAX.getKey());
                // The country prefix array is required. When it is empty, listCountryCode is not
                // assigned and keeps whatever default the model gives it.
                JSONArray jsonArray = buildingObj
                        .getJSONArray(AppConsts.API_KEYS.COUNTRY_PREFIX.getKey());
                if (jsonArray.length() != 0) {
                    ArrayList<ModelCountryCode> countryCodes = new ArrayList<>();
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject country = jsonArray.getJSONObject(j);
                        // Each array element is a one-entry object that maps an ISO code to a
                        // dialling prefix; getCountryCode splits it into the two fields.
                        ModelCountryCode countryCode = getCountryCode(country);
                        countryCodes.add(countryCode);
                    }
                    buildingDataModel.listCountryCode = countryCodes;
                }

                // The tenant array sits beside the building object in data, not inside it. Like
                // the country list, it is assigned only when it has at least one element.
                JSONArray listing = dataObj.getJSONArray(AppConsts.API_KEYS.TENANT.getKey());
                if (listing.length() != 0) {
                    ArrayList<CompanyModel> companyList = new ArrayList<>();
                    for (int i = 0; i < listing.length(); i++) {
                        JSONObject item = listing.getJSONObject(i);
                        CompanyModel company = getCompanyList(item);
                        companyList.add(company);
                    }
                    buildingDataModel.tenantList = companyList;
                }

                // date_formats is optional. When it is present but Gson cannot map it,
                // getDateFormats returns null, and that null overwrites the field.
                JSONObject jsonObjectDate = buildingObj.optJSONObject("date_formats");
                if (jsonObjectDate != null) {
                    buildingDataModel.dateFormats = getDateFormats(jsonObjectDate);
                }

                // The vendor array is turned back into JSON text so that Gson can map it to a
                // typed list. If that mapping fails, getVendors returns null and vendorList
                // becomes null.
                String vendorArray = dataObj.getJSONArray(
                        AppConsts.API_KEYS.VENDOR_LIST.getKey()).toString();
                buildingDataModel.vendorList = getVendors(vendorArray);

                // user_profile and the seven string fields read with getString are required. The
                // access flags compare against the exact string "1".
                JSONObject userObj = dataObj.getJSONObject("user_profile");
                buildingDataModel.tenantID = userObj.getString("tenantid");
                buildingDataModel.tenant = userObj.getString("company");
                buildingDataModel.userFirstName = userObj.getString("first_name");
                buildingDataModel.userLastName = userObj.getString("last_name");
                buildingDataModel.userName = userObj.getString("name");
                buildingDataModel.userEmail = userObj.getString("email");
                buildingDataModel.userMobileNumber = userObj.getString("mobile_number");
                buildingDataModel.disable_visitor_access =
                        userObj.getString("disable_visitor_access");
                // optString gives an empty string for a missing key, so a missing dallanex or
                // gallagher flag becomes false rather than stopping the parse.
                buildingDataModel.isDallanexRegisteredUser = userObj.optString(
                        "dallanex_building_access").equals("1");
                buildingDataModel.isGallagherUser = userObj.optString(
                        "gallagher_access").equals("1");
                // Guarded with has because getString would throw on a missing key and skip all the
                // fields that follow.
                if (userObj.has("can_building_toggle")) {
                    buildingDataModel.userCanToggleBuilding = userObj.getString(
                            "can_building_toggle").equals("1");
                } else {
                    buildingDataModel.userCanToggleBuilding = false;
                }
                buildingDataModel.dallanexRequestEmail = buildingObj
                        .optString("dallanex_email");
                // building_access is optional. Each read checks it for null, so when it is absent
                // both booleans become false and HIDSettingToggle.fromString receives an empty
                // string.
                final JSONObject otherAccessObj = dataObj.optJSONObject("building_access");
                buildingDataModel.isHidEnabled = otherAccessObj != null
                    && otherAccessObj.optBoolean("hid");
                buildingDataModel.isGallagherEnabled = otherAccessObj != null
                    && otherAccessObj.optBoolean("gallagher");
                buildingDataModel.enableMobileId = HIDSettingToggle.fromString(
                        otherAccessObj != null ? otherAccessObj.optString("enable_mobile_id") : "");
                buildingDataModel.enableTwistGo = HIDSettingToggle.fromString(
                        otherAccessObj != null ? otherAccessObj.optString("enable_twist_go") : "");
                // client_configuration is required, and so are allow_id_scanning, the four
                // category arrays and default_promo_code inside it. A missing one leaves every
                // field read after it unset.
                JSONObject clientConfigObj = dataObj
                        .getJSONObject("client_configuration");
                buildingDataModel.allowIdScanning = clientConfigObj
                        .getString("allow_id_scanning").equals("1");
                buildingDataModel.showCarouselOverlay = clientConfigObj
                        .optString("carousel_gradient_active").equals("1");
                buildingDataModel.regTermsText = JavaUtil.optString(clientConfigObj,
                        "reg_terms_policy_text");
                buildingDataModel.regPrivacyText = JavaUtil.optString(clientConfigObj,
                        "reg_privacy_policy_text");
                buildingDataModel.regGeneralVendorText = JavaUtil.optString(clientConfigObj,
                        "reg_general_vendor_policy_text");
                buildingDataModel.regIndividualVendorsText = JavaUtil.optString(clientConfigObj,
                        "reg_individual_vendors_policy_text");
                buildingDataModel.globalVendorsTitle = JavaUtil.optString(clientConfigObj,
                        "global_vendor_policy_title");
                buildingDataModel.regMarketingText = JavaUtil.optString(clientConfigObj,
                        "reg_marketing_consent_wording");
                // When enable_concierge_qr_scanning is absent, optString passes an empty string to
                // JavaUtil.stringToBool.
                buildingDataModel.enableConciergeQrScan = JavaUtil.stringToBool(clientConfigObj
                        .optString("enable_concierge_qr_scanning"));
                // Unlike the QR flag above, a missing display_tax passes the fallback "1" to
                // JavaUtil.stringToBool, so the absent case gets the same result as the server
                // sending "1".
                buildingDataModel.displayTax = JavaUtil.stringToBool(
                        clientConfigObj.optString("display_tax", "1"));

                buildingDataModel.enable_stripe_subscriptions = clientConfigObj
                        .optString("enable_stripe_subscriptions").equals("1");

                buildingDataModel.enable_stripe_subscription_source = clientConfigObj
                        .optString("enable_stripe_subscription_source").equals("1");

                buildingDataModel.pollsEnabled = clientConfigObj
                        .optString(AppConsts.API_KEYS.BUILDING_POLLS_ENABLED.getKey()).equals("1");
                buildingDataModel.displayInterestGroups = clientConfigObj
                        .optString("display_interest_groups").equals("1");
                buildingDataModel.interestGroupLabel = clientConfigObj
                        .optString("interest_groups_label");

                // Defaults to 1 character when the key is absent or not numeric.
                buildingDataModel.clientHintChars =
                        clientConfigObj.optInt("building_tenant_suggest_num_chars", 1);

                // Defaults to 30 seconds when the key is absent or not numeric.
                buildingDataModel.qrExpirySeconds =
                        clientConfigObj.optInt("qr_code_expiry_seconds", 30);

                // This Gson instance is reused for all four category arrays below.
                Gson gson = new Gson();
                // getString on an array element returns that element's JSON text, which Gson then
                // maps to a Category. Any element Gson cannot map throws, and the parse ends at
                // that point.
                JSONArray newsCategoryListObj = clientConfigObj.getJSONArray(
                        "news_categories");
                ArrayList<Category> newsCategoryArrayList = new ArrayList<>();
                if (newsCategoryListObj.length() > 0) {
                    for (int j = 0; j < newsCategoryListObj.length(); j++) {
                        String item = newsCategoryListObj.getString(j);
                        Category object = gson.fromJson(item, Category.class);
                        newsCategoryArrayList.add(object);
                    }
                }
                // Unlike the tenant and country lists, each category list is always assigned, as
                // an empty list when the array has no elements.
                buildingDataModel.newsCategories = newsCategoryArrayList;

                buildingDataModel.credit_card_disclaimer_text =
                        clientConfigObj.optString("credit_card_disclaimer_text");

                buildingDataModel.deeplink_schema =
                        clientConfigObj.optString("deeplink_scheme");

                JSONArray eventCategoryListObj = clientConfigObj.getJSONArray(
                        "event_categories");
                ArrayList<Category> eventCategoryArrayList = new ArrayList<>();
                if (eventCategoryListObj.length() > 0) {
                    for (int j = 0; j < eventCategoryListObj.length(); j++) {
                        String item = eventCategoryListObj.getString(j);
                        Category object = gson.fromJson(item, Category.class);
                        eventCategoryArrayList.add(object);
                    }
                }
                buildingDataModel.eventCategories = eventCategoryArrayList;

                JSONArray conciergeCategoryListObj = clientConfigObj.getJSONArray(
                        "concierge_categories");
                ArrayList<Category> conciergeCategoryArrayList = new ArrayList<>();
                if (conciergeCategoryListObj.length() > 0) {
                    for (int j = 0; j < conciergeCategoryListObj.length(); j++) {
                        String item = conciergeCategoryListObj.getString(j);
                        Category object = gson.fromJson(item, Category.class);
                        conciergeCategoryArrayList.add(object);
                    }
                }
                buildingDataModel.conciergeCategories = conciergeCategoryArrayList;

                JSONArray spaceCategoryListObj = clientConfigObj.getJSONArray(
                        "spaces_categories");
                ArrayList<Category> spaceCategoryArrayList = new ArrayList<>();
                if (spaceCategoryListObj.length() > 0) {
                    for (int j = 0; j < spaceCategoryListObj.length(); j++) {
                        String item = spaceCategoryListObj.getString(j);
                        Category object = gson.fromJson(item, Category.class);
                        spaceCategoryArrayList.add(object);
                    }
                }
                buildingDataModel.spaceCategories = spaceCategoryArrayList;

                // Required. If it is missing, the visitor tenant, product popup, policy, tax,
                // offline access and soft update fields all stay unset.
                buildingDataModel.defaultPromoCode =
                        clientConfigObj.getString("default_promo_code");

                // visitor_tenant is optional. When it is present, each of its fields falls back to
                // an empty string.
                JSONObject visitorTenantObj = dataObj.optJSONObject("visitor_tenant");
                if (visitorTenantObj != null) {
                    buildingDataModel.visitorTenantId = visitorTenantObj.optString("id");
                    buildingDataModel.visitorTenantName = visitorTenantObj.optString("name");
                }

                // Guarded with has so that a missing key gives false instead of stopping the
                // parse.
                if (clientConfigObj.has("disable_product_popup")) {
                    buildingDataModel.disableProductPopup = clientConfigObj.getString(
                            "disable_product_popup").equals("1");
                } else {
                    buildingDataModel.disableProductPopup = false;
                }

                // getString returns the JSON text of the policy value, and a separate Gson
                // instance maps that text to PolicyResponse.
                String policy = buildingObj.getString("policy");
                buildingDataModel.policy = new Gson().fromJson(policy, PolicyResponse.class);

                buildingDataModel.taxRate = buildingObj.getString("taxrate");
                buildingDataModel.taxName = buildingObj.getString("taxname");
                // Defaults to false when the key is missing or not a boolean.
                buildingDataModel.offlineAccessEnabled =
                        buildingObj.optBoolean("offline_access_enabled", false);

                // When app_store_urls is absent, softUpdateVersion is not assigned. When the
                // object is present without the key, it becomes an empty string.
                JSONObject appStoreUrlObj = clientConfigObj.optJSONObject("app_store_urls");
                if (appStoreUrlObj != null) {
                    buildingDataModel.softUpdateVersion = appStoreUrlObj.optString(
                            "softUpdateVersion", "");
                }
            }

        } catch (Exception e) {
            // Catches every exception: a failed cast, a missing JSON key or a Gson mapping error.
            // Callers cannot tell a partial model from a complete one except by checking status
            // and the fields they need.
            Timber.e(e);
        }
        return buildingDataModel;
    }

    @Deprecated
    private static ModelCountryCode getCountryCode(JSONObject jsonObject) {
        ModelCountryCode countryCode = new ModelCountryCode();
        try {
            Iterator<String> itemKeys = jsonObject.keys();
            String itemCountry = itemKeys.next();
            countryCode.countryISO = itemCountry;
            countryCode.countryCode = jsonObject.getString(itemCountry);
        } catch (Exception e) {
            Timber.e(e);
        }
        return countryCode;
    }

    @Deprecated
    private static CompanyModel getCompanyList(JSONObject jsonObject) {
        CompanyModel company = new CompanyModel();
        try {
            company.companyName = jsonObject.getString(AppConsts.API_KEYS.COMPANY_NAME.getKey());
            company.companyDisplayName = jsonObject.getString(AppConsts.API_KEYS
                    .COMPANY_DISPLAY_NAME.getKey());
            company.companyID = jsonObject.getString(AppConsts.API_KEYS.COMPANY_ID.getKey());
            company.floor = jsonObject.getString(AppConsts.API_KEYS.COMPANY_FLOOR.getKey());
            company.tenancyPinEnabled = jsonObject.optBoolean(AppConsts.API_KEYS.PIN_ENABLED.getKey());
            JSONArray domainArray = jsonObject.getJSONArray(AppConsts.API_KEYS.DOMAINS.getKey());
            if (domainArray.length() > 0) {
                for (int i = 0; i < domainArray.length(); i++) {
                    String arrayItem = domainArray.getString(i);
                    if (arrayItem != null) {
                        company.domainList.add(arrayItem);
                    }
                }

            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return company;
    }

    @Deprecated
    private static DateFormats getDateFormats(JSONObject jsonObject) {
        try {
            return new Gson().fromJson(jsonObject.toString(), DateFormats.class);
        } catch (Exception e) {
            // Unparseable date formats are left unset
        }
        return null;
    }

    @Deprecated
    @NonNull
    private static ExternalLinks getExternalLinks(JSONObject jsonObject) {

        try {
            return new Gson().fromJson(jsonObject.getString("external_links"), ExternalLinks.class);
        } catch (JSONException e) {
            Timber.e(e);
        }
        return new ExternalLinks(null, null);
    }

    @Deprecated
    private static ArrayList<VendorList> getVendors(String jsonArray) {
        ArrayList<VendorList> vendorList = null;
        try {
            Type listType = new TypeToken<ArrayList<VendorList>>() {
            }.getType();
            vendorList = new Gson().fromJson(jsonArray, listType);
        } catch (JsonParseException e) {
            Timber.e(e);
        }
        return vendorList;
    }

    @Deprecated
    public static ClientModel parseClientData(Object msg) {
        JSONObject jsonObject;
        ClientModel clientModel = new ClientModel();
        try {
            String data = (String) msg;
            jsonObject = new JSONObject(data);
            clientModel.status = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.STATUS.getKey());
            clientModel.message = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.MESSAGE.getKey());
            if (clientModel.status.equalsIgnoreCase("success")) {
                clientModel.authToken = jsonObject
                        .getString("app_auth_key");
                JSONObject dataObj = jsonObject
                        .getJSONObject(AppConsts.COMMON_API_KEYS.DATA.getKey());
                Iterator<String> iterator;
                iterator = dataObj.keys();
                StateModel stateModel;
                ArrayList<StateModel> stateModels = new ArrayList<>();
                while (iterator.hasNext()) {
                    stateModel = new StateModel();
                    stateModel.stateName = iterator.next();
                    JSONArray jsonArray = dataObj.getJSONArray(stateModel.stateName);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(j);
                        BuildingModel buildingModel = getClientData(jsonObj);
                        // The list is created only when the first building arrives, so a state
                        // with an empty array keeps a null buildingList.
                        if (stateModel.buildingList == null) {
                            stateModel.buildingList = new ArrayList<>();
                        }
                        stateModel.buildingList.add(buildingModel);
                    }
                    stateModels.add(stateModel);
                }
                clientModel.listState = stateModels;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return clientModel;
    }

    @Deprecated
    private static BuildingModel getClientData(JSONObject jsonObject) {
        BuildingModel buildingModel = new BuildingModel();
        try {
            buildingModel.buildingID = jsonObject
                    .getString("id");
            buildingModel.buildingName = jsonObject
                    .getString("building_name");
            buildingModel.pinEnabled = jsonObject
                    .optBoolean("pin_enabled", false);
        } catch (Exception e) {
            Timber.e(e);
        }
        return buildingModel;

    }

    @Deprecated
    public static ResponseModel parseOrderResponse(Object msg) {
        JSONObject jsonObject;
        ResponseModel responseModel = new ResponseModel();
        try {
            String data = (String) msg;
            jsonObject = new JSONObject(data);
            responseModel.status = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.STATUS.getKey());
            responseModel.statusCode = jsonObject
                    .optString(AppConsts.COMMON_API_KEYS.STATUS_CODE.getKey());
            responseModel.message = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.MESSAGE.getKey());
            responseModel.apiName = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.APINAME.getKey());
            responseModel.data = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.DATA.getKey());
        } catch (Exception e) {
            Timber.e(e);
        }
        return responseModel;
    }

    @Deprecated
    public static ResponseModel parsePostResponse(Object msg) {
        JSONObject jsonObject;
        ResponseModel responseModel = new ResponseModel();
        try {
            jsonObject = (JSONObject) msg;
            responseModel.status = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.STATUS.getKey());
            responseModel.statusCode = jsonObject
                    .optString(AppConsts.COMMON_API_KEYS.STATUS_CODE.getKey());
            responseModel.message = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.MESSAGE.getKey());
            responseModel.apiName = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.APINAME.getKey());
            responseModel.data = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.DATA.getKey());
        } catch (Exception e) {
            Timber.e(e);
        }
        return responseModel;
    }

    @Deprecated
    public static ProfilePicModel parseProfilePicResponse(Object msg) {
        JSONObject jsonObject;
        ProfilePicModel profilePicModel = new ProfilePicModel();
        try {
            if (msg instanceof String) {
                jsonObject = new JSONObject((String) msg);
            } else {
                jsonObject = (JSONObject) msg;
            }
            profilePicModel.status = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.STATUS.getKey());
            profilePicModel.message = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.MESSAGE.getKey());
            if (profilePicModel.status.equalsIgnoreCase("success")) {
                JSONObject dataObj = jsonObject
                        .getJSONObject(AppConsts.COMMON_API_KEYS.DATA.getKey());
                // isNull is true both when the key is absent and when it holds JSON null, and
                // either case gives a null image.
                if (!dataObj.isNull("image")) {
                    profilePicModel.image = dataObj.getString("image");
                } else {
                    profilePicModel.image = null;
                }

            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return profilePicModel;

    }

    @Deprecated
    public static AuthModel parseAuthData(Object msg) {
        JSONObject jsonObject;
        AuthModel authModel = new AuthModel();
        try {
            String data = (String) msg;
            jsonObject = new JSONObject(data);
            authModel.status = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.STATUS.getKey());
            authModel.message = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.MESSAGE.getKey());
            if (authModel.status.equalsIgnoreCase("success")) {
                JSONArray jsonArray = jsonObject
                        .getJSONArray(AppConsts.COMMON_API_KEYS.DATA.getKey());
                authModel.isConcierge = jsonArray
                        .optJSONObject(0).optString("is_concierge", "");
                authModel.isBlocked = jsonArray
                        .optJSONObject(1).optString("is_blocked", "");
                authModel.isTenantReprasentative = jsonArray
                        .optJSONObject(2).optString("is_tenant_rep", "");
                authModel.role = jsonArray
                        .optJSONObject(3).optString("role", "");
                authModel.membershipId = jsonArray
                        .optJSONObject(4).optString("membershipid", "");
                authModel.isDeliveryOfficer = jsonArray
                        .optJSONObject(5).optString("is_delivery_officer", "");
                authModel.isTestUser = jsonArray
                        .optJSONObject(6).optString("is_test_user", "");
                authModel.acxBuildingAccess = jsonArray
                        .optJSONObject(7).optString("acx_building_access", "");
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return authModel;

    }

    @Nullable
    public static ThemeModelResponse parseThemeData(Object msg) {
        try {
            String data = (String) msg;
            return new GsonBuilder().create().fromJson(data, ThemeModelResponse.class);
        } catch (Exception e) {
            Timber.e(e, "cannot parse theme model");
        }
        return null;
    }

    @Deprecated
    public static NoticeBoardModel parseNoticboardResponse(Object msg) {
        JSONObject jsonObject;
        NoticeBoardModel noticeBoardModel = new NoticeBoardModel();
        try {
            String data = (String) msg;
            jsonObject = new JSONObject(data);
            noticeBoardModel.status = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.STATUS.getKey());
            noticeBoardModel.message = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.MESSAGE.getKey());
            if (noticeBoardModel.status.equalsIgnoreCase("success")) {
                JSONObject dataObj = jsonObject
                        .getJSONObject(AppConsts.COMMON_API_KEYS.DATA.getKey());
                noticeBoardModel.title = dataObj.getString("title");
                noticeBoardModel.headerText = dataObj.getString("headertext");
                JSONArray jsonArray = dataObj.getJSONArray("notices");
                ArrayList<NoticesModel> noticesModels = new ArrayList<>();
                NoticesModel noticesModel;
                if (jsonArray.length() > 0) {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(j);
                        noticesModel = getNoticesData(jsonObj);
                        noticesModels.add(noticesModel);
                    }
                }
                noticeBoardModel.listNotices = noticesModels;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return noticeBoardModel;

    }

    @Deprecated
    private static NoticesModel getNoticesData(JSONObject jsonObject) {
        NoticesModel noticesModel = new NoticesModel();
        try {
            noticesModel.noticeType = jsonObject.getString("notice_type");
            noticesModel.label = jsonObject.getString("label");
            noticesModel.title = jsonObject.getString("title");
            noticesModel.description = jsonObject.getString("description");
            noticesModel.postedDate = jsonObject.getString("posted_date");
            noticesModel.noticeId = jsonObject.getString("id");
            // A Gson error from getExternalLinks is not caught there; it ends up in this method's
            // catch, which leaves request_more unread for this notice.
            noticesModel.externalLinks = getExternalLinks(jsonObject);
            JSONObject infoObj = jsonObject.optJSONObject("request_more");
            if (infoObj != null) {
                noticesModel.name = infoObj.getString("name");
                noticesModel.email = infoObj.getString("email");
                noticesModel.mobile = infoObj.getString("mobile");
            }

        } catch (Exception e) {
            Timber.e(e);
        }
        return noticesModel;
    }

    @Deprecated
    public static ArrayList<CardModel> parseGetCardListVendorsResponse(Object msg) {
        ArrayList<CardModel> cardModels = new ArrayList<>();
        try {
            String data = (String) msg;

            JSONArray cards = new JSONObject(data).getJSONArray("data");
            for (int i = 0; i < cards.length(); i++) {
                JSONObject jsonObj = new JSONObject(cards.get(i).toString());
                CardModel cardModel = new CardModel();
                cardModel.cardId = jsonObj.getString("card_id");
                cardModel.expYear = jsonObj.getLong("exp_year");
                cardModel.expMonth = jsonObj.getLong("exp_month");
                cardModel.last4 = jsonObj.getString("last4");
                cardModel.brand = jsonObj.getString("brand");
                cardModels.add(cardModel);

            }
        } catch (Exception e) {
            Timber.d(e);
        }
        return cardModels;
    }

    @Deprecated
    public static ArrayList<CardModel> parseCreateCardResponse(Object msg) {
        ArrayList<CardModel> cardModels = new ArrayList<>();
        try {
            String data = (String) msg;
            JSONArray cards = new JSONObject(data).getJSONArray("data");
            for (int i = 0; i < cards.length(); i++) {
                JSONObject jsonObj = new JSONObject(cards.get(i).toString());
                CardModel cardModel = new CardModel();
                cardModel.cardId = jsonObj.getString("card_id");
                cardModel.expYear = jsonObj.getLong("exp_year");
                cardModel.expMonth = jsonObj.getLong("exp_month");
                cardModel.last4 = jsonObj.getString("last4");
                cardModel.brand = jsonObj.getString("brand");
                cardModels.add(cardModel);

            }
        } catch (Exception e) {
            Timber.d(e);
        }
        return cardModels;
    }

    @Deprecated
    public static ArrayList<CardModel> parseDeleteCardResponse(Object msg) {
        ArrayList<CardModel> cardModels = new ArrayList<>();
        try {
            CardModel cardModel;
            String data = (String) msg;
            JSONArray cards = new JSONObject(data).getJSONArray("data");
            for (int i = 0; i < cards.length(); i++) {
                JSONObject jsonObj = new JSONObject(cards.get(i).toString());
                cardModel = new CardModel();
                cardModel.cardId = jsonObj.getString("card_id");
                cardModel.expYear = jsonObj.getLong("exp_year");
                cardModel.expMonth = jsonObj.getLong("exp_month");
                cardModel.last4 = jsonObj.getString("last4");
                cardModel.brand = jsonObj.getString("brand");
                cardModels.add(cardModel);

            }
        } catch (Exception e) {
            Timber.d(e);
        }
        return cardModels;
    }

    @Deprecated
    public static TSRModel parseTSRResponse(Object msg) {
        JSONObject jsonObject;
        TSRModel tsrModel = new TSRModel();
        try {
            jsonObject = (JSONObject) msg;
            tsrModel.status = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.STATUS.getKey());
            tsrModel.message = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.MESSAGE.getKey());
            if (tsrModel.status.equalsIgnoreCase("success")) {
                JSONObject dataObj = jsonObject
                        .getJSONObject(AppConsts.COMMON_API_KEYS.DATA.getKey());
                TSRListModel listModel;
                ArrayList<TSRListModel> listModels = new ArrayList<>();
                Iterator<String> iterator = dataObj.keys();
                while (iterator.hasNext()) {
                    ArrayList<TSRListDataModel> listDataModel = new ArrayList<>();
                    String item = iterator.next();
                    listModel = new TSRListModel();
                    listModel.tsrTitle = item;
                    listDataModel.add(getTSRData(dataObj.getJSONArray(item)));
                    listModel.listTSRData = listDataModel;
                    listModels.add(listModel);
                }
                tsrModel.listTSR = listModels;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return tsrModel;
    }

    @Deprecated
    private static TSRListDataModel getTSRData(JSONArray jsonArray) {
        TSRListDataModel listDataModel = new TSRListDataModel();
        ArrayList<TSRListDataModel> list = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tsrEntry = jsonArray.getJSONObject(i);
                JSONObject tsrObject = tsrEntry.getJSONObject("tsr");
                list.add(getData(tsrObject));
            }
            listDataModel.list = list;
        } catch (Exception e) {
            Timber.e(e);
        }
        return listDataModel;
    }

    @Deprecated
    private static TSRListDataModel getData(JSONObject tsrObject) {
        TSRListDataModel dataModel = new TSRListDataModel();
        try {
            dataModel.tsrStatus = tsrObject.getString("tsr_status");
            dataModel.tsrID = tsrObject.getString("tsr_id");
            dataModel.tsrLastUpdated = tsrObject.getString("tsr_status_last_updated");
            dataModel.tenant = tsrObject.getString("tenant");
            dataModel.suite = tsrObject.getString("suite");
            dataModel.requestedBy = tsrObject.getString("requested_by");
            dataModel.phone = tsrObject.getString("phone");
            dataModel.email = tsrObject.getString("email");
            dataModel.fault = tsrObject.getString("fault");
            dataModel.moreInfo = tsrObject.getString("more_info");
            dataModel.type = tsrObject.getString("type");
            dataModel.jobDetails = tsrObject.getString("job_detail");
            dataModel.customerRef = tsrObject.getString("customer_reference");
            dataModel.category = tsrObject.getString("category");
            dataModel.tenantCharge = tsrObject.getString("tenantcharge");
            dataModel.photo = tsrObject.getString("photo");
            dataModel.requires_nps = tsrObject.getString("requires_nps");

        } catch (Exception e) {
            Timber.e(e);
        }
        return dataModel;
    }

    @Deprecated
    public static TSRFormModel parseTSRForm(Object msg) {
        JSONObject jsonObject;
        TSRFormModel tsrModel = new TSRFormModel();
        try {
            jsonObject = (JSONObject) msg;
            tsrModel.status = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.STATUS.getKey());
            tsrModel.message = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.MESSAGE.getKey());
            if (tsrModel.status.equalsIgnoreCase("success")) {
                JSONObject dataObj = jsonObject
                        .getJSONObject(AppConsts.COMMON_API_KEYS.DATA.getKey());

                JSONArray jsonArray = dataObj
                        .getJSONArray("tenant_list");
                if (jsonArray.length() != 0) {
                    ArrayList<TSRTenantModel> tsrTenantModels = new ArrayList<>();
                    TSRTenantModel tenant;
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject object = jsonArray.getJSONObject(j);
                        tenant = getTSRTenantList(object);
                        tsrTenantModels.add(tenant);
                    }
                    tsrModel.listTenant = tsrTenantModels;
                }
                tsrModel.ignoreServiceCharge = dataObj.optString("ignore_service_charges");
                tsrModel.tsrEmailOnlyUrl = dataObj.optString("tsr_email_only_url");
                tsrModel.tsrEmailOnlyLabel = dataObj.optString("tsr_email_only_label");

                // The loop runs once for each key in category_list, but it only acts at index 0,
                // where it reads "Request", and at index 1, where it reads "Issue". For example,
                // {"Request":[…]} alone never reads "Issue", and a third key adds nothing.
                JSONObject categoryObj = dataObj.getJSONObject("category_list");
                TSRCategory tsrCategory;
                if (categoryObj.length() != 0) {
                    ArrayList<TSRCategory> tsrCategoryModels = new ArrayList<>();
                    for (int j = 0; j < categoryObj.length(); j++) {
                        if (j == 0) {
                            JSONArray reqObj = categoryObj.getJSONArray("Request");
                            for (int i = 0; i < reqObj.length(); i++) {
                                JSONObject object = reqObj.getJSONObject(i);
                                tsrCategory = getTSRCategory(object);
                                tsrCategoryModels.add(tsrCategory);
                            }
                            // listRequest is assigned even when the Request array is empty, while
                            // listIssue below is assigned only when Issue has entries.
                            tsrModel.listRequest = tsrCategoryModels;

                        }
                        if (j == 1) {
                            JSONArray issueObj = categoryObj.getJSONArray("Issue");
                            if (issueObj.length() != 0) {
                                ArrayList<TSRCategory> tsrCategoryModel = new ArrayList<>();
                                for (int h = 0; h < issueObj.length(); h++) {
                                    JSONObject object = issueObj.getJSONObject(h);
                                    tsrCategory = getTSRCategory(object);
                                    tsrCategoryModel.add(tsrCategory);
                                }
                                tsrModel.listIssue = tsrCategoryModel;
                            }
                        }
                    }

                }

            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return tsrModel;
    }

    @Deprecated
    private static TSRCategory getTSRCategory(JSONObject jsonObject) {
        TSRCategory category = new TSRCategory();
        TSRSubCategory subCategory;
        try {
            category.categoryName = jsonObject.getString("categoryName");
            category.categoryID = jsonObject.getString("categoryID");
            category.type = jsonObject.getString("Type");
            JSONArray jsonArray = jsonObject.getJSONArray("listOfSubCategory");
            if (jsonArray.length() > 0) {
                ArrayList<TSRSubCategory> subCategories = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    subCategory = getTSRSubCategory(jsonArray.getJSONObject(i));
                    subCategories.add(subCategory);
                }
                category.listSubCategory = subCategories;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return category;

    }

    @Deprecated
    private static TSRSubCategory getTSRSubCategory(JSONObject jsonObject) {
        TSRSubCategory subCategory = new TSRSubCategory();
        try {
            subCategory.name = jsonObject.getString("subCategoryName");
            subCategory.subCategoryID = jsonObject.getString("subCategoryID");
        } catch (Exception e) {
            Timber.e(e);
        }
        return subCategory;

    }

    @Deprecated
    private static TSRTenantModel getTSRTenantList(JSONObject jsonObject) {
        TSRTenantModel tsrTenantModel = new TSRTenantModel();
        try {
            tsrTenantModel.tenantName = jsonObject.getString("tenant_name");
            tsrTenantModel.tenantHash = jsonObject.getString("tenant_hash");
            tsrTenantModel.tenantID = jsonObject.getString("response_tenantid");

        } catch (Exception e) {
            Timber.e(e);
        }
        return tsrTenantModel;
    }

    @Deprecated
    public static BuildingInfoModel parseBuildingResponse(Object msg) {
        JSONObject jsonObject;
        BuildingInfoModel buildingModel = new BuildingInfoModel();
        try {
            String data = (String) msg;
            jsonObject = new JSONObject(data);
            buildingModel.status = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.STATUS.getKey());
            buildingModel.message = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.MESSAGE.getKey());
            if (buildingModel.status.equalsIgnoreCase("success")) {
                JSONObject dataObj = jsonObject
                        .getJSONObject(AppConsts.COMMON_API_KEYS.DATA.getKey());
                buildingModel.buildingName = dataObj.getString("building_name");
                buildingModel.bannerImage = dataObj.getString("banner_image");
                buildingModel.title = dataObj.getString("title");
                JSONArray jsonArray = dataObj
                        .getJSONArray("tabs_to_display");
                // tabs is assigned only when tabs_to_display has entries; otherwise it keeps its
                // model default.
                if (jsonArray.length() > 0) {
                    ArrayList<String> strings = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        strings.add(jsonArray.getString(i));
                    }
                    buildingModel.tabs = strings;
                }
                HashMap<String, String> tabTitles = new HashMap<>();
                // The map is attached to the model before the sections are read and is filled
                // through this shared reference. If a later section throws, the titles added so
                // far remain on the returned model.
                buildingModel.tabTitles = tabTitles;

                JSONObject pageJsonObj = dataObj.getJSONObject("page");

                JSONObject directoryObj = pageJsonObj.optJSONObject(AppConsts.BUILDING_DIRECTORY_KEYS
                        .DIRECTORY.getKey());
                // A single variable is reused for the array of each section in turn; each section
                // reads its own array with optJSONArray before using it.
                JSONArray sectionArray;
                if (directoryObj != null) {
                    tabTitles.put(AppConsts.BUILDING_DIRECTORY_KEYS
                            .DIRECTORY.getKey(), directoryObj.optString("title"));
                    buildingModel.overview = directoryObj.optString("overview");
                    buildingModel.highlight = directoryObj.optString("highlights");
                    // The directory array is optional. Its entries use the directory field layout,
                    // handled by getDisplayDirectory, not the key contact layout.
                    sectionArray = directoryObj.optJSONArray("display_directory");
                    if (sectionArray != null && sectionArray.length() > 0) {
                        ArrayList<ModelKeyContacts> contactsArrayList = new ArrayList<>();
                        ModelKeyContacts contacts;
                        for (int l = 0; l < sectionArray.length(); l++) {
                            JSONObject object = sectionArray.getJSONObject(l);
                            contacts = getDisplayDirectory(object);
                            contactsArrayList.add(contacts);
                        }
                        buildingModel.listDirectory = contactsArrayList;
                    }
                }

                JSONObject amenitiesObj = pageJsonObj.optJSONObject(
                        AppConsts.BUILDING_DIRECTORY_KEYS.AMENITIES.getKey());
                if (amenitiesObj != null) {
                    tabTitles.put(AppConsts.BUILDING_DIRECTORY_KEYS.AMENITIES.getKey(),
                            amenitiesObj.optString("title"));
                    sectionArray = amenitiesObj.optJSONArray("images");
                    if (sectionArray != null && sectionArray.length() > 0) {
                        ArrayList<Gallery> galleryArrayList = new ArrayList<>();
                        for (int q = 0; q < sectionArray.length(); q++) {
                            JSONObject object = sectionArray.getJSONObject(q);
                            Gallery gallery = getGallery(object);
                            // getGallery returns null only when building the Gallery throws; such
                            // entries are skipped rather than added to the list.
                            if (gallery != null) {
                                galleryArrayList.add(gallery);
                            }
                        }
                        buildingModel.gallery = galleryArrayList;
                    }
                }

                JSONObject mapObj = pageJsonObj.optJSONObject(
                        AppConsts.BUILDING_DIRECTORY_KEYS.MAP.getKey());
                if (mapObj != null) {
                    tabTitles.put(AppConsts.BUILDING_DIRECTORY_KEYS.MAP.getKey(),
                            mapObj.optString("title"));
                    // When the map section is present, all five location fields are required. A
                    // missing one stops the parse before the contacts and floor plan sections.
                    buildingModel.lat = mapObj.getString("lat");
                    buildingModel.lng = mapObj.getString("lng");
                    buildingModel.address = mapObj.getString("address");
                    buildingModel.city = mapObj.getString("city");
                    buildingModel.country = mapObj.getString("country");
                }

                JSONObject contactsObj = pageJsonObj.optJSONObject(AppConsts.BUILDING_DIRECTORY_KEYS
                        .CONTACTS.getKey());
                if (contactsObj != null) {
                    tabTitles.put(AppConsts.BUILDING_DIRECTORY_KEYS.CONTACTS.getKey(),
                            contactsObj.optString("title"));
                    sectionArray = contactsObj.optJSONArray("keycontacts");
                    if (sectionArray != null && sectionArray.length() > 0) {
                        ArrayList<ModelKeyContacts> contactsArrayList = new ArrayList<>();
                        ModelKeyContacts contacts;
                        for (int k = 0; k < sectionArray.length(); k++) {
                            JSONObject object = sectionArray.getJSONObject(k);
                            contacts = getKeyContacts(object);
                            contactsArrayList.add(contacts);
                        }
                        buildingModel.listKeyContacts = contactsArrayList;
                    }
                    // The key is capitalised as "Leasing". When the object is present, all four
                    // lease contact fields are required.
                    JSONObject leasingObj = contactsObj.optJSONObject("Leasing");
                    if (leasingObj != null) {
                        buildingModel.leasingPhoto = leasingObj.getString("lease_contact_photo");
                        buildingModel.eMail = leasingObj.getString("lease_contact_email");
                        buildingModel.phone = leasingObj.getString("lease_contact_phone");
                        buildingModel.name = leasingObj.getString("lease_contact_name");
                    }
                }
                // The floor plan section only adds a tab title; none of its other content is read
                // here.
                JSONObject floorPlansObj = pageJsonObj.optJSONObject(AppConsts.BUILDING_DIRECTORY_KEYS
                        .FLOOR_PLANS.getKey());
                if (floorPlansObj != null) {
                    tabTitles.put(AppConsts.BUILDING_DIRECTORY_KEYS.FLOOR_PLANS.getKey(),
                            floorPlansObj.optString("title"));
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return buildingModel;
    }

    @Nullable
    @Deprecated
    private static Gallery getGallery(JSONObject jsonObject) {
        Gallery gallery = null;
        try {
            int linkToID = jsonObject.optInt("link_to_id");
            int menuID = jsonObject.optInt("link_to_menu_id");
            String name = jsonObject.optString("name");
            String url = jsonObject.optString("url");
            String linkTo = jsonObject.optString("link_to");
            gallery = new Gallery(name, url, linkTo, linkToID, menuID);
        } catch (Exception e) {
            Timber.e(e);
        }
        return gallery;
    }

    @Deprecated
    private static ModelKeyContacts getDisplayDirectory(JSONObject jsonObject) {
        ModelKeyContacts keyContacts = new ModelKeyContacts();
        try {
            keyContacts.id = jsonObject.getString("id");
            keyContacts.tenantName = jsonObject.getString("name");
            keyContacts.position = jsonObject.getString("floor");
            keyContacts.photo = jsonObject.getString("image");
            keyContacts.webLink = jsonObject.getString("website");
            keyContacts.blurb = jsonObject.getString("company_blurb");
            JSONObject object = jsonObject.optJSONObject("contacts");
            if (object != null) {
                keyContacts.name = object.getString("contact_name");
                keyContacts.email = object.getString("contact_email");
                keyContacts.mobile = object.getString("contact_phone");
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return keyContacts;
    }

    @Deprecated
    private static ModelKeyContacts getKeyContacts(JSONObject jsonObject) {
        ModelKeyContacts keyContacts = new ModelKeyContacts();
        try {
            keyContacts.name = jsonObject.getString("name");
            keyContacts.email = jsonObject.getString("email");
            keyContacts.mobile = jsonObject.getString("mobile");
            keyContacts.photo = jsonObject.getString("photo");
            keyContacts.position = jsonObject.getString("position");
        } catch (Exception e) {
            Timber.e(e);
        }
        return keyContacts;
    }

    @Deprecated
    public static NPSReasonModel parseNPSReasonResponse(Object msg) {
        JSONObject jsonObject;
        NPSReasonModel npsModel = new NPSReasonModel();
        try {
            jsonObject = (JSONObject) msg;
            npsModel.status = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.STATUS.getKey());
            npsModel.message = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.MESSAGE.getKey());
            if (npsModel.status.equalsIgnoreCase("success")) {
                JSONObject dataObj = jsonObject
                        .getJSONObject(AppConsts.COMMON_API_KEYS.DATA.getKey());
                ArrayList<String> strings = new ArrayList<>();
                Iterator<String> iterator;
                iterator = dataObj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    strings.add(dataObj.optString(key));
                }
                npsModel.listNSPReason = strings;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return npsModel;
    }

    @Deprecated
    public static FeedbackCategoryModel parseFeedbackCategory(Object msg) {
        JSONObject jsonObject;
        FeedbackCategoryModel feedbackModel = new FeedbackCategoryModel();
        try {
            String data = (String) msg;
            jsonObject = new JSONObject(data);
            feedbackModel.status = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.STATUS.getKey());
            feedbackModel.message = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.MESSAGE.getKey());
            List<FeedbackCategoryModel> feedbackCategoryModels = new ArrayList<>();
            if (feedbackModel.status.equalsIgnoreCase("success")) {
                JSONArray dataArray = jsonObject
                        .getJSONArray(AppConsts.COMMON_API_KEYS.DATA.getKey());
                if (dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataObj = dataArray.getJSONObject(i);
                        FeedbackCategoryModel categoryModel = getFeedbackCategory(dataObj);
                        feedbackCategoryModels.add(categoryModel);
                    }
                    feedbackModel.listCategory = feedbackCategoryModels;
                }
            }

        } catch (Exception e) {
            Timber.e(e);
        }
        return feedbackModel;
    }

    /**
     * id and title are required. The title is stored in the category field.
     */
    @Deprecated
    private static FeedbackCategoryModel getFeedbackCategory(JSONObject jsonObject) {
        FeedbackCategoryModel categoryModel = new FeedbackCategoryModel();
        try {
            categoryModel.id = jsonObject.getString("id");
            categoryModel.category = jsonObject.getString("title");
        } catch (Exception e) {
            Timber.e(e);
        }
        return categoryModel;
    }

    @Deprecated
    public static AuthModel parseAuthResponse(Object msg) {
        JSONObject jsonObject;
        AuthModel authModel = new AuthModel();
        try {
            String data = (String) msg;
            jsonObject = new JSONObject(data);
            authModel.status = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.STATUS.getKey());
            authModel.message = jsonObject
                    .getString(AppConsts.COMMON_API_KEYS.MESSAGE.getKey());
            JSONObject dataObj = jsonObject
                    .getJSONObject(AppConsts.COMMON_API_KEYS.DATA.getKey());
            authModel.isEmailValidated = dataObj
                    .getString("isEmailValidated");
            authModel.userEmail = dataObj
                    .getString("userEmail");
            authModel.receptionEmail = dataObj
                    .getString("buildingReceptionEmail");

        } catch (Exception e) {
            Timber.e(e);
        }
        return authModel;
    }
}
