/*
 * Persists app state in Android SharedPreferences. Most values are turned into JSON text with Gson
 * and stored as strings, a few flags are stored as native booleans, and sensitive items go to an
 * EncryptedSharedPreferences file. Public save and get pairs funnel into a few private helpers
 * that pick the preference file (a general one by default, or a dedicated file per feature) and
 * then serialize or parse. Readers return null, or a stated default, when a key is missing or its
 * JSON fails to parse. Encrypted operations log and swallow security or I/O errors instead of
 * throwing.
 */
package com.dalteza.fusionapplication.common.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.dalteza.fusionapplication.data.model.AuthModel;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.ThemeModelResponseData;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.data.model.response.AppConfiguration;
import com.dalteza.fusionapplication.data.policy.Policies;
import com.dalteza.fusionapplication.externalrequest.NotificationStoreWrapper;
import com.dalteza.fusionapplication.feature.auth.AuthManager;
import com.dalteza.fusionapplication.feature.hid.settings.HidSettingsState;
import com.dalteza.fusionapplication.feature.dallanex.DallanexUserModel;
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils;
import com.dalteza.fusionapplication.feature.menu.MenuModel;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Preferences wrapper to help with app prefrences
 * Add all shared prefs/stored details-based functions here
 *
 **/
public class SharedPrefWrapper {

    /**
     * Some constants name whole preference files (the *_EDITOR and *_PREFERENCES values,
     * USER_PROFILE, APP_UUID, ENCRYPTED_PREFERENCES), while others are keys inside those files;
     * APP_MENU_DATA serves as both a file name and a key.
     */
    private static final String TSR_INTEGRATION_KEY = "tsr_integration";
    private static final String COMFY_TAB_POSITION_KEY = "COMFY_TAB_POSITION_KEY";
    private static final String NOTIFICATIONS_KEY = "NOTIFICATIONS_KEY";
    private static final String GENERAL_EDITOR = "CBRE_GENERAL_EDITOR";
    private static final String BUILDING_EDITOR = "BUILDING_EDITOR";
    private static final String THEME_EDITOR = "THEME_EDITOR";
    private static final String USER_PROFILE = "UserProfile";
    private static final String AUTH_EDITOR = "AUTH_EDITOR";
    private static final String APP_MENU_DATA = "APP_MENU_DATA";
    private static final String APP_MENU_COUNT = "APP_MENU_COUNT";
    private static final String CARD_PREFERENCES = "CardPreferences";
    private static final String KEY_CARD_ID = "cardid";
    private static final String GALLAGHER_PREFERENCES = "GallagherPreferences";
    private static final String GALLAGHER_ANDROID_BLE_BACKGROUND = "GALLAGHER_BLE_BG";
    private static final String GALLAGHER_NFC_EN = "GALLAGHER_NFC";
    private static final String GALLAGHER_ANDROID_BLE_SENSITIVITY = "GALLAGHER_BLE_SENSITIVITY";
    private static final String GALLAGHER_AUTO = "GALLAGHER_AUTO_ACCESS";
    private static final String TIPS_PREFERENCES = "TipsPreferences";
    private static final String APP_UUID = "app_uuid";
    private static final String KEY_APP_UUID = "uuid";
    private static final String KEY_DO_NOT_SHOW_WARNING = "CATEGORY_WARNING";
    private static final String TENANCY_PIN_ENABLED_KEY = "TENANCY_PIN";
    private static final String IS_LAST_STEP_OF_REGISTRATION = "IS_LAST_STEP_OF_REGISTRATION";
    private static final String USER_IN_REGISTRATION = "USER_IN_REGISTRATION";
    private static final String REGISTRATION_DYNAMIC_LINK_STATUS = "REGISTRATION_DYNAMIC_LINK_STATUS";
    private static final String THEME_MODEL = "ThemeModel";
    private static final String THEME_ADJUSTED = "THEME_ADJUSTED";
    private static final String CONFIG = "CONFIG";
    private static final String CONFIG_ALL = "CONFIG_ALL";
    private static final String ENCRYPTED_PREFERENCES = "EncryptedPreferences";
    private static final String SOFT_UPDATE = "soft_update";

