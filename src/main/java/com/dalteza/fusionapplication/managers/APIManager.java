/*
 * Sends the app's REST calls through RequestData and turns each reply into a model that is handed
 * to a matching observer singleton. Each public make…Request method stores the caller's context,
 * and sometimes a routing flag, on this shared instance. It then builds a RequestData with this
 * object as target and two handler names as strings, and fires it. GET calls put their JSON in the
 * query string and ask for a string response, while POST calls send the JSON as the body and ask
 * for a JSON-object response. Most success handlers first let
 * AppUtil.applyConditionForAppUpdateDialog inspect the reply, and parse and notify only when that
 * returns false. Most error handlers notify their observer with null.
 */
package com.dalteza.fusionapplication.managers;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.dalteza.fusionapplication.common.base.CbreApplication;
import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.common.base.provider.PolicyProvider;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.model.AuthModel;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.ClientModel;
import com.dalteza.fusionapplication.data.model.ThemeModelResponse;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.data.model.response.ResponseModel;
import com.dalteza.fusionapplication.data.model.response.policy.PolicyResponse;
import com.dalteza.fusionapplication.data.policy.Policies;
import com.dalteza.fusionapplication.feature.buildinginfo.BuildingInfoModel;
import com.dalteza.fusionapplication.feature.feedback.FeedbackCategoryModel;
import com.dalteza.fusionapplication.feature.noticeboard.NoticeBoardModel;
import com.dalteza.fusionapplication.feature.ordering.utils.FoodAndBevUtil;
import com.dalteza.fusionapplication.feature.payment.CardModel;
import com.dalteza.fusionapplication.feature.settings.ProfilePicModel;
import com.dalteza.fusionapplication.feature.tsr.old.NPSReasonModel;
import com.dalteza.fusionapplication.feature.tsr.old.TSRFormModel;
import com.dalteza.fusionapplication.feature.tsr.old.TSRModel;
import com.dalteza.fusionapplication.observer.AuthObserver;
import com.dalteza.fusionapplication.observer.BuildingDataObserver;
import com.dalteza.fusionapplication.observer.BuildingInfoObserver;
import com.dalteza.fusionapplication.observer.ClientObserver;
import com.dalteza.fusionapplication.observer.CreateUserObserver;
import com.dalteza.fusionapplication.observer.EraseDataObserver;
import com.dalteza.fusionapplication.observer.ITRequestCategoryObserver;
import com.dalteza.fusionapplication.observer.ITServiceObserver;
import com.dalteza.fusionapplication.observer.MyProfileObserver;
import com.dalteza.fusionapplication.observer.NoticeboardObserver;
import com.dalteza.fusionapplication.observer.ObserverFetchProfilePic;
import com.dalteza.fusionapplication.observer.ObserverNPSFeedBack;
import com.dalteza.fusionapplication.observer.ObserverNSPReason;
import com.dalteza.fusionapplication.observer.ObserverProfilePic;
import com.dalteza.fusionapplication.observer.QRObserver;
import com.dalteza.fusionapplication.observer.RequestListObserver;
import com.dalteza.fusionapplication.observer.SendEmailObserver;
import com.dalteza.fusionapplication.observer.TSRFormObserver;
import com.dalteza.fusionapplication.observer.ThemeObserver;
import com.dalteza.fusionapplication.observer.ValidateObserver;
import com.dalteza.fusionapplication.observer.VendorCardListObserver;
import com.dalteza.fusionapplication.observer.VendorListObserver;
import com.dalteza.fusionapplication.utility.AppUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONObject;

import timber.log.Timber;

@Deprecated
public class APIManager {

    /**
     * Single shared instance. getSharedInstance creates it on first use and returns the same
     * object afterwards, so every caller shares the fields below and the handlers that read them.
     */
    private static APIManager self;

    public static APIManager getSharedInstance() {
        if (self == null) {
            self = new APIManager();
        }
        return self;
    }

    private APIManager() {
    }

    /**
     * Context from the most recent make…Request call. Handlers pass it to the update-dialog check,
     * and onListAPISuccess reaches the application's CbreConfig through it. A reply is therefore
     * handled with whatever context the latest request stored, which is not necessarily the one
     * that sent it.
     */
    Context context;

