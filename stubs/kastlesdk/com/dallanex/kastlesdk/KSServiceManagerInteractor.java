// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
// The Dallanex cloud is a server (the backend stand-in serves it on this machine): the user is validated by e-mail
// (the cloud sends a one-time PIN), registered with that PIN (the cloud hands out the security token, the cardholder
// details and the virtual card) and given the readers they may open; a registered phone is checked with the cloud,
// which refuses a phone it has revoked (its security token no longer valid: "not registered", 9009). The preferences
// are kept in the SDK's own preferences file.
package com.dallanex.kastlesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dallanex.kastlesdk.ble.KSBLEServiceEngine;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.touring.KSAllegionTouringUtil;
import com.dallanex.kastlesdk.services.api.KSCloudCallAPI;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSRegisterUserWithOutPinRequest;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSRegisterUserWithPinRequest;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCardholderDetailsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderListNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSRegisterUserNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSValidateUserNetworkData;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;
import com.dallanex.kastlesdk.services.api.model.request.KSRegisterUserWithPin;
import com.dallanex.kastlesdk.services.api.model.request.KSValidateUser;
import com.dallanex.kastlesdk.services.api.model.response.KSAuthorizedUserResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSGetAppPreferenceResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSRegisterUserResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSValidateUserResponse;
import com.dallanex.kastlesdk.storage.preference.KSAdvanceSettingModel;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceModel;
import com.dallanex.kastlesdk.storage.preference.KSUserSettingModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

public final class KSServiceManagerInteractor {
    static final int ERROR_INVALID_EMAIL = 9001;
    static final int ERROR_SERVER = 9002;
    static final int ERROR_NO_SECURITY_TOKEN = 9003;
    static final int ERROR_INVALID_PIN = 9004;
    static final int ERROR_NOT_AUTHORISED = 9009;
    static final int USER_TYPE_MOBILE = 1;
    static final int USER_TYPE_PROSPECT_LEASE_HOLDER = 2;
    static final String SDK_VERSION = "4.2.0";
    static final String WEB_API_VERSION = "2";
    static final String PATH_REGISTER_USER = "Sdk/api/RegisterUser";
    static final String PATH_REGISTER_USER_WITH_PIN = "Sdk/api/RegisterUserWithPin";
    static final String PATH_AUTHORIZED_READERS = "Sdk/api/AuthorizedReaders";
    static final String PATH_AUTHORIZED_USER = "Sdk/api/AuthorizedUser";

    private static final String KEY_PENDING_EMAIL = "pending_email";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_TOKEN = KSAppPreference.KEY_SECURITY_TOKEN;
    private static final String KEY_SOUND = "sound";
    private static final String KEY_VIBRATE = "vibrate";
    private static final String KEY_DISTANCE = "unlock_distance";
    private static final String KEY_MODE = KSAppPreference.KEY_MODE_OF_OPERATION;
    private static final String KEY_START_H = "office_start_hours";
    private static final String KEY_START_M = "office_start_minutes";
    private static final String KEY_END_H = "office_end_hours";
    private static final String KEY_END_M = "office_end_minutes";
    private static final String KEY_DAYS = "working_days";

    private final DallanexManager manager;

    KSServiceManagerInteractor(DallanexManager manager) {
        this.manager = manager;
    }

    public void validateUser(KSValidateUser validateUser, KSServiceCallback callback) {
        String email = validateUser.getEmailId() == null ? "" : validateUser.getEmailId().trim();
        KSRegisterUserWithOutPinRequest request = new KSRegisterUserWithOutPinRequest();
        request.setEmailId(email);
        request.setUserType(String.valueOf(USER_TYPE_MOBILE));
        request.setDeviceBuildId(Build.ID);
        request.setSdkVersion(SDK_VERSION);
        request.setDeviceManufacturer(Build.MANUFACTURER);
        request.setDeviceModel(Build.MODEL);
        request.setDeviceOS("Android " + Build.VERSION.RELEASE);
        request.setDeviceRegistrationID(manager.store().getString(DallanexManager.KEY_PUSH_TOKEN, null));
        request.setAppVersion(appVersion());
        request.setApplicationName(applicationName());
        request.setWebApiVersion(WEB_API_VERSION);
        request.setDeviceTime(deviceTime());
        new KSCloudCallAPI<>(PATH_REGISTER_USER, request, KSRegisterUserNetworkResponse.class, (response, error) -> {
            if (error != null) {
                answer(callback, failure(error.getCode(), error.getDescription()));
            } else if (!response.isSuccess()) {
                answer(callback, failure(ERROR_INVALID_EMAIL, response.getMessage()));
            } else {
                manager.store().edit().putString(KEY_PENDING_EMAIL, email).apply();
                KSValidateUserResponse validated = new KSValidateUserResponse();
                validated.setData(new KSValidateUserResponse.Data(response.getMessage()));
                answer(callback, validated);
            }
        }).execute();
    }

