package com.norvevik.mobileaccesscore;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;
import com.auth0.android.jwt.DecodeException;
import com.auth0.android.jwt.JWT;
import com.norvevik.mobileaccesscore.helium.MobileNfcCredential;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.operator.OperatorCreationException;

public class OpenpathForegroundService extends Service {
    static String preferencesName;
    private int credentialId;
    private String heliumEndpoint;
    private HandlerThread handlerThread;
    private HandlerThread secondaryHandlerThread;
    Handler mainHandler;
    private Runnable pendingTask;
    private OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
    private OpenpathLogging logger;
    private CredentialStore credentialStore;
    private MqttManager mqttClient;
    private StatsStore stateStore;
    private ServiceController serviceController;
    private SessionController sessionController;
    private boolean initialized = false;
    private LocalBinder binder = new LocalBinder();
    int rssiThreshold = -95;
    String activeUserId = null;
    boolean isConnected = false;
    private SparseArray<String> namesById = new SparseArray<>();
    SparseArray<String> valuesById = new SparseArray<>();
    private SparseArray<ArrayList<Integer>> idGroups = new SparseArray<>();
    private SparseArray<ArrayList<Integer>> reverseIdGroups = new SparseArray<>();
    private SparseArray<Runnable> scheduledTasks = new SparseArray<>();
    private ArrayList<String> logLines = new ArrayList<>();
    private SparseArray<JSONObject> eventPayloads = new SparseArray<>();
    private int batchCount = 0;
    private long credentialValidMillis = 0L;
    private long credentialRefreshMillis = 0L;
    private boolean credentialsRefreshing = false;
    private boolean credentialsRetry = false;
    private boolean destroyed = false;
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
    private final BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            OpenpathForegroundService.this.handleStateBroadcast();
        }
    };
    private Runnable credentialsTimeoutTask = () -> {
        OpenpathLogging.v("mqtt credentials refresh timed out, retrying");
        credentialsRefreshing = false;
        if (credentialsRetry) {
            refreshShadowState();
        } else {
            refreshMqttCredentialsIfNeeded();
        }
    };

    class PendingRequest {
        int requestId;
        Runnable timeoutTask;
        int timeout;
        boolean active;
        int retries;
        int attempts;
        double backoffFactor;

        PendingRequest(int requestId, int timeout) {
            this.requestId = requestId;
            this.timeout = timeout;
            this.active = true;
            this.retries = 0;
            this.attempts = 0;
        }
    }

    private class RequestQueue {
        final Object lock = new Object();
        ArrayList<PendingRequest> requests = new ArrayList<>();
        String name;
        String address;
        int type;

        RequestQueue(int id, String name, String address, int type) {
            this.name = name;
            this.address = address;
            this.type = type;
        }
    }

    private class PayloadRequest extends PendingRequest {
        String command;
        String target;
        JSONObject payload;

        PayloadRequest(int requestId, int timeout) {
            super(requestId, timeout);
        }

        void setPayload(String command, String target, JSONObject payload) {
            this.command = command;
            this.target = target;
            this.payload = payload;
        }
    }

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

    private class CancelNotificationTask implements Runnable {
        int notificationId;

        CancelNotificationTask(int notificationId) {
            this.notificationId = notificationId;
        }

        @Override
        public void run() {
            NotificationManager notificationManager = (NotificationManager) OpenpathForegroundService.this.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(this.notificationId);
            }
        }
    }

    private class BleRequestTimeoutTask implements Runnable {
        int requestId;

        BleRequestTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            BleRequest request = (BleRequest) OpenpathForegroundService.this.bleRequests.get(this.requestId);
            if (request != null) {
                OpenpathLogging.v("ble api " + request.requestId + " " + request.command + " timed out");
                OpenpathForegroundService.this.bleRequests.remove(this.requestId);
                BleReaderConnection reader = OpenpathForegroundService.this.readerManager.getReader(request.readerId);
                if (reader != null) {
                    reader.cancelRequest(this.requestId);
                }
                OpenpathForegroundService.this.handleApiResponse(request, "ble", -1, null);
            }
        }
    }

    private class AwsCredentialsRefresher implements Runnable {
        @Override
        public void run() {
            try {
                String userId = OpenpathForegroundService.this.getLastColonSegment(OpenpathForegroundService.this.activeUserId);
                String organizationId = OpenpathForegroundService.this.getBleIdFromToken(OpenpathForegroundService.this.activeUserId);
                String url = "/orgs/" + organizationId + "/users/" + userId + "/credentials/" + OpenpathForegroundService.this.credentialId + "/awsCredentials?options=withShadows,ignoreClientId,withAggregateTopics";

                HashMap<String, String> opts = new HashMap<>();
                opts.put("method", "GET");
                opts.put("apiToken", (String) OpenpathForegroundService.this.credentialStore.getApiTokens().get(OpenpathForegroundService.this.activeUserId));
                ApiResponse apiResponse = OpenpathForegroundService.this.performHeliumRequest(OpenpathForegroundService.this.heliumEndpoint, url, opts);
                int respCode = apiResponse.getId();
                String respText = apiResponse.getBody();
                OpenpathForegroundService.this.stateStore.addRefreshCredentialsReceived(respText.length());

                JSONObject payload = new JSONObject(respText);
                if (respCode >= 400) {
                    OpenpathLogging.e("refresh mqtt credentials helium error " + respCode + " " + payload.toString());
                    if (respCode == 403 || respCode == 401 || respCode == 400 && payload.getString("message").equals("Credential not found.")) {
                        OpenpathLogging.v("clearing acu configs and tokens");
                        OpenpathForegroundService.this.mainHandler.removeCallbacks(OpenpathForegroundService.this.credentialsTimeoutTask);
                        OpenpathForegroundService.this.credentialsRefreshing = false;
                        OpenpathForegroundService.this.mqttClient.disconnect();
                        OpenpathForegroundService.this.credentialRefreshMillis = -1;
                        OpenpathForegroundService.this.logger.clearCredentials();
                        OpenpathForegroundService.this.credentialStore.clearTokens(OpenpathForegroundService.this.activeUserId);
                        OpenpathForegroundService.this.loadUserSavedData();
                    }
                    OpenpathForegroundService.this.batchCount++;
                    return;
                }

                if (OpenpathForegroundService.this.activeUserId != null) {
                    boolean retry = OpenpathForegroundService.this.credentialsRetry;
                    if (!retry) {
                        String expirationDateRaw = payload.getJSONObject("data").getString("expiration");
                        Date expirationDate = OpenpathForegroundService.this.parseDate(expirationDateRaw);
                        // credentials are treated as valid for three quarters of their remaining lifetime
                        OpenpathForegroundService.this.credentialValidMillis = (long) ((expirationDate.getTime() - new Date().getTime()) * 0.75);
                        String endpoint = payload.getJSONObject("data").getString("atsEndpoint");
                        String accessKeyId = payload.getJSONObject("data").getString("accessKeyId");
                        String secretAccessKey = payload.getJSONObject("data").getString("secretAccessKey");
                        String sessionToken = payload.getJSONObject("data").getString("sessionToken");
                        OpenpathForegroundService.this.storeAwsCredentials(OpenpathForegroundService.this.activeUserId, accessKeyId, secretAccessKey, sessionToken);

                        OpenpathForegroundService.this.credentialRefreshMillis = (new Date()).getTime();
                        OpenpathForegroundService.this.stateStore.countReadWriteUserData();
                        OpenpathForegroundService.this.getSharedPreferences(OpenpathForegroundService.preferencesName + "-" + OpenpathForegroundService.this.activeUserId, Context.MODE_PRIVATE).edit().putLong("userAwsCredentialsRefreshTime", OpenpathForegroundService.this.credentialRefreshMillis).putLong("userAwsCredentialsValidTime", OpenpathForegroundService.this.credentialValidMillis).putString("awsAtsEndpoint", endpoint).apply();

                        OpenpathLogging.v("refreshed aws credentials " + OpenpathForegroundService.this.credentialValidMillis);
                        OpenpathForegroundService.this.removeBleDevice(endpoint);

                        OpenpathForegroundService.this.updateCloudwatchCredentials();
                    }
                    OpenpathForegroundService.this.onMqttCredentialsRefreshed();
                    OpenpathForegroundService.this.logLines = new ArrayList<>();
                    JSONArray topics = payload.getJSONObject("data").getJSONArray("subscribeTopics");
                    for (int j = 0; j < topics.length(); j++) {
                        OpenpathForegroundService.this.logLines.add(topics.getString(j));
                    }
                    JSONArray configs = payload.getJSONObject("data").getJSONArray("things");
                    OpenpathLogging.v("updated shadow state: " + configs.toString());
                    for (int j = 0; j < configs.length(); j++) {
                        JSONObject thing = configs.getJSONObject(j);
                        String opalKey = thing.getString("opal");
                        String opal = OpenpathForegroundService.this.getLastColonSegment(opalKey);
                        int gatewayId = Integer.parseInt(opal);

                        JSONObject shadow = thing.getJSONObject("shadow");
                        OpenpathForegroundService.this.onAcuShadowState(gatewayId, shadow);
                        OpenpathForegroundService.this.parseConfig(shadow);
                        OpenpathForegroundService.this.eventPayloads.put(gatewayId, shadow);
                    }
                    if (!retry) {
                        OpenpathForegroundService.this.mqttClient.connect();
                    } else if (OpenpathForegroundService.this.mqttClient.isConnected()) {
                        OpenpathForegroundService.this.resetState();
                    }
                }
            } catch (ParseException | UnrecoverableKeyException | IOException | JSONException | InvalidKeyException |
                     KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException |
                     CertificateException | InvalidAlgorithmParameterException |
                     IllegalBlockSizeException | BadPaddingException | NoSuchPaddingException e) {
                OpenpathForegroundService.this.batchCount++;
                OpenpathLogging.e("error while refreshing aws credentials", e);
            }

        }
    }

    class BleRequest extends ApiRequest {
        int readerId;

        BleRequest(int readerId, int requestId, int timeout) {
            super(requestId, timeout);
            this.readerId = readerId;
        }
    }

    private class ProvisionTask implements Runnable {
        private final String token;

        ProvisionTask(String token) {
            this.token = token;
        }

        void reportError(String errorCode, String message, Exception e) {
            OpenpathError error = new OpenpathError(errorCode, message, e);
            OpenpathProvisionResponse response = new OpenpathProvisionResponse(error);

            if (OpenpathForegroundService.this.eventHandler != null) {
                OpenpathForegroundService.this.stateStore.countJavascriptEvent();
                OpenpathForegroundService.this.eventHandler.onProvisionResponse(response);
            }
            OpenpathForegroundService.this.isConnected = false;
            OpenpathForegroundService.this.checkScanning();
            OpenpathForegroundService.this.refreshShadowState();
        }

        @Override
        public void run() {
            OpenpathLogging.v("provisioning");

            OpenpathForegroundService.this.isConnected = true;
            String userOpal;
            String userEmail;
            String heliumEndpoint;
            try {
                JWT jwt = new JWT(this.token);
                userOpal = jwt.getClaim("userOpal").asString();
                userEmail = jwt.getClaim("email").asString();
                heliumEndpoint = jwt.getClaim("heliumEndpoint").asString();
            } catch (DecodeException e) {
                OpenpathLogging.e("error parsing jwt token", e);
                reportError(CloudRequest.TOKEN_PARSING_ERROR.code(), CloudRequest.TOKEN_PARSING_ERROR.message(), e);
                return;
            }

            JSONObject validateResponse;
            try {
                String url = "/tokens/setupMobileTokens/" + this.token + "/validate";
                HashMap<String, String> opts = new HashMap<>();
                opts.put("method", "POST");
                ApiResponse apiResponse = OpenpathForegroundService.this.performHeliumRequest(heliumEndpoint, url, opts);
                validateResponse = apiResponse.toJson();
                if(validateResponse.has("error")){
                    OpenpathLogging.e("setup mobile failed. validate token API call failed.");
                    OpenpathLogging.e(apiResponse.getBody());
                    reportError(CloudRequest.TOKEN_VALIDATION_HELIUM_API_ERROR.code(), CloudRequest.TOKEN_VALIDATION_HELIUM_API_ERROR.message(), null);
                    return;
                }

            } catch (IOException e) {
                OpenpathLogging.e("helium api error", e);
                reportError(CloudRequest.TOKEN_VALIDATION_NETWORK_CALL_ERROR.code(), CloudRequest.TOKEN_VALIDATION_NETWORK_CALL_ERROR.message(), e);
                return;
            } catch (JSONException e) {
                OpenpathLogging.e("json error", e);
                reportError(CloudRequest.TOKEN_VALIDATION_JSON_EXCEPTION_ERROR.code(), CloudRequest.TOKEN_VALIDATION_JSON_EXCEPTION_ERROR.message(), e);
                return;
            }

            try {
                boolean validateIsValid = validateResponse.getJSONObject("data").getBoolean("isValid");
                if (!validateIsValid) {
                    OpenpathLogging.e("setup mobile failed. token is invalid.");
                    reportError(CloudRequest.TOKEN_VALIDATION_TOKEN_INVALID_ERROR.code(), CloudRequest.TOKEN_VALIDATION_TOKEN_INVALID_ERROR.message(), null);
                    return;
                }
            } catch (JSONException jsonException) {
                OpenpathLogging.e("json error", jsonException);
                reportError(CloudRequest.TOKEN_VALIDATION_TOKEN_INVALID_JSON_EXCEPTION_ERROR.code(), CloudRequest.TOKEN_VALIDATION_TOKEN_INVALID_JSON_EXCEPTION_ERROR.message(), jsonException);
                return;
            }

            String csr;
            try {
                csr = OpenpathForegroundService.this.generateCsr(userOpal, userEmail);
            } catch (IOException | InvalidKeyException | InvalidAlgorithmParameterException | KeyStoreException |
                     NoSuchProviderException | NoSuchAlgorithmException | NoSuchPaddingException |
                     UnrecoverableKeyException | CertificateException | OperatorCreationException e) {
                OpenpathLogging.e("setup mobile failed during generate csr.", e);
                reportError(CloudRequest.GENERATE_CERTIFICATE_ERROR.code(), CloudRequest.GENERATE_CERTIFICATE_ERROR.message(), e);
                return;
            }

            JSONObject params;
            try {
                String useTokenUrl = "/tokens/setupMobileTokens/" + this.token + "/use"
                        + "?options=withFullCaChain,withNfcData";
                JSONObject body = new JSONObject();
                body.put("csr", csr);
                HashMap<String, String> opts = new HashMap<>();
                opts.put("method", "POST");
                opts.put("body", body.toString());
                ApiResponse apiResponse = OpenpathForegroundService.this.performHeliumRequest(heliumEndpoint, useTokenUrl, opts);
                params = apiResponse.toJson();
                if(params.has("error")){
                    OpenpathLogging.e("setup mobile failed. use token API call failed.");
                    reportError(CloudRequest.SETUP_MOBILE_TOKENS_HELIUM_API_ERROR.code(), CloudRequest.SETUP_MOBILE_TOKENS_HELIUM_API_ERROR.message(), null);
                    return;
                }
            } catch (JSONException e) {
                OpenpathLogging.e("json error", e);
                reportError(CloudRequest.SETUP_MOBILE_TOKENS_HELIUM_API_JSON_EXCEPTION_ERROR.code(), CloudRequest.SETUP_MOBILE_TOKENS_HELIUM_API_JSON_EXCEPTION_ERROR.message(), e);
                return;
            } catch (IOException e) {
                OpenpathLogging.e("helium api error", e);
                reportError(CloudRequest.SETUP_MOBILE_TOKENS_NETWORK_CALL_ERROR.code(), CloudRequest.SETUP_MOBILE_TOKENS_NETWORK_CALL_ERROR.message(), e);
                return;
            }

            SharedPreferences sharedPreferences = OpenpathForegroundService.this.getSharedPreferences(OpenpathForegroundService.preferencesName, Context.MODE_PRIVATE);
            try {
                // a user that is already provisioned is logged out first
                for (String savedOpal : sharedPreferences.getString("userOpals", "").split(",")) {
                    if (!savedOpal.isEmpty() && savedOpal.equals(userOpal)) {
                        if (!OpenpathForegroundService.this.clearUserData(userOpal)) {
                            OpenpathLogging.e("setup mobile failed at logout.");
                            reportError(CloudRequest.CLEAR_USER_DATA_ERROR.code(), CloudRequest.CLEAR_USER_DATA_ERROR.message(), null);
                            return;
                        }
                        String reasonMessage = UnprovisionReason.USER_INITIATED_LOGOUT.description();
                        String reasonCode = UnprovisionReason.USER_INITIATED_LOGOUT.code();
                        OpenpathForegroundService.this.stateStore.countJavascriptEvent();
                        OpenpathForegroundService.this.eventHandler.onUnprovisionResponse(new OpenpathUnprovisionResponse(userOpal, reasonCode, reasonMessage));
                    }
                }

                String opalsCsv = sharedPreferences.getString("userOpals", "");
                sharedPreferences.edit().putString("userOpals", opalsCsv + "," + userOpal).apply();

                JSONObject data = params.getJSONObject("data");
                JSONObject environment = data.getJSONObject("environment");
                JSONObject credential = data.getJSONObject("credential");

                String opalEnv = environment.getString("opalEnv");
                int id = credential.getInt("id");
                int mobileId = credential.getJSONObject("mobile").getInt("id");

                String provisionedAt = credential.getJSONObject("mobile").getString("provisionedAt");
                Date provisionedTime = DateParser.parse(provisionedAt);
                long provisionedTimestamp = provisionedTime != null ? provisionedTime.getTime() : -1;

                OpenpathForegroundService.this.storeCredentialInfo(opalEnv, userOpal, id, mobileId, heliumEndpoint, provisionedTimestamp);

                String userToken = data.getJSONObject("accessToken").getString("token");
                String pemCert = data.getString("userCert");

                OpenpathForegroundService.this.storeUserTokens(userOpal, userToken, pemCert);

                MobileNfcCredential cred = MobileNfcCredential.fromJS(credential.getJSONObject("mobile").toString());
                OpenpathForegroundService.this.credentialStore.saveNfcCredential(userOpal, cred);

                OpenpathProvisionResponse response = OpenpathProvisionResponse.fromJson(data.toString());

                OpenpathForegroundService.this.stateStore.countJavascriptEvent();
                OpenpathForegroundService.this.eventHandler.onProvisionResponse(response);
            } catch (JSONException | IOException | NoSuchPaddingException | BadPaddingException |
                     InvalidKeyException | InvalidAlgorithmParameterException |
                     NoSuchAlgorithmException | KeyStoreException | IllegalBlockSizeException |
                     UnrecoverableKeyException | CertificateException | NoSuchProviderException e) {
                if (e instanceof JSONException) {
                    OpenpathLogging.e("error parsing json", e);
                    reportError(CloudRequest.SAVING_USER_DATA_JSON_EXCEPTION_ERROR.code(), CloudRequest.SAVING_USER_DATA_JSON_EXCEPTION_ERROR.message(), e);
                } else {
                    OpenpathLogging.e("error saving data", e);
                    reportError(CloudRequest.SAVING_USER_DATA_COMBINED_ERROR.code(), CloudRequest.SAVING_USER_DATA_COMBINED_ERROR.message(), e);
                }
                OpenpathForegroundService.this.unprovision(userOpal, UnprovisionReason.FATAL_ERROR.code());
            }
            OpenpathForegroundService.this.isConnected = false;
        }
    }

    }