    /**
     * Set only by makeCreateUserAPIRequest. Both create-user handlers read it: true routes the
     * result to MyProfileObserver, false to CreateUserObserver.
     */
    boolean fromProfile;

    /*
        Method which creates RequestData object with parameters.
    */
    private RequestData getRequestDataForAPI(JSONObject data,
                                             String successCallback,
                                             String errorCallback,
                                             int requestType,
                                             String webService,
                                             String authToken) {
        // The JSON is kept twice: as the raw body and as the one-entry map built by requestMap.
        // GET callers pass null here, which leaves postPayload null and the map empty. RequestData
        // gets only the handler names as strings plus this target, so each string must match a
        // public method of this class exactly, and renaming a handler means changing its string
        // too.
        RequestData requestData = new RequestData(authToken);
        requestData.postPayload = data;
        requestData.data = requestMap(data);
        requestData.onErrorCallback = errorCallback;
        requestData.onSuccessCallback = successCallback;
        requestData.targetObject = this;
        requestData.requestType = requestType;
        requestData.requestUrl = webService;

        return requestData;
    }

    private Map<String, String> requestMap(JSONObject jsonObj) {
        Map<String, String> map = new HashMap<>();
        // A null object yields an empty map rather than null, so RequestData always receives a
        // map. Otherwise the whole JSON text goes under the single key payload, the same parameter
        // name constructUrl uses for GET queries.
        if (jsonObj != null) {
            try {
                map.put("payload", jsonObj.toString());
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return map;
    }

    /**
     * GET-style calls put the whole JSON in the query string, and POST-style calls pass null here
     * and send it as the body. For example, "getQrCode" with {"id":5} gives BASE_URL_API +
     * "getQrCode?payload=" + {"id":5} percent-encoded. A null or empty object adds no query.
     */
    private String constructUrl(@NonNull String urlString, @Nullable JSONObject payload) {
        String url = AppConsts.BASE_URL_API + urlString;

        //IF IT IS A GET Request
        if (payload != null && payload.length() > 0) {
            url = url + "?payload=" + Uri.encode(payload.toString());
        }


        return url;
    }

    /**
     * Routing flag for the listing call, set by makeListingAPIRequest and read in
     * onListAPISuccess. It must be non-null by the time a success reply arrives, since
     * equalsIgnoreCase is called on it.
     */
    String navigation;
    public void makeListingAPIRequest(Context context, JSONObject jsonObject, String navigation) {
        this.navigation = navigation;
        this.context = context;
        // Building data is fetched as a GET, so jsonObject travels in the getBuildingData query
        // and the body stays null. A null or empty jsonObject sends the request with no query at
        // all.
        RequestData requestData = getRequestDataForAPI(null,
                "onListAPISuccess",
                "onListAPIError",
                Request.Method.GET,
                constructUrl("getBuildingData",jsonObject),
                Utility.getCbreConfig(context).getUserDetails().authToken);
        Log.d("","Vendor_List_Tag");
        requestData.makeRequestForStringResponse("Listing_API_Request");
    }

    public void onListAPISuccess(Object object) {

        // When the update check returns true, nothing is parsed, saved or notified, so neither
        // BuildingDataObserver nor VendorListObserver hears back for that request.
        if (!AppUtil.applyConditionForAppUpdateDialog(context,object)) {
            BuildingDataModel buildingDataModel = APIResponseParser.parseJSONData(object);

            CbreConfig cbreConfig = ((CbreApplication) context.getApplicationContext()).getCbreConfig();
            // If user details are held in both encrypted and legacy storage, the legacy copy is
            // removed before the new building data is saved. When only one of the two is present,
            // nothing is cleared.
            if (cbreConfig.hasEncryptedUserDetailsStored() && cbreConfig.hasLegacyUserDetailsStored()) {
                cbreConfig.clearLegacyUserDetails();
            }

            cbreConfig.saveBuildingData(buildingDataModel);
            // Policies are refreshed only when the reply carries a policy block. The vendor list
            // is passed through FoodAndBevUtil so that vendor-specific policies are merged into
            // the Policies handed to PolicyProvider. Without a policy block, the provider keeps
            // whatever policies it already had.
            PolicyResponse policyResponse = buildingDataModel.policy;
            if (policyResponse != null) {
                Policies policies = policyResponse.convertToPolicies(FoodAndBevUtil.extractVendorPolicies(buildingDataModel.vendorList));
                PolicyProvider.getInstance().updatePolicies(policies);
            }

            // Only the text fromMobile, compared ignoring case (so FROMMOBILE also matches), sends
            // the model to BuildingDataObserver. Any other navigation value sends it to
            // VendorListObserver.
            if (navigation.equalsIgnoreCase("fromMobile")) {
                BuildingDataObserver.getSharedInstance().raiseNotification(buildingDataModel);
            } else {
                VendorListObserver.getSharedInstance().raiseNotification(buildingDataModel);
            }
        }
    }

    /**
     * Failures always go to VendorListObserver with null, whatever navigation holds. A caller that
     * used fromMobile and listens only on BuildingDataObserver therefore gets no failure
     * notification.
     */
    public void onListAPIError(VolleyError error) {
        Timber.e(error);
        VendorListObserver.getSharedInstance().raiseNotification(null);
    }

    /**
     * fromProfile is stored on the shared instance and stays until the next create-user call, so
     * both handlers route by the value of the most recent call. The profile JSON is sent as the
     * POST body to setAppUser, and the URL carries no query.
     */
    public void makeCreateUserAPIRequest(Context context, JSONObject profile,boolean fromProfile) {
        this.context = context;
        this.fromProfile = fromProfile;
        RequestData requestData = getRequestDataForAPI(profile,
                "onCreateUserAPISuccess",
                "onCreateUserAPIError",
                Request.Method.POST,
                constructUrl("setAppUser", null),
                Utility.getCbreConfig(context).getUserDetails().authToken);

        requestData.makeRequestForJsonObjResponse("Create_User_API_Request");
    }

    public void onCreateUserAPISuccess(Object object) {
        if (!AppUtil.applyConditionForAppUpdateDialog(context,object)) {
            ResponseModel responseModel = APIResponseParser.parsePostResponse(object);
            // Both branches deliver the same parsed ResponseModel; only the observer differs,
            // chosen by the stored fromProfile flag.
            if(fromProfile){MyProfileObserver.getSharedInstance().raiseNotification(responseModel);}else{
                CreateUserObserver.getSharedInstance().raiseNotification(responseModel);}
        }
    }

    public void onCreateUserAPIError(VolleyError error) {
        if(fromProfile){
            MyProfileObserver.getSharedInstance().raiseNotification(null);
        }else{
            CreateUserObserver.getSharedInstance().raiseNotification(null);}
    }

    /**
     * Unlike most calls here, the token comes from the caller instead of stored user details, so
     * this call does not read getUserDetails at all. The profile JSON becomes the
     * getClientBuildings query.
     */
    public void makeClientAPIRequest(Context context, JSONObject profile, String authToken) {
        this.context = context;
        RequestData requestData = getRequestDataForAPI(null,
                "onClientAPISuccess",
                "onClientAPIError",
                Request.Method.GET,
                constructUrl("getClientBuildings", profile),
                authToken);
        Log.d("","Client_API_Tag");
        requestData.makeRequestForStringResponse("Client_API_Request");
    }

    public void onClientAPISuccess(Object object) {
        if (!AppUtil.applyConditionForAppUpdateDialog(context,object)) {
            ClientModel responseModel = APIResponseParser.parseClientData(object);
            // The parsed ClientModel goes to ClientObserver. On failure the error is logged and
            // ClientObserver receives null instead.
            ClientObserver.getSharedInstance().raiseNotification(responseModel);
        }
    }

    public void onClientAPIError(VolleyError error) {
        Timber.e(error);
        ClientObserver.getSharedInstance().raiseNotification(null);
    }


    public void makeQRAPIRequest(Context context, JSONObject updated) {
        this.context = context;
        // The updated JSON is encoded into the getQrCode query. The reply is read with
        // parseOrderResponse, the same parser the account-erase call uses, and the result goes to
        // QRObserver.
        RequestData requestData = getRequestDataForAPI(null,
                "onAfterQRAPISuccess",
                "onAfterQRAPIError",
                Request.Method.GET,
                constructUrl("getQrCode", updated),
                Utility.getCbreConfig(context).getUserDetails().authToken);
        Log.d("","QRCode_API_Tag");
        requestData.makeRequestForStringResponse("QRCODE_API_REQUEST");
    }

    public void onAfterQRAPISuccess(Object object) {
        if (!AppUtil.applyConditionForAppUpdateDialog(context,object)) {
            ResponseModel responseModel = APIResponseParser.parseOrderResponse(object);
            QRObserver.getSharedInstance().raiseNotification(responseModel);
        }
    }

    public void onAfterQRAPIError(VolleyError error) {
        QRObserver.getSharedInstance().raiseNotification(null);
    }

    public void makeAuthorizationAPIRequest(Context context) {
        this.context = context;
        // getUserRoles takes no parameters, so constructUrl gets null and the URL has no query
        // string. This call reuses the listing call's tag strings.
        RequestData requestData = getRequestDataForAPI(null,
                "onAuthorizationAPISuccess",
                "onAuthorizationAPIError",
                Request.Method.GET,
                constructUrl("getUserRoles",null),
                Utility.getCbreConfig(context).getUserDetails().authToken);
        Log.d("","Vendor_List_Tag");
        requestData.makeRequestForStringResponse("Listing_API_Request");
    }
    public void onAuthorizationAPISuccess(Object object) {
        if (!AppUtil.applyConditionForAppUpdateDialog(context,object)) {
            // Roles are parsed with parseAuthData and delivered to AuthObserver. This is separate
            // from the email-validation call below, which uses parseAuthResponse and
            // ValidateObserver.
            AuthModel authModel = APIResponseParser.parseAuthData(object);
            AuthObserver.getSharedInstance().raiseNotification(authModel);
        }
    }
    public void onAuthorizationAPIError(VolleyError error) {

        AuthObserver.getSharedInstance().raiseNotification(null);
    }

    public void makeThemeAPIRequest(Context mContext, JSONObject jsonObject) {
        this.context = mContext;
        // The theme lookup checks login state before using it. If there are no user details, or
        // the stored token fails JavaUtil.isValidStr, an empty token is sent. The other calls here
        // read getUserDetails().authToken without this check.
        UserModel userModel=Utility.getCbreConfig(mContext).getUserDetails();
        String authToken="";
        if(userModel !=null && JavaUtil.isValidStr(userModel.authToken)){
            authToken=userModel.authToken;
        }
        RequestData requestData = getRequestDataForAPI(null,
                "onThemeAPISuccess",
                "onThemeAPIError",
                Request.Method.GET,
                constructUrl("getClientTheme",jsonObject),
               authToken);
        Log.d("","Color_List_Tag");
        requestData.makeRequestForStringResponse("Color_API_Request");
    }
    public void onThemeAPISuccess(Object object) {

        if (!AppUtil.applyConditionForAppUpdateDialog(context,object)) {
            ThemeModelResponse themeModel = APIResponseParser.parseThemeData(object);
            // A null parse result raises no notification at all, so ThemeObserver listeners
            // receive null only from onThemeAPIError.
            if(themeModel != null)
                ThemeObserver.getSharedInstance().raiseNotification(themeModel);
        }
    }
    public void onThemeAPIError(VolleyError error) {
        Timber.e(error);
        ThemeObserver.getSharedInstance().raiseNotification(null);
    }

    public void makeCallToITServiceAPIRequest(String url, Context context, JSONObject jsonObject){
        this.context = context;
        UserModel userModel=Utility.getCbreConfig(context).getUserDetails();

        // The endpoint path comes from the caller and is appended to BASE_URL_API unchanged. The
        // JSON is the POST body, and the reply is parsed as a generic post response for
        // ITServiceObserver.
        RequestData requestData = getRequestDataForAPI(jsonObject,
                "onITServiceSuccess",
                "onITServiceError",
                Request.Method.POST,
                constructUrl(url, null),
                userModel.authToken);
        Log.d("ITServiceAPI"," Tag");
        requestData.makeRequestForJsonObjResponse("ITServiceAPI_Request");
    }
    public void onITServiceSuccess(Object object){
        if (!AppUtil.applyConditionForAppUpdateDialog(context,object)) {
            ResponseModel responseModel = APIResponseParser.parsePostResponse(object);
            ITServiceObserver.getSharedInstance().raiseNotification(responseModel);
        }
    }
    public void onITServiceError(VolleyError error){
        ITServiceObserver.getSharedInstance().raiseNotification(null);
    }

    public void makeNoticeBoardAPIRequest(Context context, JSONObject payload){
        this.context = context;
        UserModel userModel=Utility.getCbreConfig(context).getUserDetails();

        // The payload is encoded into the noticeboard query. A successful reply reaches
        // NoticeboardObserver as a NoticeBoardModel, and a failure reaches it as null.
        RequestData requestData = getRequestDataForAPI(null,
                "onNoticeBoardAPISuccess",
                "onNoticeBoardAPIError",
                Request.Method.GET,
                constructUrl("noticeboard",payload),
                userModel.authToken
        );
        Log.d("NoticeBoardAPI"," Tag");
        requestData.makeRequestForStringResponse("NoticeBoardAPI_Request");
    }


    public void onNoticeBoardAPISuccess(Object obj){
        if (!AppUtil.applyConditionForAppUpdateDialog(context,obj)) {
            NoticeBoardModel noticeBoardModel = APIResponseParser.parseNoticboardResponse(obj);
            NoticeboardObserver.getSharedInstance().raiseNotification(noticeBoardModel);
        }
    }
    public void onNoticeBoardAPIError(VolleyError err){
        NoticeboardObserver.getSharedInstance().raiseNotification(null);
    }

    public void makeCountAPIRequest(Context context, JSONObject payload){
        this.context = context;
        UserModel userModel=Utility.getCbreConfig(context).getUserDetails();

        // The payload is encoded into the read_news query as a GET, with the body left null.
        RequestData requestData = getRequestDataForAPI(null,
                "onCountAPISuccess",
                "onCountAPIError",
                Request.Method.GET,
                constructUrl("read_news", payload),
                userModel.authToken
        );
        Timber.d(" Tag");
        requestData.makeRequestForStringResponse("NoticeBoardAPI_Request");
    }


    public void onCountAPISuccess(Object o) {}
    public void onCountAPIError(VolleyError volleyError) {}

    public void makeTenantServiceRequestAPIRequest(Context context, JSONObject payload){
        this.context = context;
        UserModel userModel=Utility.getCbreConfig(context).getUserDetails();

        // The tenant request, form, fault, NPS reason and NPS feedback calls all build the same
        // integration URL with the stored token. They differ in payload, in the tag string, and in
        // the parser and observer their handlers use.
        RequestData requestData = getRequestDataForAPI(payload,
                "onTenantRequestSuccess",
                "onTenantRequestError",
                Request.Method.POST,
                constructUrl("integration", null),
                userModel.authToken
        );
        Timber.d(" Tag");
        requestData.makeRequestForJsonObjResponse("NoticeBoardAPI_Request");
    }


    public void onTenantRequestSuccess(Object obj){
        if (!AppUtil.applyConditionForAppUpdateDialog(context,obj)) {
            // The reply is parsed into a TSRModel and delivered to RequestListObserver, which gets
            // null on failure.
            TSRModel tsrModel = APIResponseParser.parseTSRResponse(obj);
            RequestListObserver.getSharedInstance().raiseNotification(tsrModel);
        }
    }
    public void onTenantRequestError(VolleyError err){
        RequestListObserver.getSharedInstance().raiseNotification(null);
    }

    public void makeFormAPIRequest(Context context, JSONObject payload){
        this.context = context;
        UserModel userModel=Utility.getCbreConfig(context).getUserDetails();

        RequestData requestData = getRequestDataForAPI(payload,
                "onFormAPISuccess",
                "onFormAPIError",
                Request.Method.POST,
                constructUrl("integration",null),
                userModel.authToken
        );
        Log.d("NoticeBoardAPI"," Tag");
        requestData.makeRequestForJsonObjResponse("NoticeBoardAPI_Request");
    }


    public void onFormAPISuccess(Object obj){
        if (!AppUtil.applyConditionForAppUpdateDialog(context,obj)) {
            // Form definitions from the integration endpoint are parsed with parseTSRForm and
            // delivered to TSRFormObserver.
            TSRFormModel formModel = APIResponseParser.parseTSRForm(obj);
            TSRFormObserver.getSharedInstance().raiseNotification(formModel);
        }
    }
    public void onFormAPIError(VolleyError err){
        TSRFormObserver.getSharedInstance().raiseNotification(null);
    }

    public void makeFaultAPIRequest(Context context, JSONObject payload){
        this.context = context;
        UserModel userModel=Utility.getCbreConfig(context).getUserDetails();

        RequestData requestData = getRequestDataForAPI(payload,
                "onFaultAPISuccess",
                "onFaultAPIError",
                Request.Method.POST,
                constructUrl("integration",null),
                userModel.authToken
        );
        Log.d("TSR_Request"," Tag");
        requestData.makeRequestForJsonObjResponse("TSR_Request");
    }


    public void onFaultAPISuccess(Object obj){
        if (!AppUtil.applyConditionForAppUpdateDialog(context,obj)) {
            ResponseModel faultModel = APIResponseParser.parsePostResponse(obj);
            // Fault submissions report through CreateUserObserver, the same observer the
            // non-profile create-user path uses. A listener there receives both kinds of result
            // and cannot tell them apart by observer alone.
            CreateUserObserver.getSharedInstance().raiseNotification(faultModel);
        }
    }
    public void onFaultAPIError(VolleyError err){
        CreateUserObserver.getSharedInstance().raiseNotification(null);
    }

    public void makeBuildingInfoAPIRequest(Context context){
        this.context = context;
        UserModel userModel=Utility.getCbreConfig(context).getUserDetails();

        // buildinginfo is fetched with no parameters, so the URL carries no query string. The
        // parsed BuildingInfoModel, or null on failure, goes to BuildingInfoObserver.
        RequestData requestData = getRequestDataForAPI(null,
                "onBuildingInfoAPISuccess",
                "onBuildingInfoAPIError",
                Request.Method.GET,
                constructUrl("buildinginfo",null),
                userModel.authToken
        );
        Log.d("NoticeBoardAPI"," Tag");
        requestData.makeRequestForStringResponse("NoticeBoardAPI_Request");
    }


    public void onBuildingInfoAPISuccess(Object obj){
        if (!AppUtil.applyConditionForAppUpdateDialog(context,obj)) {
            BuildingInfoModel buildingInfoModel = APIResponseParser.parseBuildingResponse(obj);
            BuildingInfoObserver.getSharedInstance().raiseNotification(buildingInfoModel);
        }
    }
    public void onBuildingInfoAPIError(VolleyError err){
        BuildingInfoObserver.getSharedInstance().raiseNotification(null);
    }

    public void makeCardListVendorAPIRequest(Context context){
        this.context = context;
        UserModel userModel=Utility.getCbreConfig(context).getUserDetails();

        // get_stripe_cards takes no parameters. The reply is turned into a list of CardModel for
        // VendorCardListObserver, which gets null on failure.
        RequestData requestData = getRequestDataForAPI(null,
                "onCardListVendorAPISuccess",
                "onCardListVendorAPIError",
                Request.Method.GET,
                constructUrl("get_stripe_cards",null),
                userModel.authToken
        );
        Log.d("GetStripeCards"," Tag");
       requestData.makeRequestForStringResponse("GetStripeCardsAPI_Request");
    }
    public void onCardListVendorAPISuccess(Object object){

        ArrayList<CardModel> vendorCardListModel = APIResponseParser.parseGetCardListVendorsResponse(object);
        VendorCardListObserver.getSharedInstance().raiseNotification(vendorCardListModel);
    }
    public void onCardListVendorAPIError(VolleyError error){
        VendorCardListObserver.getSharedInstance().raiseNotification(null);
    }

    public void makeNpsReasonAPIRequest(Context context, JSONObject payload){
        this.context = context;
        UserModel userModel=Utility.getCbreConfig(context).getUserDetails();

        RequestData requestData = getRequestDataForAPI(payload,
                "onNSPReasonAPISuccess",
                "onNSPReasonAPIError",
                Request.Method.POST,
                constructUrl("integration",null),
                userModel.authToken
        );
        Log.d("NSP_REASON_API"," Tag");
        requestData.makeRequestForJsonObjResponse("NSP_REASON_API");
    }


    public void onNSPReasonAPISuccess(Object obj){
        if (!AppUtil.applyConditionForAppUpdateDialog(context,obj)) {
            // The NPS reason reply from the integration endpoint is parsed into an NPSReasonModel
            // for ObserverNSPReason.
            NPSReasonModel npsReasonModel = APIResponseParser.parseNPSReasonResponse(obj);
            ObserverNSPReason.getSharedInstance().raiseNotification(npsReasonModel);
        }
    }
    public void onNSPReasonAPIError(VolleyError err){
        ObserverNSPReason.getSharedInstance().raiseNotification(null);
    }

    public void makeNpsFeedBackAPIRequest(Context context, JSONObject payload){
        this.context = context;
        UserModel userModel=Utility.getCbreConfig(context).getUserDetails();

        RequestData requestData = getRequestDataForAPI(payload,
                "onNSPFeedbackAPISuccess",
                "onNSPFeedbackAPIError",
                Request.Method.POST,
                constructUrl("integration",null),
                userModel.authToken
        );
        Log.d("NSP_REASON_API"," Tag");
        requestData.makeRequestForJsonObjResponse("NSP_REASON_API");
    }


    public void onNSPFeedbackAPISuccess(Object obj){
        if (!AppUtil.applyConditionForAppUpdateDialog(context,obj)) {
            // NPS feedback replies are read as a generic post response and delivered to
            // ObserverNPSFeedBack.
            ResponseModel npsFeedback = APIResponseParser.parsePostResponse(obj);
            ObserverNPSFeedBack.getSharedInstance().raiseNotification(npsFeedback);
        }
    }
    public void onNSPFeedbackAPIError(VolleyError err){
        ObserverNPSFeedBack.getSharedInstance().raiseNotification(null);
    }

    public void makeUploadProfilePicAPIRequest(Context context, JSONObject payload){
        this.context = context;
        UserModel userModel=Utility.getCbreConfig(context).getUserDetails();

        // The payload is the POST body to update_avatar, and the URL has no query.
        RequestData requestData = getRequestDataForAPI(payload,
                "onUploadProfilePicAPISuccess",
                "onUploadProfilePicAPIError",
                Request.Method.POST,
                constructUrl("update_avatar",null),
                userModel.authToken
        );
        Log.d("UploadProfilePicAPI"," Tag");
        requestData.makeRequestForJsonObjResponse("UploadProfilePicAPI");
    }


    public void onUploadProfilePicAPISuccess(Object obj){
        if (!AppUtil.applyConditionForAppUpdateDialog(context,obj)) {
            // Upload and fetch replies share parseProfilePicResponse but go to different
            // observers: uploads to ObserverProfilePic, fetches to ObserverFetchProfilePic. A
            // listener must subscribe to the one matching the call it made.
            ProfilePicModel profilePicModel = APIResponseParser.parseProfilePicResponse(obj);
            ObserverProfilePic.getSharedInstance().raiseNotification(profilePicModel);
        }
    }
    public void onUploadProfilePicAPIError(VolleyError err){
        ObserverProfilePic.getSharedInstance().raiseNotification(null);
    }

    public void makeGetProfilePicAPIRequest(Context context){
        this.context = context;
        UserModel userModel=Utility.getCbreConfig(context).getUserDetails();

        // get_avatar takes no parameters, so this is a plain GET with no query string.
        RequestData requestData = getRequestDataForAPI(null,
                "onGetProfilePicAPISuccess",
                "onGetProfilePicAPIError",
                Request.Method.GET,
                constructUrl("get_avatar",null),
                userModel.authToken
        );
        Log.d("GetProfilePicAPI"," Tag");
        requestData.makeRequestForStringResponse("GetProfilePicAPI");
    }


    public void onGetProfilePicAPISuccess(Object obj){
        if (!AppUtil.applyConditionForAppUpdateDialog(context,obj)) {
            ProfilePicModel profilePicModel = APIResponseParser.parseProfilePicResponse(obj);
            ObserverFetchProfilePic.getSharedInstance().raiseNotification(profilePicModel);
        }
    }
    public void onGetProfilePicAPIError(VolleyError err){
        ObserverFetchProfilePic.getSharedInstance().raiseNotification(null);
    }

    public void makeCallToFeedbackCategoryAPIRequest(Context context) {
        this.context = context;
        UserModel userModel = Utility.getCbreConfig(context).getUserDetails();

        // feedbackCategory takes no parameters. The parsed FeedbackCategoryModel is delivered
        // through ITRequestCategoryObserver, so listeners of that observer receive
        // feedback-category results.
        RequestData requestData = getRequestDataForAPI(null,
                "onFeedbackCategorySuccess",
                "onFeedbackCategoryError",
                Request.Method.GET,
                constructUrl("feedbackCategory", null),
                userModel.authToken);
        Log.d("", " Tag");
        requestData.makeRequestForStringResponse("Listing_API_Request");
    }

    public void onFeedbackCategorySuccess(Object object) {
        if (!AppUtil.applyConditionForAppUpdateDialog(context, object)) {
            FeedbackCategoryModel responseModel = APIResponseParser.parseFeedbackCategory(object);

            ITRequestCategoryObserver.getSharedInstance().raiseNotification(responseModel);
        }
    }

    public void onFeedbackCategoryError(VolleyError error) {
        ITRequestCategoryObserver.getSharedInstance().raiseNotification(null);
    }

    public void makeCallToEraseDataAPIRequest(Context context, JSONObject jsonObject){
        this.context = context;
        UserModel userModel=Utility.getCbreConfig(context).getUserDetails();
        // deleteMyAccount is requested as a GET with jsonObject encoded in the query string. Its
        // reply is read with parseOrderResponse and sent to EraseDataObserver, which gets null on
        // failure.
        RequestData requestData = getRequestDataForAPI(null,
                "onEraseSuccess",
                "onEraseError",
                Request.Method.GET,
                constructUrl("deleteMyAccount",jsonObject),
                userModel.authToken);
        Log.d(""," Tag");
        requestData.makeRequestForStringResponse("Listing_API_Request");
    }

    public void onEraseSuccess(Object object){
        if (!AppUtil.applyConditionForAppUpdateDialog(context,object)) {
            ResponseModel responseModel = APIResponseParser.parseOrderResponse(object);
            EraseDataObserver.getSharedInstance().raiseNotification(responseModel);
        }
    }

    public void onEraseError(VolleyError error)
    {
        EraseDataObserver.getSharedInstance().raiseNotification(null);
    }


    public void makeAuthAPIRequest(Context context){
        this.context = context;
        UserModel userModel=Utility.getCbreConfig(context).getUserDetails();

        // getEmailValidationStatus takes no parameters. The reply is parsed with parseAuthResponse
        // rather than the parseAuthData used for getUserRoles, and goes to ValidateObserver rather
        // than AuthObserver.
        RequestData requestData = getRequestDataForAPI(null,
                "onAuthSuccess",
                "onAuthError",
                Request.Method.GET,
                constructUrl("getEmailValidationStatus",null),
                userModel.authToken);
        Log.d(""," Tag");
        requestData.makeRequestForStringResponse("Auth_API_Request");
    }

    public void onAuthSuccess(Object object) {
        if (!AppUtil.applyConditionForAppUpdateDialog(context,object)) {
            AuthModel responseModel = APIResponseParser.parseAuthResponse(object);
            ValidateObserver.getSharedInstance().raiseNotification(responseModel);
        }
    }

    public void onAuthError(VolleyError error) {
        Timber.e(error);
        ValidateObserver.getSharedInstance().raiseNotification(null);
    }



    public void makeSendEmailRequest(Context context, JSONObject jsonObject){
        this.context = context;
        // jsonObject is the POST body to resendEmailValidation. The generic post response goes to
        // SendEmailObserver, and a failure sends it null.
        RequestData requestData = getRequestDataForAPI(jsonObject,
                "onSendEmailAPISuccess",
                "onSendEmailAPIError",
                Request.Method.POST,
                constructUrl("resendEmailValidation",null),
                Utility.getCbreConfig(context).getUserDetails().authToken);
        Log.d(""," Tag");
        requestData.makeRequestForJsonObjResponse("SendEmail_API_Request");
    }

    public void onSendEmailAPISuccess(Object object){
        if (!AppUtil.applyConditionForAppUpdateDialog(context,object)) {
            ResponseModel responseModel = APIResponseParser.parsePostResponse(object);
            SendEmailObserver.getSharedInstance().raiseNotification(responseModel);
        }
    }

    public void onSendEmailAPIError(VolleyError error) {
        SendEmailObserver.getSharedInstance().raiseNotification(null);
    }
}
