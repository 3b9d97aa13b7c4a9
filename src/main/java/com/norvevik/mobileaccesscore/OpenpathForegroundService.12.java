package com.norvevik.mobileaccesscore;

import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import com.norvevik.mobileaccesscore.helium.CredentialAction;
import com.norvevik.mobileaccesscore.helium.MobileNfcCredential;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// This file is one section of the OpenpathForegroundService class. It holds the service's
// fields, its nested request and timeout types, its Bluetooth receiver and connectivity check,
// and the background tasks that sync the mobile credential and send feedback. Members declared
// in other sections of the class that this section uses:
// HashMap<Integer, PendingRequest> bleRequests
// private void refreshMqttCredentialsIfNeeded()
// private void maybeConnectMqtt()
// private void notifyInternetStatus()
// void notifyBluetoothStatus()
// boolean isInternetConnected()
// private void clearAllegion()
// boolean hasCaChain()
// boolean hasNfcData()
// boolean hasBackgroundLocation()
// void unprovision(String userId, int reason)
// void postStatusUpdate(String title, String details)
// private void applyConfig(JSONObject config)
// void checkScanning()
// private boolean applyUserScopes(JSONArray scopes)
// private String getLastColonSegment(String value)
// private String getBleIdFromToken(String token)
// handleApiResponse(BleRequest request, String source, int result, String response)
// ApiResponse performHeliumRequest(String baseUrl, String path, HashMap<String, String> headers)
public class OpenpathForegroundService extends Service {

  Handler mainHandler;

  private boolean started = false;

  private String heliumEndpoint;
  String httpUserAgent;

  private HandlerThread workerThread;

  int disconnectRssi = -95;

  private ConnectionFilter connectionFilter;
  private BleManager readerManager;
  private BluetoothController bluetoothController;
  private BleGateway apiClient;
  private int mobileId;

  private HandlerThread callbackThread;

  // name of the shared preferences file that persists important state
  static String preferencesName;

  private CloudRequestManager credentialStore;

  private OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;

  private int credentialId;

  String activeUserId = null;

  private OpenpathLogging logger;

  private SparseArray<String> readerNames = new SparseArray<>();

  private KpiTracker stateStore;

  AllegionApiClient allegionService;

  private Runnable pendingRunnable;

  SparseBooleanArray autoUnlockEnabled = new SparseBooleanArray();

  SparseIntArray counts = new SparseIntArray();

  private ArrayList<Integer> pendingIds = new ArrayList<>();
  private SparseArray<ArrayList<Integer>> groupMembers = new SparseArray<>();
  private JSONObject cachedConfig = null;


  private ArrayList<OpenpathItem> items = new ArrayList<>();
  private ArrayList<OpenpathOrderingItem> orderingItems = new ArrayList<>();
  private ArrayList<OpenpathLockdownPlan> lockdownPlans = new ArrayList<>();

  /**
   * Returned to bound clients so they can call this service instance directly.
   */
  class LocalBinder extends Binder {
    OpenpathForegroundService getService() {
      return OpenpathForegroundService.this;
    }
  }

  /**
   * Holds the HTTP status code and raw body of a Helium call. getId returns the status code.
   * toJson throws JSONException when the body is not a JSON object.
   */
  private class ApiResponse {
    private int code;
    private String body;

    ApiResponse(int code, String body) {
      this.code = code;
      this.body = body;
    }

    JSONObject toJson() throws JSONException {
      return new JSONObject(this.body);
    }

    String getBody() {
      return this.body;
    }

    int getId() {
      return this.code;
    }
  }

  private class BatchRequest {
    final Object lock = new Object();
    ArrayList<PendingRequest> pendingRequests = new ArrayList<>();
    String userOpal;
    String env;
    int credentialId;

    BatchRequest(int requestId, String userOpal, String env, int credentialId) {
      this.userOpal = userOpal;
      this.env = env;
      this.credentialId = credentialId;
    }
  }

  /**
   * A request starts active, with zero retries and zero attempts. The timeout task, if any, is set
   * after construction.
   */
  class PendingRequest {
    Runnable timeoutTask;
    double backoffFactor;
    int requestId;
    int timeout;
    boolean active;
    int retries;
    int attempts;

    PendingRequest(int requestId, int timeout) {
      this.requestId = requestId;
      this.timeout = timeout;
      active = true;
      retries = 0;
      attempts = 0;
    }
  }

