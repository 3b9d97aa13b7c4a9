/*
 * Central store for the session state: theme, building data, auth, user profile, menu and app
 * UUID. Most values use a write-through, read-lazily pattern. A save updates the in-memory field
 * and SharedPrefWrapper together, and a getter loads from preferences only while the field is
 * null. Email-validation data and the Firebase-sent flag live in memory only, so they do not
 * survive a process restart. clearData resets all of these except the app UUID. The constructor is
 * package-private, and CbreApplication creates the single instance.
 */
package com.dalteza.fusionapplication.common.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.data.model.AuthModel;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.ThemeModelResponseData;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.feature.home.model.HomeModel;
import com.dalteza.fusionapplication.feature.menu.MenuModel;

import java.util.List;
import java.util.UUID;

public class CbreConfig {
    /**
     * Kept in memory only. It starts false in each process and is reset by clearData, so the token
     * is uploaded again after a logout and a later sign-in.
     */
    private boolean isFirebaseTokenSent = false;

    private final SharedPrefWrapper sharedPrefWrapper;

    private ThemeModel themeModel;
    private BuildingDataModel buildingDataModel;

    private AuthModel emailValidationModel;

    /**
     * We maintain a nullable AuthModel object to keep track of user identification data.
     * The app consistently updates this object accordingly to reflect the latest authorization
     * data as it changes.
     */
    private AuthModel authModel;

    public void setHomeModel(HomeModel homeModel) {
        this.homeModel = homeModel;
    }

    public HomeModel getHomeModel() {
        return homeModel;
    }

    private HomeModel homeModel;

    /**
     * We maintain a nullable UserModel object to keep track of user profile data.
     * The app consistently updates this object accordingly to reflect the latest user data
     * as it changes.
     */
    private UserModel userModel;
    private List<MenuModel> appMenuList;

    private final Context appContext;

    /**
     * The preferences wrapper receives the context as passed, while appContext always holds the
     * application context, so this long-lived object does not retain an activity.
     */
    CbreConfig(Context appContext) {
        sharedPrefWrapper = new SharedPrefWrapper(appContext);
        this.appContext = appContext.getApplicationContext();
    }

    public void saveTheme(ThemeModelResponseData dataModel) {
        // The converted model is cached and the raw response is persisted. getTheme() later
        // rebuilds the cached model from preferences after a restart.
        this.themeModel = dataModel.toThemeModel(appContext, false);
        sharedPrefWrapper.saveThemeData(dataModel);
    }

    /**
     * This getter is declared non-null, but it returns whatever the preferences give while nothing
     * is cached. Because the cache is filled only with a non-null value, a null result causes a
     * fresh preferences read on each call.
     */
    public @NonNull
    ThemeModel getTheme() {
        if (themeModel == null) {
            themeModel = sharedPrefWrapper.getThemeData();
        }

        return themeModel;
    }

    public void saveBuildingData(BuildingDataModel data) {
        this.buildingDataModel = data;
        sharedPrefWrapper.saveBuildingData(data);
    }

    public BuildingDataModel getBuildingData() {
        // Same lazy pattern as getTheme(). If nothing is stored, every call reads preferences
        // again and returns null.
        if (buildingDataModel == null) {
            buildingDataModel = sharedPrefWrapper.getBuildingData();
        }

        return buildingDataModel;
    }

    public void saveAuth(AuthModel authModel) {
        this.authModel = authModel;
        sharedPrefWrapper.saveAuthData(authModel);
    }

    /**
     * Nullable: it returns null when no auth has been saved or after clearData.
     */
    public AuthModel getAuth() {
        if (authModel == null) {
            authModel = sharedPrefWrapper.getAuthData();
        }

        return authModel;
    }

    /**
     * Memory only, with no preferences write, so email-validation state is lost when the process
     * dies.
     */
    public void saveEmailValidation(AuthModel authModel) {
        this.emailValidationModel = authModel;
    }

    public @Nullable
    AuthModel getEmailValidation() {
        return emailValidationModel;
    }

    /**
     * While legacy plain data exists, both stores are kept in step, so a read through either path
     * returns the latest profile.
     */
    public void saveUserDetails(UserModel userModel) {
        this.userModel = userModel;

        //if we still have legacy saved userData, we'll write again to it - temporally
        if (sharedPrefWrapper.hasLegacyUserData()) {
            sharedPrefWrapper.saveUserDetails(userModel);
        }

        //save user data encrypted
        sharedPrefWrapper.saveEncryptedUserDetails(userModel);
    }

    public boolean hasEncryptedUserDetailsStored() {
        return sharedPrefWrapper.hasEncryptedKey(UserModel.class.getSimpleName());
    }

    public boolean hasLegacyUserDetailsStored() {
        return sharedPrefWrapper.hasLegacyUserData();
    }

    /**
     * The legacy store takes priority over the encrypted one on reads, which is why
     * saveUserDetails also writes legacy data while it exists. If neither store has data, this
     * returns null.
     */
    public UserModel getUserDetails() {
        if (userModel == null) {
            if (sharedPrefWrapper.hasLegacyUserData()) {
                userModel = sharedPrefWrapper.getUserData();
            } else if (sharedPrefWrapper.hasEncryptedKey(UserModel.class.getSimpleName())) {
                userModel = sharedPrefWrapper.getEncryptedUserData();
            }
        }

        return userModel;
    }

    public void clearData() {
        //appUUID is missing from this clear
        themeModel = null;
        sharedPrefWrapper.saveThemeData(null);

        // Each save*(null) call clears both the cached field and its persisted copy.
        saveBuildingData(null);

        saveAuth(null);

        saveAppMenuData(null);

        saveEmailValidation(null);

        isFirebaseTokenSent = false;

        // User data is cleared from memory and from both the legacy and the encrypted stores, so
        // getUserDetails() returns null afterwards.
        this.userModel = null;
        clearLegacyUserDetails();
        sharedPrefWrapper.clearEncryptedUserDetails();
    }

    public void clearLegacyUserDetails() {
        sharedPrefWrapper.clearUserDetails();
    }

    public void saveAppMenuData(List<MenuModel> data) {
        this.appMenuList = data;
        sharedPrefWrapper.saveAppMenuData(data);
    }

    public List<MenuModel> getAppMenuData() {
        if (appMenuList == null) {
            appMenuList = sharedPrefWrapper.getAppMenuData();
        }

        return appMenuList;
    }

    private void saveAppUUID(String appUUID) {
        sharedPrefWrapper.saveAppUUID(appUUID);
    }

    /**
     * A UUID is generated once, when the stored value is empty, and persisted. After that, every
     * call returns the same value, and clearData leaves it in place.
     */
    public String getAppUUID() {
        String appUUID = sharedPrefWrapper.getAppUUID();
        //Save UUID if not exists
        if (appUUID.isEmpty()) {
            appUUID = UUID.randomUUID().toString();
            saveAppUUID(appUUID);
        }
        return appUUID;
    }

    public boolean isFirebaseTokenSent() {
        return isFirebaseTokenSent;
    }

    public void setFirebaseTokenSent(boolean alreadySent) {
        isFirebaseTokenSent = alreadySent;
    }
}