    public void registerUserWithPin(KSRegisterUserWithPin registerUser, KSServiceCallback callback) {
        String email = manager.store().getString(KEY_PENDING_EMAIL, null);
        if (email == null) {
            answer(callback, failure(ERROR_NO_SECURITY_TOKEN, "Validate the e-mail address first"));
            return;
        }
        KSRegisterUserWithPinRequest request = new KSRegisterUserWithPinRequest();
        request.setEmailId(email);
        request.setTemporaryPin(registerUser.getTemporaryPin());
        request.setUserType(USER_TYPE_MOBILE);
        request.setDeviceBuildId(Build.ID);
        request.setSdkVersion(SDK_VERSION);
        request.setDeviceManufacturer(Build.MANUFACTURER);
        request.setDeviceModel(Build.MODEL);
        request.setDeviceOS("Android " + Build.VERSION.RELEASE);
        request.setDeviceRegistrationID(manager.store().getString(DallanexManager.KEY_PUSH_TOKEN, null));
        request.setAppVersion(appVersion());
        request.setApplicationName(applicationName());
        request.setWebApiVersion(WEB_API_VERSION);
        request.setDeviceTime(deviceTime());
        new KSCloudCallAPI<>(PATH_REGISTER_USER_WITH_PIN, request, KSRegisterUserNetworkResponse.class, (response, error) -> {
            if (error != null) {
                answer(callback, failure(error.getCode(), error.getDescription()));
                return;
            }
            if (!response.isSuccess() || response.getData() == null) {
                answer(callback, failure(ERROR_INVALID_PIN, response.getMessage()));
                return;
            }
            KSValidateUserNetworkData user = response.getData().getValidateUser();
            KSCardholderDetailsNetworkData cardholder = response.getData().getCardholderDetails();
            manager.store().edit()
                    .putString(KEY_EMAIL, email)
                    .putString(KEY_TOKEN, user.getSecurityToken())
                    .putString(KSAppPreference.KEY_VIRTUAL_CARD, response.getData().getVirtualCardId())
                    .putString(KSAppPreference.KEY_INST_ID, String.valueOf(cardholder.getCardholderInstId()))
                    .putBoolean(KSAllegionTouringUtil.KEY_PROSPECT_LEASE_HOLDER, user.getUserType() == USER_TYPE_PROSPECT_LEASE_HOLDER)
                    .remove(KEY_PENDING_EMAIL)
                    .apply();
            KSRegisterUserResponse registered = new KSRegisterUserResponse();
            registered.setData(new KSRegisterUserResponse.Data(cardholder.getFirstName(), cardholder.getLastName(),
                    cardholder.getProfileImageUrl(), response.getMessage()));
            answer(callback, registered);
        }).execute();
    }

    public void validateAuthorizedUser(KSServiceCallback callback) {
        if (!isRegistered()) {
            answer(callback, failure(ERROR_NO_SECURITY_TOKEN, "No security token"));
            return;
        }
        new KSCloudCallAPI<>(PATH_AUTHORIZED_USER, new Object(), KSRegisterUserNetworkResponse.class, (response, error) -> {
            if (error != null) {
                answer(callback, failure(error.getCode(), error.getDescription()));
            } else if (!response.isSuccess()) {
                answer(callback, failure(ERROR_NOT_AUTHORISED, response.getMessage()));
            } else {
                answer(callback, new KSAuthorizedUserResponse());
            }
        }).execute();
    }

    public void refreshReaderData(KSServiceCallback callback) {
        if (!isRegistered()) {
            answer(callback, failure(ERROR_NO_SECURITY_TOKEN, "No security token"));
            return;
        }
        fetchReaders(error -> {
            if (error == null) {
                KSBLEServiceEngine.getInstance().scheduleForImmediateProcess();
            }
            answer(callback, error == null ? new KSServiceResponse() : failure(error.getCode(), error.getDescription()));
        });
    }