  private class ApiRequest extends PendingRequest {
    String path;
    HashMap<String, String> headers;
    String body;

    ApiRequest(int requestId, int timeout) {
      super(requestId, timeout);
    }

    void setPayload(String path, HashMap<String, String> headers, String body) {
      this.path = path;
      this.headers = headers;
      this.body = body;
    }
  }

  class BleRequest extends ApiRequest {
    int readerId;

    BleRequest(int readerId, int requestId, int timeout) {
      super(requestId , timeout);
      this.readerId = readerId;
    }
  }

  private class CloudApiRequest extends PendingRequest {
    String apiName;
    String deviceId;
    JSONObject body;


    CloudApiRequest(int requestId, int timeout) {
      super(requestId, timeout);
    }

    void setRequest(String apiName, String deviceId, JSONObject body) {
      this.apiName = apiName;
      this.deviceId = deviceId;
      this.body = body;
    }
  }

  /**
   * Runs when a BLE API request has waited too long. The reader's callback is told first, then the
   * request goes through the normal response path as a failure.
   */
  private class BleTimeoutTask implements Runnable {
    int requestId;

    BleTimeoutTask(int requestId) {
      this.requestId = requestId;
    }

    @Override
    public void run() {
      BleRequest request = (BleRequest) bleRequests.get(requestId);
      if (request != null) {
        OpenpathLogging.v("ble api " + request.requestId + " " + request.path + " timed out");

        // The request is removed before the callback and the response handler run. A second run of
        // this task for the same id then finds nothing and does nothing.
        bleRequests.remove(requestId);

        BleCallback requestCallback = readerManager.getCallback(request.readerId);
        if (requestCallback != null) {
          requestCallback.onTimeout(requestId);
        }

        // A result of -1 with a null body is what handleApiResponse receives when a BLE request
        // times out.
        handleApiResponse(request, "ble", -1, null);
      }
    }
  }

  /**
   * The null check covers a missing notification service; the cancel is then skipped.
   */
  private class NotificationCanceller implements Runnable {
    int notificationId;

    NotificationCanceller(int notificationId) {
      this.notificationId = notificationId;
    }
    @Override
    public void run() {
      NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      if (notificationManager != null) {
        notificationManager.cancel(this.notificationId);
      }
    }
  }

  /**
   * Syncs the active user's mobile credential with Helium and applies what comes back:
   * certificate, NFC data, Allegion state, scopes, log level and automated feedback. Every failure
   * is reported through onSyncUserResponse, as an error response.
   */
  private class SyncMobileTask implements Runnable {

    private void reportSyncError(String errorCode, String message, Exception ex) {
      OpenpathError error = new OpenpathError(errorCode, message, ex);
      OpenpathSyncUserResponse response = new OpenpathSyncUserResponse(error);

      if(eventHandler != null) {
        stateStore.countJavascriptEvent();
        eventHandler.onSyncUserResponse(response);
      }
    }