    private final Context context;

    public SharedPrefWrapper(@NonNull Context context) {
        // Only the application context is kept, so holding this wrapper does not keep an Activity
        // alive, and every instance reads and writes the same files.
        this.context = context.getApplicationContext();
    }

    public void saveTSRIntegration(String TSRIntegration) {
        saveSharedPref(TSR_INTEGRATION_KEY, TSRIntegration);
    }

    public String getTSRIntegration() {
        return getObjectFromJson(TSR_INTEGRATION_KEY, String.class, "");
    }

    public void saveComfyTabPosition(int position) {
        saveSharedPref(COMFY_TAB_POSITION_KEY, position);
    }

    /**
     * Returns null until a position has been saved; an int 2 is stored as the JSON text "2" and
     * parsed back to Integer 2.
     */
    @Nullable
    public Integer getComfyTabPosition() {
        return getObjectFromJson(COMFY_TAB_POSITION_KEY, Integer.class, null);
    }

    public void saveNotifications(NotificationStoreWrapper notifications) {
        saveSharedPref(NOTIFICATIONS_KEY, notifications);
    }

    @Nullable
    public NotificationStoreWrapper getNotifications() {
        return getObjectFromJson(NOTIFICATIONS_KEY, NotificationStoreWrapper.class, null);
    }

    public void savePolicies(Policies policies) {
        // The key is the class's simple name, so renaming Policies, HidSettingsState,
        // DallanexUserModel, ResetPinState or UserModel orphans data already stored under the old
        // name.
        saveSharedPref(Policies.class.getSimpleName(), policies);
    }

    public Policies getPolicies() {
        return getObjectFromJson(Policies.class.getSimpleName(), Policies.class, null);
    }

    /**
     * Returns null when the key is absent or when the encrypted file cannot be opened.
     */
    public String readAuthState(String keyStateName) {
        return getDecryptedString(keyStateName);
    }

    public void saveAuthState(String keyState, String value) {
        saveEncryptedString(keyState, value);
    }

    public void removeAuthState(String keyState) {
        removeEncryptedKey(keyState);
    }

    /**
     * providerName is used directly as a key in the general file, so it must differ from every
     * other key stored there, such as the flag keys or a permission or onboarding key.
     */
    public void saveAuthProvider(String providerName, AuthManager.ProviderProfile provider) {
        saveSharedPref(providerName, provider);
    }

    @Nullable
    public AuthManager.ProviderProfile getAuthProvider(String providerName) {
        return getObjectFromJson(providerName, AuthManager.ProviderProfile.class, null);
    }

    public void removeAuthProvider(String providerName) {
        // Removes the key from the general plain file only.
        getSharedPreferences(GENERAL_EDITOR).edit().remove(providerName).apply();
    }

    /**
     * Clears every plain (non-encrypted) preference file used by the app.
     */
    public void clearAllPrefData() {
        // The file named by APP_UUID is not in this list, so the stored app UUID survives this
        // call.
        getSharedPreferences(GENERAL_EDITOR).edit().clear().apply();
        getSharedPreferences(BUILDING_EDITOR).edit().clear().apply();
        getSharedPreferences(THEME_EDITOR).edit().clear().apply();
        getSharedPreferences(USER_PROFILE).edit().clear().apply();
        getSharedPreferences(AUTH_EDITOR).edit().clear().apply();
        getSharedPreferences(APP_MENU_DATA).edit().clear().apply();
        getSharedPreferences(CARD_PREFERENCES).edit().clear().apply();
        getSharedPreferences(GALLAGHER_PREFERENCES).edit().clear().apply();
        getSharedPreferences(TIPS_PREFERENCES).edit().clear().apply();
    }