    /** The readers the user may open, from the cloud, handed to the BLE engine; the error or null on the main thread. */
    void fetchReaders(Consumer<KSError> done) {
        new KSCloudCallAPI<>(PATH_AUTHORIZED_READERS, new Object(), KSReaderListNetworkResponse.class, (response, error) -> {
            if (error == null && !response.isSuccess()) {
                error = new KSError(ERROR_NOT_AUTHORISED, response.getMessage());
            }
            if (error == null) {
                KSBLEServiceDataModel.getInstance().setBLEReaderList(response.getData());
            }
            done.accept(error);
        }).execute();
    }

    public void getAppPreferences(KSServiceCallback callback) {
        if (!isRegistered()) {
            answer(callback, failure(ERROR_NO_SECURITY_TOKEN, "No security token"));
            return;
        }
        KSGetAppPreferenceResponse response = new KSGetAppPreferenceResponse();
        response.setData(readPreferences());
        answer(callback, response);
    }

    public void saveUserSetting(KSUserSettingModel setting, KSServiceCallback callback) {
        if (!isRegistered()) {
            answer(callback, failure(ERROR_NO_SECURITY_TOKEN, "No security token"));
            return;
        }
        manager.store().edit()
                .putBoolean(KEY_SOUND, setting.isSoundEnable())
                .putBoolean(KEY_VIBRATE, setting.isVibrateEnable())
                .putInt(KEY_DISTANCE, setting.getUnlockDoorDistance())
                .apply();
        answer(callback, new KSServiceResponse());
    }

    public void saveAdvanceSetting(KSAdvanceSettingModel setting, KSServiceCallback callback) {
        if (!isRegistered()) {
            answer(callback, failure(ERROR_NO_SECURITY_TOKEN, "No security token"));
            return;
        }
        StringBuilder days = new StringBuilder();
        for (Integer day : setting.getWorkingDaysList()) {
            if (days.length() > 0) {
                days.append(',');
            }
            days.append(day);
        }
        manager.store().edit()
                .putInt(KEY_MODE, setting.getModeOfOperation())
                .putInt(KEY_START_H, setting.getOfficeStartHours())
                .putInt(KEY_START_M, setting.getOfficeStartMinutes())
                .putInt(KEY_END_H, setting.getOfficeEndHours())
                .putInt(KEY_END_M, setting.getOfficeEndMinutes())
                .putString(KEY_DAYS, days.toString())
                .apply();
        answer(callback, new KSServiceResponse());
    }

    boolean isRegistered() {
        return manager.store().getString(KEY_TOKEN, null) != null;
    }

    private KSUserPreferenceModel readPreferences() {
        SharedPreferences store = manager.store();
        KSUserPreferenceModel model = new KSUserPreferenceModel();
        model.setSoundEnable(store.getBoolean(KEY_SOUND, true));
        model.setVibrateEnable(store.getBoolean(KEY_VIBRATE, true));
        model.setUnlockDoorDistance(store.getInt(KEY_DISTANCE, 2));
        model.setModeOfOperation(store.getInt(KEY_MODE, 1));
        model.setOfficeStartHours(store.getInt(KEY_START_H, 9));
        model.setOfficeStartMinutes(store.getInt(KEY_START_M, 0));
        model.setOfficeEndHours(store.getInt(KEY_END_H, 17));
        model.setOfficeEndMinutes(store.getInt(KEY_END_M, 0));
        List<Integer> days = new ArrayList<>();
        for (String day : store.getString(KEY_DAYS, "1,2,4,8,16").split(",")) {
            if (!day.isEmpty()) {
                days.add(Integer.parseInt(day));
            }
        }
        model.setWorkingDaysList(days);
        return model;
    }

    private static KSServiceResponse failure(int code, String description) {
        KSServiceResponse response = new KSServiceResponse();
        response.setError(new KSError(code, description));
        return response;
    }

    private String appVersion() {
        Context context = manager.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private String applicationName() {
        Context context = manager.getAppContext();
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    private static String deviceTime() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private void answer(KSServiceCallback callback, KSServiceResponse response) {
        manager.post(() -> callback.onResponse(response));
    }
}