    @Override
    public void run() {
      OpenpathLogging.v("sync mobile");
      stateStore.countReadWriteUserData();

      // The app name fills the placeholder in the error messages passed to String.format.
      // "AccessHub" is used when none is stored.
      String app_name = getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getString("app-name", "AccessHub");

      try {
        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

        // The org and user ids both come from activeUserId, so this task needs a signed-in user.
        String org =  getBleIdFromToken(activeUserId);
        String userId = getLastColonSegment(activeUserId);

        boolean needFullCaChain = !hasCaChain();
        boolean haveNfcData = hasNfcData();

        // The options query is built so only one '?' is ever added. With no CA chain and no NFC
        // data the path ends "?options=withFullCaChain,withNfcData". With only the NFC data
        // missing it ends "?options=withNfcData". With both present no query is added.
        String syncMobileUrl = "/orgs/" + org + "/users/" + userId + "/credentials/" + credentialId + "/syncMobile";
        if (needFullCaChain) {
          syncMobileUrl += "?options=withFullCaChain";
          if (!haveNfcData) {
            syncMobileUrl += ",withNfcData";
          }
        } else if (!haveNfcData) {
          syncMobileUrl += "?options=withNfcData";
        }

        OpenpathLogging.v("debug - syncMobile url: " + syncMobileUrl);

        JSONObject requestBody = new JSONObject();
        requestBody.put("httpUserAgent", httpUserAgent);
        requestBody.put("version", pInfo.versionName);
        requestBody.put("build", pInfo.versionCode);
        requestBody.put("os", "Android");
        requestBody.put("mobileId", mobileId);

        String deviceToken = PreferenceHelper.getDeviceToken(getApplicationContext(), preferencesName);
        // The device token is sent only when one is stored; an empty token leaves the field out.
        if (!deviceToken.isEmpty()) {
          OpenpathLogging.d("adding device token");
          requestBody.put("deviceToken", deviceToken);
        }

        HashMap<String, String> headers = new HashMap<>();
        // The HTTP method and request body travel in this map alongside the token, for
        // performHeliumRequest to use.
        headers.put("method", "POST");
        String apiToken = (String) credentialStore.getApiTokens().get(activeUserId);
        headers.put("apiToken", apiToken);
        headers.put("body", requestBody.toString());

        ApiResponse response = performHeliumRequest(heliumEndpoint, syncMobileUrl, headers);
        // The body length is counted before parsing, so a body that is not JSON is still counted.
        stateStore.addSyncMobileReceived(response.getBody().length());

        JSONObject jsonResponse = response.toJson();
        if (jsonResponse.has("error")) {
          OpenpathLogging.e("sync mobile failed " + jsonResponse.toString());

          // An error object without "message" throws JSONException, which is reported as a JSON
          // error.
          String message = jsonResponse.getString("message");

          // if helium server error contains re-provision
          if (message.toLowerCase().contains("reprovision") || message.toLowerCase().contains("re-provision")) {
            CloudRequest error = CloudRequest.SYNC_MOBILE_HELIUM_API_RE_PROVISION_ERROR;
            reportSyncError(error.code(), error.message(), null);

            unprovision(activeUserId, UnprovisionReason.CREDENTIAL_PROVISIONED_ON_ANOTHER_DEVICE.code());
          } else {
            CloudRequest error = CloudRequest.SYNC_MOBILE_HELIUM_API_ERROR;
            reportSyncError(error.code(), String.format(error.message(),  app_name), null);
          }
        } else {
          // The certificate is stored only when this sync asked for the full CA chain. Scanning is
          // rechecked only after the certificate is saved.
          if (needFullCaChain && jsonResponse.getJSONObject("data").has("userCert")){
            String userCert = jsonResponse.getJSONObject("data").getString("userCert");
            credentialStore.setUserCert(activeUserId, userCert);
            checkScanning();
          }

          OpenpathLogging.v("got syncMobile response");

          // The NFC credential is stored only when none was held before this sync, so an existing
          // credential is not replaced here.
          if (!haveNfcData && jsonResponse.getJSONObject("data").has("credential")){
            MobileNfcCredential cred = MobileNfcCredential.fromJS(jsonResponse.getJSONObject("data").getJSONObject("credential").getJSONObject("mobile").toString());
            credentialStore.setNfcCredential(activeUserId, cred);
          }

          // Allegion state changes only when the feature is on, the response carries a credential
          // and the Allegion client exists. A non-Allegion credential disenrolls only a user
          // recorded as enrolled, and then clears the stored flag.
          if (Feature.ALLEGION.isEnabled() && jsonResponse.getJSONObject("data").has("credential") && allegionService != null){

            if (allegionService.isAllegionCredential(jsonResponse.getJSONObject("data").getJSONObject("credential"))) {

              applyConfig(jsonResponse.getJSONObject("data").getJSONObject("credential"));
            } else {
              boolean isEnrolled = PreferenceHelper.isAllegionEnrolled(getApplicationContext(), preferencesName, activeUserId);
              if (isEnrolled) {
                OpenpathLogging.d("disenroll Allegion");
                allegionService.disenroll();
                clearAllegion();
                PreferenceHelper.setAllegionEnrolled(getApplicationContext(), preferencesName, activeUserId, false);
              }
            }
          }

          if (jsonResponse.getJSONObject("data").has("userScopes")) {
            JSONArray scopes = jsonResponse.getJSONObject("data").getJSONArray("userScopes");

            boolean applyingScopes = applyUserScopes(scopes);
            // The stored flag records whether applying the scopes returned true, not merely that
            // scopes were received.
            PreferenceHelper.setUserScopesApplied(getApplicationContext(), preferencesName, activeUserId, applyingScopes);
          }

          // The log level changes only when the response carries a credential config.
          OpenpathSyncUserResponse syncData = OpenpathSyncUserResponse.fromJson(jsonResponse.getJSONObject("data").toString());
          if(syncData.credentialConfig!=null){
            logger.setLogLevel(syncData.credentialConfig.logLevel);
          }

          if(syncData.credentialActions!=null){
            for(CredentialAction action : syncData.credentialActions){
              // Only actions with type id 1 build and post a report; all other actions are ignored
              // here. A null reason or an empty reason becomes "[no reason]".
              if(action.credentialActionType.id == 1){
                String version = pInfo.versionName + "." + pInfo.versionCode;
                String title = "Android("+version+"): AUTOMATED: " + (action.reason != null && action.reason.length() > 0 ? action.reason : "[no reason]");
                String message = title + "\nAutomated feedback requested by " +  action.requestedByIdentity.email + " (identityId "+action.requestedByIdentity.id+")";

                String persistedData = getSharedPreferences("redux-persist-storage", Context.MODE_PRIVATE).getString("reduxPersist", "");
                // Each replace runs on the output of the previous one, so reordering them changes
                // which escape sequences survive. The result must parse as a JSON object. An empty
                // stored value or a missing "app" or "data" key throws JSONException, and the
                // whole sync is then reported as a JSON error even though the server call
                // succeeded.
                persistedData = persistedData.replace("\\\\\\","").replace("\"\\\"", "").replace("\\\"\"", "").replace("\\/", "/").replace(",\"__serializedType__\":\"ImmutableList\"","").replace(",\"__serializedType__\":\"ImmutableMap\"","");
                OpenpathLogging.v(persistedData);

                JSONObject persisted = new JSONObject(persistedData);
                message += "<br/><br/><b>Persistent State</b>:<br/><pre>"+persisted.getJSONObject("app").getJSONObject("data").toString(2).replace("\\", "") + "</pre>";

                message += "<br/><br/><b>Transient State</b>:<br/>";
                JSONArray send = new JSONArray();
                for (OpenpathItem i : items){
                  send.put(i.type+"-"+i.id);
                }
                message += "items (all items, including nested items): <br/><pre>"+send.toString() + "</pre>";

                send = new JSONArray();
                for (OpenpathOrderingItem o : orderingItems){
                  send.put(o.type+"-"+o.id);
                }
                message += "itemOrdering (all visible items, not including nested items): <br/><pre>"+send.toString() + "</pre>";

                send = new JSONArray();
                for (OpenpathLockdownPlan l : lockdownPlans){
                  send.put(l.toJSON());
                }
                message += "lockdownPlans: <br/><pre>"+send.toString() + "</pre>";

                message += "<b>locationPermissionSetting: </b>";
                if (readerManager.hasLocationPermission()) {
                  if (hasBackgroundLocation()) {
                    message += "android_location_on";
                  } else {
                    message += "android_location_onWhenInUse";
                  }
                } else {
                  message += "android_location_off";
                }
                message += "<br/><br/>";

                message += "<b>Timezone: </b>" + TimeZone.getDefault().getDisplayName() + "<br/><br/>";
                message += "<b>DeviceBrand: </b>" + Build.BRAND + "<br/><br/>";
                message += "<b>DeviceId: </b>" + Build.BOARD + "<br/><br/>";
                message += "<b>DeviceModel: </b>" + Build.MODEL + "<br/><br/>";
                message += "<b>DeviceOS: </b>Android " + Build.VERSION.RELEASE + "<br/>";

                postStatusUpdate(title, message);
              }
            }
          }

          // With no event handler the sync result is dropped, and the event counter is only
          // incremented when a response is actually delivered.
          if (eventHandler != null) {
            stateStore.countJavascriptEvent();
            eventHandler.onSyncUserResponse(syncData);
          }
        }

      } catch (IOException e) {
        OpenpathLogging.e("error calling helium api", e);

        CloudRequest error = CloudRequest.SYNC_MOBILE_NETWORK_CALL_ERROR;
        reportSyncError(error.code(), String.format(error.message(), app_name), e);
      } catch (JSONException e) {
        OpenpathLogging.e("json error", e);

        CloudRequest error = CloudRequest.SYNC_MOBILE_JSON_EXCEPTION_ERROR;
        reportSyncError(error.code(), String.format(error.message(), app_name), e);
      } catch (NoSuchPaddingException | BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | KeyStoreException | IllegalBlockSizeException | UnrecoverableKeyException | CertificateException | NoSuchProviderException e) {
        OpenpathLogging.e("error getting api token", e);
        CloudRequest error = CloudRequest.SYNC_MOBILE_COMBINED_ERROR;
        reportSyncError(error.code(), String.format(error.message(), app_name), e);
      } catch (PackageManager.NameNotFoundException e) {
        OpenpathLogging.e("error getting version info", e);
        CloudRequest error = CloudRequest.SYNC_MOBILE_PACKAGE_NAME_NOT_FOUND_ERROR;
        reportSyncError(error.code(), String.format(error.message(), app_name), e);
      }
    }
  }