    public void clearEncryptedPreferences() {
        try {
            // A failure to open the encrypted file is only logged, so the caller cannot tell
            // whether the clear happened.
            getEncryptedPreferences().edit().clear().apply();
        } catch (GeneralSecurityException | IOException e) {
            Timber.e(e);
        }
    }

    /**
     * Returns null rather than false when nothing was ever recorded, so callers can tell "never
     * asked" apart from "asked and false".
     */
    @Nullable
    public Boolean hasPermissionRequested(@NonNull String permissionType) {
        return getObjectFromJson(permissionType, Boolean.class, null);
    }

    /**
     * permissionType is a raw key in the general file and shares that key space with the other
     * callers' keys.
     */
    public void requestedPermission(String permissionType, boolean requested) {
        saveSharedPref(permissionType, requested);
    }

    public void saveHidSettings(HidSettingsState hidSettingsState) {
        saveSharedPref(HidSettingsState.class.getSimpleName(), hidSettingsState);
    }

    public HidSettingsState getHidSettings() {
        return getObjectFromJson(HidSettingsState.class.getSimpleName(), HidSettingsState.class, null);
    }

    public void saveAppUUID(String uuid) {
        saveSharedPref(APP_UUID, KEY_APP_UUID, uuid);
    }

    public void saveDallanexUserModel(DallanexUserModel dallanexUserModel) {
        saveSharedPref(DallanexUserModel.class.getSimpleName(), dallanexUserModel);
    }

    public DallanexUserModel getDallanexUserModel() {
        return getObjectFromJson(DallanexUserModel.class.getSimpleName(), DallanexUserModel.class, null);
    }

    public void saveDallanexPINResetState(DallanexUtils.ResetPinState resetPinState) {
        saveSharedPref(DallanexUtils.ResetPinState.class.getSimpleName(), resetPinState);
    }

    public DallanexUtils.ResetPinState getDallanexPINResetState() {
        return getObjectFromJson(DallanexUtils.ResetPinState.class.getSimpleName(), DallanexUtils.ResetPinState.class, null);
    }

    public void saveDoNotShowCategoryWarningAgain() {
        // Stored as a native boolean, so this key must be read only through
        // getBooleanSharedPreferences; getObjectFromJson calls getString outside its try block and
        // would throw ClassCastException on this key.
        saveBooleanSharedPref(KEY_DO_NOT_SHOW_WARNING, true);
    }

    public boolean getDoNotShowCategoryWarningAgain() {
        return getBooleanSharedPreferences(KEY_DO_NOT_SHOW_WARNING, false);
    }

    public void saveTenancyPinEnabledStatus(boolean isEnableTenancyPin) {
        saveBooleanSharedPref(TENANCY_PIN_ENABLED_KEY, isEnableTenancyPin);
    }

    public boolean getTenancyPinEnabledStatus() {
        return getBooleanSharedPreferences(TENANCY_PIN_ENABLED_KEY, false);
    }

    public String getAppUUID() {
        // Reads from the dedicated UUID file and returns the empty string rather than null when
        // nothing is stored.
        String appUUID = getObjectFromJson(APP_UUID, KEY_APP_UUID, String.class, null);
        return appUUID == null ? "" : appUUID;
    }

    public void saveUserDetails(UserModel userModel) {
        // The plain copy lives in the user profile file under the class's simple name;
        // saveEncryptedUserDetails keeps a separate copy under the same key in the encrypted file.
        saveSharedPref(USER_PROFILE, UserModel.class.getSimpleName(), userModel);
    }

    @Nullable
    public UserModel getUserData() {
        return getObjectFromJson(USER_PROFILE, UserModel.class.getSimpleName(), UserModel.class, null);
    }

    public boolean hasLegacyUserData() {
        // Checks only the plain profile file, so this stays true until clearUserDetails or
        // clearAllPrefData removes the plain copy.
        SharedPreferences prefs = context.getSharedPreferences(USER_PROFILE, Context.MODE_PRIVATE);
        return prefs != null && prefs.contains(UserModel.class.getSimpleName());
    }

