// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
// The Dallanex cloud is a server: this stand-in answers in process. A user is validated by e-mail, registered with
// the one-time PIN, and the registration and preferences are kept in the SDK's own preferences file.
package com.dallanex.kastlesdk;

import android.content.SharedPreferences;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class KSServiceManagerInteractor {
    static final int ERROR_INVALID_EMAIL = 9001;
    static final int ERROR_SERVER = 9002;
    static final int ERROR_NO_SECURITY_TOKEN = 9003;
    static final int ERROR_INVALID_PIN = 9004;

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
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            answer(callback, failure(ERROR_INVALID_EMAIL, "The e-mail address is not registered for access"));
            return;
        }
        manager.store().edit().putString(KEY_PENDING_EMAIL, email).apply();
        KSValidateUserResponse response = new KSValidateUserResponse();
        response.setData(new KSValidateUserResponse.Data("A one-time PIN has been sent to " + email));
        answer(callback, response);
    }

    public void registerUserWithPin(KSRegisterUserWithPin registerUser, KSServiceCallback callback) {
        SharedPreferences store = manager.store();
        String email = store.getString(KEY_PENDING_EMAIL, null);
        String pin = registerUser.getTemporaryPin();
        if (email == null) {
            answer(callback, failure(ERROR_NO_SECURITY_TOKEN, "Validate the e-mail address first"));
            return;
        }
        if (pin == null || !pin.matches("\\d{4,6}")) {
            answer(callback, failure(ERROR_INVALID_PIN, "The PIN is not valid"));
            return;
        }
        store.edit().putString(KEY_EMAIL, email).putString(KEY_TOKEN, "token-" + Integer.toHexString(email.hashCode()))
                .putString(KSAppPreference.KEY_VIRTUAL_CARD, String.format(Locale.ROOT, "%08X", email.hashCode()))
                .putString(KSAppPreference.KEY_INST_ID, "1").remove(KEY_PENDING_EMAIL).apply();
        String[] names = email.substring(0, email.indexOf('@')).split("[._-]");
        String firstName = capital(names[0]);
        String lastName = names.length > 1 ? capital(names[1]) : "User";
        KSRegisterUserResponse response = new KSRegisterUserResponse();
        response.setData(new KSRegisterUserResponse.Data(firstName, lastName, null, "Registration complete"));
        answer(callback, response);
    }

    public void validateAuthorizedUser(KSServiceCallback callback) {
        answer(callback, isRegistered() ? new KSAuthorizedUserResponse() : failure(ERROR_NO_SECURITY_TOKEN, "No security token"));
    }

    public void refreshReaderData(KSServiceCallback callback) {
        if (!isRegistered()) {
            answer(callback, failure(ERROR_NO_SECURITY_TOKEN, "No security token"));
            return;
        }
        manager.fetchReaderInteractor().reportScan();
        answer(callback, new KSServiceResponse());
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

    private static String capital(String s) {
        return s.isEmpty() ? s : s.substring(0, 1).toUpperCase(Locale.ROOT) + s.substring(1);
    }

    private void answer(KSServiceCallback callback, KSServiceResponse response) {
        manager.post(() -> callback.onResponse(response));
    }
}