  /**
   * Posts a feedback message, with the logger's files attached, to the active user's feedback
   * endpoint. The outcome is reported through onFeedbackResponse.
   */
  private class SendFeedbackTask implements Runnable {
    private String subject;
    private String message;

    SendFeedbackTask(String subject, String message) {
      this.subject = subject;
      this.message = message;
    }

    private void reportFeedbackError(String errorCode, String message, Exception ex) {
      OpenpathLogging.v("error sending feedback", ex);
      OpenpathError error = new OpenpathError(errorCode, message, ex);
      OpenpathResponse response = new OpenpathResponse(error);

      if (eventHandler != null) {
        stateStore.countJavascriptEvent();
        eventHandler.onFeedbackResponse(response);
      }
    }

    @Override
    public void run() {
      OpenpathLogging.v("send feedback");

      try {
        HashMap<String, String> logFiles = logger.getLogFiles();
        String org =  getBleIdFromToken(activeUserId);

        String userId = getLastColonSegment(activeUserId);
        String feedbackUrl = "/orgs/" + org + "/users/" + userId + "/sendFeedback";

        JSONObject body = new JSONObject();
        body.put("subject", subject);
        body.put("message", message);
        body.put("userAgent", httpUserAgent);

        JSONArray logArray = new JSONArray();
        // Each log file becomes one attachment named after its key with ".zip" added. Its contents
        // are marked as base64 zip data.
        for (String key : logFiles.keySet()) {
          JSONObject log = new JSONObject();
          log.put("name", key + ".zip");
          log.put("contents", logFiles.get(key));
          log.put("contentEncoding", "base64");
          log.put("contentType", "application/zip");

          logArray.put(log);
        }
        body.put("attachments", logArray);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("method", "POST");
        String apiToken = (String) credentialStore.getApiTokens().get(activeUserId);
        headers.put("apiToken", apiToken);
        headers.put("body", body.toString());

        ApiResponse apiResponse = performHeliumRequest(heliumEndpoint, feedbackUrl, headers);

        OpenpathResponse openpathResponse;
        // Any status code below 400 counts as success, so redirects and other 3xx codes are
        // treated as delivered.
        if (apiResponse.getId() < 400) {
          openpathResponse = new OpenpathResponse();
        } else {
          OpenpathLogging.v("error sending feedback, helium response: " + apiResponse.getBody());

          CloudRequest cloudError = CloudRequest.SEND_FEEDBACK_HELIUM_API_ERROR;
          OpenpathError openpathError = new OpenpathError(cloudError.code(), cloudError.message(), null);
          openpathResponse = new OpenpathResponse(openpathError);
        }

        stateStore.countJavascriptEvent();
        eventHandler.onFeedbackResponse(openpathResponse);

      } catch (InvalidKeyException | InvalidAlgorithmParameterException | KeyStoreException |
              NoSuchAlgorithmException | NoSuchProviderException | CertificateException |
              UnrecoverableKeyException | JSONException | IllegalBlockSizeException |
              BadPaddingException | NoSuchPaddingException ex) {

        CloudRequest error = CloudRequest.SEND_FEEDBACK_COMBINED_ERROR;
        reportFeedbackError(error.code(), error.message(), ex);
      } catch (IOException ex) {
        CloudRequest error = CloudRequest.SEND_FEEDBACK_NETWORK_CALL_ERROR;
        reportFeedbackError(error.code(), error.message(), ex);
      }
    }
  }

  /**
   * MQTT credentials are refreshed before any connect attempt. The internet status is notified
   * whether or not the device is connected.
   */
  private Runnable connectivityCheck = () -> {
    if (isInternetConnected()) {
      OpenpathLogging.v("internet connected");
      refreshMqttCredentialsIfNeeded();

      maybeConnectMqtt();
    } else {
      OpenpathLogging.v("internet disconnected");
    }

    notifyInternetStatus();
  };

  private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Only adapter state changes are handled; any other action this receiver gets is ignored.
      if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
        notifyBluetoothStatus();
      }
    }
  };

}