    public void saveIsLastStepOfRegistration(boolean status) {
        saveBooleanSharedPref(IS_LAST_STEP_OF_REGISTRATION, status);
    }

    public boolean getIsLastStepOfRegistration() {
        return getBooleanSharedPreferences(IS_LAST_STEP_OF_REGISTRATION, false);
    }

    public void saveIsInRegistration(boolean inRegistration) {
        saveBooleanSharedPref(USER_IN_REGISTRATION, inRegistration);
    }

    public boolean getIsInRegistration() {
        return getBooleanSharedPreferences(USER_IN_REGISTRATION, false);
    }

    public void saveIsRegistrationDynamicLinkInAction(boolean status) {
        saveBooleanSharedPref(REGISTRATION_DYNAMIC_LINK_STATUS, status);
    }

    public boolean getIsRegistrationDynamicInAction() {
        return getBooleanSharedPreferences(REGISTRATION_DYNAMIC_LINK_STATUS, false);
    }

    @SuppressLint("ApplySharedPref")
    public void clearUserDetails() {
        // commit writes synchronously and returns after the disk write, unlike apply elsewhere, so
        // code that runs right after this call sees an empty profile file.
        getSharedPreferences(USER_PROFILE).edit().clear().commit();
    }

    void saveThemeData(ThemeModelResponseData themeResponseData) {
        // Every save marks the stored theme as not yet adjusted, and getThemeData reads that flag.
        saveSharedPref(THEME_EDITOR, THEME_MODEL, themeResponseData);
        saveBooleanSharedPref(THEME_EDITOR, THEME_ADJUSTED, false);
    }

    @NonNull
    ThemeModel getThemeData() {
        // The flag defaults to true when absent, so only data written by saveThemeData, which
        // stores false, takes the unadjusted path.
        boolean isAdjustedThemeColor = getBooleanSharedPreferences(THEME_EDITOR, THEME_ADJUSTED, true);

        String json = getSharedPreferences(THEME_EDITOR).getString(THEME_MODEL, null);

        GsonBuilder builder = new GsonBuilder();
        // For theme data not yet adjusted, Integer values are serialized as strings.
        if (isAdjustedThemeColor) {
            builder.registerTypeAdapter(Integer.class,
                    (JsonSerializer<Integer>) (src, typeOfSrc, context) -> new JsonPrimitive(String.valueOf(src)));
        }
        ThemeModelResponseData themeResponseData = builder.create().fromJson(json, ThemeModelResponseData.class);

        // A missing entry gives a null json, which Gson turns into null, so callers get an empty
        // ThemeModel rather than null.
        if (themeResponseData == null) {
            return new ThemeModel();
        }

        // Only the adjusted path hands the raw JSON back for footer image restoration.
        if (isAdjustedThemeColor) themeResponseData.restoreFooterImages(json);

        // The same flag that chose the Gson setup is passed on to the conversion.
        return themeResponseData.toThemeModel(context, isAdjustedThemeColor);
    }

    void saveAuthData(AuthModel authModel) {
        saveSharedPref(AUTH_EDITOR, AuthModel.class.getSimpleName(), authModel);
    }

    @Nullable
    public AuthModel getAuthData() {
        return getObjectFromJson(AUTH_EDITOR, AuthModel.class.getSimpleName(), AuthModel.class, null);
    }

    void saveBuildingData(BuildingDataModel buildingDataModel) {
        saveSharedPref(BUILDING_EDITOR, BuildingDataModel.class.getSimpleName(), buildingDataModel);
    }

    @Nullable
    BuildingDataModel getBuildingData() {
        return getObjectFromJson(BUILDING_EDITOR, BuildingDataModel.class.getSimpleName(), BuildingDataModel.class,
                null);
    }

    void saveAppMenuData(List<MenuModel> menuList) {
        // The menu list and the tap counts share the APP_MENU_DATA file under different keys, so
        // clearing that file drops both.
        saveSharedPref(APP_MENU_DATA, APP_MENU_DATA, menuList);
    }

    @Nullable
    List<MenuModel> getAppMenuData() {
        // The TypeToken keeps the element type, so Gson builds MenuModel objects rather than
        // generic maps.
        return getObjectFromJsonWithType(APP_MENU_DATA, APP_MENU_DATA, new TypeToken<List<MenuModel>>() {
        }.getType(), null);
    }

    /**
     * Routes to the general file; each value is stored as its Gson JSON text, so true becomes
     * "true" and the string abc becomes "\"abc\"".
     */
    private void saveSharedPref(@NonNull String keyType, @NonNull Object object) {
        saveSharedPref(GENERAL_EDITOR, keyType, object);
    }

    private void saveBooleanSharedPref(@NonNull String keyType, boolean value) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(GENERAL_EDITOR, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(keyType, value);
        editor.apply();
    }

    private void saveBooleanSharedPref(@NonNull String sharedPrefFileName, @NonNull String keyType, boolean value) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(sharedPrefFileName, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(keyType, value);
        editor.apply();
    }

    private void saveSharedPref(@NonNull String sharedPrefFileName, @NonNull String keyType, @Nullable Object object) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(sharedPrefFileName, Context.MODE_PRIVATE)
                .edit();
        // A null object is written as the JSON text "null", which reads back as null.
        editor.putString(keyType, new GsonBuilder().create().toJson(object));
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following read in this process already sees the new value.
        editor.apply();
    }

    @Nullable
    private <T> T getObjectFromJson(@NonNull String key, @NonNull Class<T> type, @Nullable String defaultValue) {
        return getObjectFromJson(GENERAL_EDITOR, key, type, defaultValue);
    }

    @Nullable
    private <T> T getObjectFromJson(@NonNull String sharedPrefFileName, @NonNull String key,
                                    @NonNull Class<T> type, @Nullable String defaultValue) {
        // defaultValue is JSON text used when the key is absent, not a default object; this
        // getString call sits outside the try, so a key holding a native boolean throws here
        // instead of returning null.
        String json = getSharedPreferences(sharedPrefFileName).getString(key, defaultValue);

        try {
            // Any parse failure, such as stored JSON that no longer matches the type, is logged
            // and yields null.
            return (JavaUtil.isValidStr(json)) ? new Gson().fromJson(json, type) : null;
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    @Nullable
    private <T> T getObjectFromJsonWithType(@NonNull String sharedPrefFileName, @NonNull String key,
                                            @NonNull Type type, @Nullable String defaultValue) {
        // Works like getObjectFromJson but takes a Type, which generic targets such as
        // List<MenuModel> need because a Class cannot describe them.
        String json = getSharedPreferences(sharedPrefFileName).getString(key, defaultValue);

        try {
            return (JavaUtil.isValidStr(json)) ? new Gson().fromJson(json, type) : null;
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    private SharedPreferences getSharedPreferences(String sharedPrefFileName) {
        return context.getSharedPreferences(sharedPrefFileName, Context.MODE_PRIVATE);
    }

    public void setOnboardState(boolean show, String onboardType) {
        saveSharedPref(onboardType, show);
    }

    public boolean getOnboardState(String onboardType) {
        Boolean onboardState = getObjectFromJson(onboardType, Boolean.class, null);
        // A missing value counts as true, so onboarding shows until setOnboardState stores false
        // for that type.
        return onboardState == null || onboardState;
    }

    private boolean getBooleanSharedPreferences(@NonNull String key, boolean defaultValue) {
        return context.getSharedPreferences(GENERAL_EDITOR, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    private boolean getBooleanSharedPreferences(@NonNull String sharedPrefFileName, @NonNull String key,
                                                boolean defaultValue) {
        return context.getSharedPreferences(sharedPrefFileName, Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }

    public boolean hasConfigData() {
        return getConfigData() != null;
    }

    public void storeConfigData(@NonNull AppConfiguration configItem) {
        saveSharedPref(CONFIG, configItem);
    }

    public void storeAllConfigData(@NonNull ArrayList<AppConfiguration> configItems) {
        Gson gson = new Gson();
        // The list is turned into JSON here, and saveSharedPref then encodes that string a second
        // time, so the stored value is a JSON string that contains JSON; getAllConfigData undoes
        // both layers.
        saveSharedPref(CONFIG_ALL, gson.toJson(configItems));
    }

    @Nullable
    public ArrayList<AppConfiguration> getAllConfigData() {
        Type type = new TypeToken<ArrayList<AppConfiguration>>() {
        }.getType();

        // The first decode yields the inner JSON text: a stored value of "\"[{...}]\"" gives
        // "[{...}]", which the next line parses into the list.
        String json = getObjectFromJson(CONFIG_ALL, String.class, "");
        // A null json makes Gson return null, which matches the Nullable annotation.
        return new Gson().fromJson(json, type);
    }

    @Nullable
    public AppConfiguration getConfigData() {
        return getObjectFromJson(CONFIG, AppConfiguration.class, null);
    }

    @Nullable
    public String getCardId() {

        return getObjectFromJson(CARD_PREFERENCES, KEY_CARD_ID, String.class, null);
    }

    public void setCardId(@NonNull String cardId) {
        saveSharedPref(CARD_PREFERENCES, KEY_CARD_ID, cardId);
    }

    public void setGallagherBluetoothScanMode(int bleMode) {
        saveSharedPref(GALLAGHER_PREFERENCES, GALLAGHER_ANDROID_BLE_BACKGROUND, bleMode);
    }

    public int getGallagherBluetoothScanMode() {
        Integer bleMode = getObjectFromJson(GALLAGHER_PREFERENCES, GALLAGHER_ANDROID_BLE_BACKGROUND, Integer.class,
                null);
        // A mode that was never saved falls back to 0.
        return bleMode != null ? bleMode : 0;
    }

    public void setGallagherNfcPreferred(boolean isNfcPreferred) {
        saveSharedPref(GALLAGHER_PREFERENCES, GALLAGHER_NFC_EN, isNfcPreferred);
    }

    public boolean getGallagherNfcPreferred() {
        Boolean isNfcPreferred = getObjectFromJson(GALLAGHER_PREFERENCES, GALLAGHER_NFC_EN, Boolean.class, null);
        // The NFC preference counts as true when never set, and auto access below follows the same
        // rule.
        return isNfcPreferred == null || isNfcPreferred;
    }

    public void setGallagherBluetoothSensitivity(double bluetoothSensitivity) {
        saveSharedPref(GALLAGHER_PREFERENCES, GALLAGHER_ANDROID_BLE_SENSITIVITY, bluetoothSensitivity);
    }

    public double getGallagherBluetoothSensitivity() {
        Double bluetoothSensitivity = getObjectFromJson(GALLAGHER_PREFERENCES, GALLAGHER_ANDROID_BLE_SENSITIVITY,
                Double.class, null);
        // A sensitivity that was never saved falls back to 0.0.
        return bluetoothSensitivity != null ? bluetoothSensitivity : 0;
    }

    public void setGallagherAutoAccess(boolean autoAccess) {
        saveSharedPref(GALLAGHER_PREFERENCES, GALLAGHER_AUTO, autoAccess);
    }

    public boolean getGallagherAutoAccess() {
        Boolean autoAccess = getObjectFromJson(GALLAGHER_PREFERENCES, GALLAGHER_AUTO, Boolean.class, null);
        return autoAccess == null || autoAccess;
    }

    public boolean hasTipBeenDismissed(@NonNull String key) {
        // Tips use their own file with native booleans keyed by tip name; a tip that was never
        // recorded counts as not dismissed.
        return getBooleanSharedPreferences(TIPS_PREFERENCES, key, false);
    }

    public void setTipAsDismissed(@NonNull String key) {
        saveBooleanSharedPref(TIPS_PREFERENCES, key, true);
    }

    public void saveEncryptedUserDetails(UserModel userModel) {
        Gson gson = new Gson();
        // The text is still plain JSON at this point; the encrypted preferences encrypt it when it
        // is written.
        String encryptedUserData = gson.toJson(userModel);
        saveEncryptedString(UserModel.class.getSimpleName(), encryptedUserData);
    }

    @Nullable
    public UserModel getEncryptedUserData() {
        return getDecryptedObject(UserModel.class.getSimpleName(), UserModel.class);
    }

    void clearEncryptedUserDetails() {
        // Removes only the encrypted copy, so the plain one in the profile file stays.
        removeEncryptedKey(UserModel.class.getSimpleName());
    }

    private void saveEncryptedString(@NonNull String key, @NonNull String value) {
        try {
            SharedPreferences.Editor editor = getEncryptedPreferences().edit();
            editor.putString(key, value);
            editor.apply();
        } catch (GeneralSecurityException | IOException e) {
            Timber.e(e);
        }
    }

    /**
     * The master key and the preference file are built on every call, so each encrypted read or
     * write repeats this setup. Key names are encrypted deterministically with AES-256-SIV so the
     * same name always maps to the same stored entry, while values use AES-256-GCM.
     */
    private SharedPreferences getEncryptedPreferences() throws GeneralSecurityException, IOException {
        MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(context);
        masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
        MasterKey masterKey = masterKeyBuilder.build();

        return EncryptedSharedPreferences.create(
                context,
                ENCRYPTED_PREFERENCES,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        );
    }

    @Nullable
    private String getDecryptedString(@NonNull String key) {
        String value = null;

        try {
            // Any security or I/O error leaves value null, so callers see the same result as for a
            // missing key.
            value = getEncryptedPreferences().getString(key, null);
        } catch (GeneralSecurityException | IOException e) {
            Timber.e(e);
        }

        return value;
    }

    @Nullable
    public <T> T getDecryptedObject(@NonNull String key, @NonNull Class<T> type) {
        String json = getDecryptedString(key);

        try {
            return (JavaUtil.isValidStr(json)) ? new Gson().fromJson(json, type) : null;
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    public boolean hasEncryptedKey(@NonNull String key) {
        boolean hasKey = false;

        try {
            // Catches every Exception, so any failure reports the key as absent.
            hasKey = getEncryptedPreferences().contains(key);
        } catch (Exception e) {
            Timber.e(e);
        }

        return hasKey;
    }

    private void removeEncryptedKey(@NonNull String key) {
        try {
            SharedPreferences.Editor editor = getEncryptedPreferences().edit();
            editor.remove(key);
            editor.apply();
        } catch (GeneralSecurityException | IOException e) {
            Timber.e(e);
        }
    }

    public void setSoftUpdateVersion(String version) {
        // Stored as JSON text in the general file, like the other object values.
        saveSharedPref(SOFT_UPDATE, version);
    }

    @Nullable
    public String getSoftUpdateVersion() {
        return getObjectFromJson(SOFT_UPDATE, String.class, "");
    }

    public void increaseMenuTileTapCount(String tileId) {
        // Reads the whole map, changes one entry and writes the whole map back. For example, with
        // {"a":2} stored, tapping "a" stores {"a":3}, and tapping "b" then adds "b":1.
        HashMap<String, Integer> tapCounts = getAppMenuTapCounts();
        Integer currentCount = tapCounts.get(tileId);

        if (currentCount != null) {
            tapCounts.put(tileId, ++currentCount);
        } else {
            tapCounts.put(tileId, 1);
        }

        saveSharedPref(APP_MENU_DATA, APP_MENU_COUNT, tapCounts);
    }

    @NonNull
    public HashMap<String, Integer> getAppMenuTapCounts() {
        HashMap<String, Integer> tapCounts = getObjectFromJsonWithType(APP_MENU_DATA, APP_MENU_COUNT,
                new TypeToken<HashMap<String, Integer>>() { }.getType(), null);
        // Never returns null: a missing or unreadable map becomes a new empty map.
        return tapCounts == null ? new HashMap<>() : tapCounts;
    }
}
