/*
 * Guides registration through choosing a host configuration, a state and a building, then fetches
 * the building's listing before moving on. Choosing a configuration in the country spinner stores
 * it and sends a client request. The client reply saves the auth token and triggers a theme
 * request, and the theme reply saves the theme and rebuilds every control from the new client
 * data. The continue button sends a listing request for the selected building, and the listing
 * reply saves the building data and opens either the PIN screen or the tenant chooser. Replies
 * arrive through three shared observables that this activity joins in onCreate and leaves in
 * onDestroy.
 */
package com.dalteza.fusionapplication.feature.registration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.common.consts.Config;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.spinner.SpinnerAdapterInitial;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.ClientModel;
import com.dalteza.fusionapplication.data.model.StateModel;
import com.dalteza.fusionapplication.data.model.ThemeModelResponse;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.data.model.response.AppConfiguration;
import com.dalteza.fusionapplication.managers.APIManager;
import com.dalteza.fusionapplication.observer.ClientObserver;
import com.dalteza.fusionapplication.observer.ThemeObserver;
import com.dalteza.fusionapplication.observer.VendorListObserver;
import com.dalteza.fusionapplication.utility.AppUtil;
import com.dalteza.fusionapplication.utility.GPSUtility;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.listener.SimpleOnItemSelectedListener;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ClientActivity extends BaseRegistrationActivity implements Observer {

    /**
     * Supplies the states and their buildings for both spinners, and is replaced by each
     * successful client reply.
     */
    private @Nullable ClientModel clientModel;

    /**
     * Host configurations offered in the country spinner, in the same order they appear there.
     */
    private @Nullable ArrayList<AppConfiguration> configItems;
    /**
     * Configuration currently in use: setCountrySpinner preselects the entry with the same name,
     * and updateAppConfig replaces it.
     */
    private @Nullable AppConfiguration selectedConfiguration;

    /**
     * The extra keys written here must match those read in getDataFromIntent.
     */
    public static Intent getIntent(@NonNull Context context, @Nullable ClientModel clientModel, @Nullable ArrayList<AppConfiguration> configItems, @Nullable AppConfiguration selectedConfiguration) {

        Intent intent = new Intent(context, ClientActivity.class);
        intent.putExtra(ClientModel.class.getName(), clientModel);
        intent.putParcelableArrayListExtra("host_configuration", configItems);
        intent.putExtra("selected_configuration", selectedConfiguration);
        return intent;
    }

    private Spinner stateSpinner;
    private Spinner buildingSpinner;
    private Spinner countrySpinner;
    private CustomTextView continueBtn;
    private CustomTextView countryLabel;
    private CustomTextView stateLabel;
    private CustomRelativeLayout rlCountry;
    private CustomRelativeLayout rlState;
    private CustomRelativeLayout rlBuilding;
    @Nullable
    private CustomRelativeLayout rlIpAddress;
    @Nullable private CustomEditText ipField;
    private ProgressBar progressBar;

    @Nullable
    private Disposable disposable; // to prevent onclicks from spamming

    /**
     * While false, the next country selection only sets it to true and is otherwise ignored, which
     * swallows the selection the spinner fires when it is built.
     */
    boolean hasSpinnerInitialised = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_client);

        getDataFromIntent();
        setupViews();
        initializeControls();

        // From here on, the three shared observables call update on this activity until onDestroy
        // removes it.
        addObserver();

        AnalyticsUtil.trackScreensForFb(this, ScreenName.REGISTER_BUILDING.getKey());
    }

    private void addObserver() {

        VendorListObserver.getSharedInstance().addObserver(this);
        ClientObserver.getSharedInstance().addObserver(this);
        ThemeObserver.getSharedInstance().addObserver(this);
    }

    private void setupViews() {

        stateSpinner = findViewById(R.id.spinner_state);
        buildingSpinner = findViewById(R.id.spinner_building);
        countrySpinner = findViewById(R.id.spinner_country);

        progressBar = findViewById(R.id.progressBar_building);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        continueBtn = findViewById(R.id.btn_continue);

        rlCountry = findViewById(R.id.rlCountry);
        countryLabel = findViewById(R.id.dummy_country);

        rlState = findViewById(R.id.rlState);
        stateLabel = findViewById(R.id.dummy_state);

        rlBuilding = findViewById(R.id.rlBuilding);
    }

    /**
     * SRC_ATOP tints only the drawn pixels of the spinner background, so the drop-down arrow takes
     * the color and the empty area stays clear.
     */
    private void initSpinner(Spinner spinner, int dropDownIconColor, SimpleOnItemSelectedListener listener) {
        spinner.setOnItemSelectedListener(listener);
        spinner.getBackground().setColorFilter(dropDownIconColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void onPause() {

        super.onPause();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first tap in each three second window passes and later ones are dropped. The visible
        // progress bar check then drops taps while any request, whether client, theme or listing,
        // is still running.
        disposable = RxView.clicks(continueBtn)
            .throttleFirst(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(o -> {
                if (progressBar.getVisibility() != View.VISIBLE) {
                    // position is the field set by the building spinner, not a parameter of this
                    // lambda.
                    makeCallToListingAPI(position);
                }
            });
    }

    /**
     * Index of the selected building within the currently listed state.
     */
    private int position = 0;
    /**
     * Set by setCountrySpinner and read by setStateSpinner, so initializeControls must build the
     * country spinner first.
     */
    private boolean isCountryHidden;
    /**
     * Index of the state whose buildings fill the building spinner. It is set by
     * setBuildingSpinner and read again by callListingAPI, so the listing request indexes the same
     * state.
     */
    private int positionState;
    /**
     * Building for which the last listing request was sent. update passes it on, so the reply is
     * matched to the building chosen at send time rather than to the current spinner selection.
     */
    @Nullable
    private BuildingModel requestedBuilding;

    /**
     * Runs in onCreate and again after each successful theme reply. Each run installs new
     * listeners and adapters and reapplies the current theme to every view.
     */
    private void initializeControls() {

        // Drop-down arrows default to white unless the theme gives a registration text color.
        int dropDownIconColor = Color.WHITE;
        if (themeModel != null) {

            if (themeModel.stylesheet_registration_text_color != null) {
                dropDownIconColor = themeModel.stylesheet_registration_text_color;
            }
        }

        initSpinner(stateSpinner, dropDownIconColor, new SimpleOnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setBuildingSpinner(position);
            }
        });
        initSpinner(buildingSpinner, dropDownIconColor, new SimpleOnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ClientActivity.this.position = position;
            }
        });
        initSpinner(countrySpinner, dropDownIconColor, new SimpleOnItemSelectedListener() {
             @Override
             public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                 // Country entries are built from configItems in the same order, so the spinner
                 // position indexes that list directly.
                 if (JavaUtil.isValidList(configItems)) {
                     updateAppConfig(configItems.get(position));
                 }
             }
        });
        setMainLayoutBackground();
        setCountrySpinner();
        setStateSpinner();
        rlCountry.resyncThemeModel(themeModel);
        rlState.resyncThemeModel(themeModel);
        rlBuilding.resyncThemeModel(themeModel);

        if (rlIpAddress != null) {
            rlIpAddress.resyncThemeModel(themeModel);
        }

        if (ipField != null) {
            ipField.syncTextColors(themeModel, getString(R.string.registration_tag));
        }

        CustomTextView registrationTitle = findViewById(R.id.registrationTitle);
        registrationTitle.resyncThemeModel(themeModel, getString(R.string.registration_header_tag));
        countryLabel.resyncThemeModel(themeModel, getString(R.string.registration_tag));
        stateLabel.resyncThemeModel(themeModel, getString(R.string.registration_tag));

        continueBtn.resyncThemeModel(themeModel, getString(R.string.button_registration_tag));
    }

    private void getDataFromIntent() {

        clientModel = getIntent().getParcelableExtra(ClientModel.class.getName());
        configItems = getIntent().getParcelableArrayListExtra("host_configuration");
        selectedConfiguration = getIntent().getParcelableExtra("selected_configuration");
    }

    private void makeCallToClientAPI() {
        GPSUtility gpsUtility = new GPSUtility(this);

        if (gpsUtility.isGPSEnabled()) {
            makeClientAPICall(null);
        }
        else {
            makeClientAPICall(null);
        }
    }

    private void makeClientAPICall(Location location) {

        Utility.ifNetworkConnected(this, () -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userkey", cbreConfig.getAppUUID());
                jsonObject.put("clientid", Config.clientID);
                // Latitude and longitude are added only when a location is passed in.
                if (location != null) {
                    jsonObject.put("latitude", location.getLatitude());
                    jsonObject.put("longitude", location.getLongitude());
                }
                // Without a selected configuration, no country code is sent.
                if (selectedConfiguration != null) {
                    jsonObject.put("country", selectedConfiguration.countryCode);
                }
            } catch (JSONException e) {
                Timber.d(e);
            }
            // The progress bar stays visible through the client reply and the theme request that
            // follows it. It is hidden by the theme reply or by an error.
            progressBar.setVisibility(View.VISIBLE);
            APIManager.getSharedInstance().makeClientAPIRequest(this, jsonObject, cbreConfig.getAppUUID());
        });
    }

    void makeCallToThemeAPI() {
        Utility.ifNetworkConnected(this, () -> {
            JSONObject jsonObject = new JSONObject();
            try {
                // Uses AppConsts.clientID, whereas the client request uses Config.clientID.
                jsonObject.put("clientid", AppConsts.clientID);
            } catch (JSONException e) {
                Timber.e(e);
            }
            APIManager.getSharedInstance().makeThemeAPIRequest(this, jsonObject);
        });
    }

    private void makeCallToListingAPI(int position) {

        callListingAPI(position);
    }

    private void callListingAPI(int position) {

        Utility.ifNetworkConnected(this, () -> {
            progressBar.setVisibility(View.VISIBLE);
            JSONObject jsonObject = new JSONObject();
            try {
                // The building is looked up from positionState and position at send time, and kept
                // in requestedBuilding for when the reply arrives.
                requestedBuilding = clientModel.listState.get(positionState).buildingList.get(position);
                jsonObject.put("buildingid", requestedBuilding.buildingID);
            } catch (JSONException e) {
                Timber.e(e);
            }
            APIManager.getSharedInstance().makeListingAPIRequest(this, jsonObject, "");
        });
    }

    @Override
    public void update(Observable observable, Object o) {

        // Each branch checks the observable's type, so one update call handles exactly one of the
        // three reply kinds.
        if (observable instanceof VendorListObserver) {

            progressBar.setVisibility(View.GONE);
            // A null listing reply is shown as the generic error text.
            if (o == null) {
                showError(getString(R.string.error));
                return;
            }

            BuildingDataModel buildingDataModel = (BuildingDataModel) o;
            // status is compared ignoring case, so "Error" and "ERROR" also count as failures.
            if (buildingDataModel.status.equalsIgnoreCase("error")) {
                showError(buildingDataModel.message);
            }
            else {
                cbreConfig.saveBuildingData(buildingDataModel);
                // The building is the one recorded when the listing request was sent.
                proceedToNextStep(requestedBuilding,
                    buildingDataModel);
            }
        }

        if (observable instanceof ClientObserver) {
            ClientModel clientReply = (ClientModel) o;

            // On failure the progress bar is hidden here. On success it stays visible because the
            // theme request follows.
            if (clientReply.status.equalsIgnoreCase("error")) {
                showError(clientReply.message);
                progressBar.setVisibility(View.GONE);
            }
            else {
                // Keeping the reply makes the rebuilt spinners show this client's states and
                // buildings once the theme arrives.
                clientModel = clientReply;
                UserModel userDetails = new UserModel();
                // Only the auth token is copied into the stored user details, and the other
                // UserModel fields keep their defaults.
                userDetails.authToken = clientModel.authToken;

                cbreConfig.saveUserDetails(userDetails);
                makeCallToThemeAPI();
            }
        }

        if (observable instanceof ThemeObserver) {
            ThemeModelResponse responseData = (ThemeModelResponse) o;
            progressBar.setVisibility(View.GONE);
            if (responseData.status.equalsIgnoreCase("error")) {
                showError(responseData.message);
            }
            else {
                if (responseData.data != null) {
                    // Without theme data the current theme is kept, but the controls are still
                    // rebuilt below.
                    themeModel = responseData.data.toThemeModel(this, false);
                    cbreConfig.saveTheme(responseData.data);
                }
                // Reset so the selection fired when the country spinner is rebuilt is ignored,
                // rather than starting another client request.
                hasSpinnerInitialised = false;
                initializeControls();
            }
        }
    }

    private void proceedToNextStep(@NonNull BuildingModel buildingModel, @NonNull BuildingDataModel buildingDataModels) {
        // A PIN-enabled building always goes to the PIN screen, even when the reply also lists
        // tenants.
        if (buildingModel.pinEnabled) {
            startActivityWithSceneTransitionAnimation(BuildingPinActivity.getIntent(this));
            return;
        }

        // Otherwise, a non-empty tenant list opens the tenant chooser. An empty or missing list
        // shows the error below and keeps the user on this screen.
        if (JavaUtil.isValidList(buildingDataModels.tenantList)) {
            // proceed to tenant list
            startActivityWithSceneTransitionAnimation(ActivityChooseTenant.getIntent(this));
            return;
        }

        // error
        showError("No Tenant available.");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observables are shared instances, so without this they would keep this activity
        // registered and keep calling update after it is gone.
        removeObserver();
    }

    private void removeObserver() {
        VendorListObserver.getSharedInstance().deleteObserver(this);
        ClientObserver.getSharedInstance().deleteObserver(this);
        ThemeObserver.getSharedInstance().deleteObserver(this);
    }

    private void updateAppConfig(@Nullable AppConfiguration config) {
        // the first selection comes from the spinner's own initialisation
        if (config == null || !hasSpinnerInitialised) {
            hasSpinnerInitialised = true;
            return;
        }
        // The name check is exact and case-sensitive, and applies only when the IP row and field
        // both exist.
        if (Objects.equals(config.name, "Docker") && rlIpAddress != null && ipField != null) {
            rlIpAddress.setVisibility(View.VISIBLE);
            ipField.setText(config.endpoint);
            // When the user presses Done or Enter after editing the endpoint, the edited value is
            // stored and applied, and a new client request is sent.
            ipField.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    config.endpoint = ipField.getText().toString();
                    selectedConfiguration = config;
                    sharedPrefWrapper.storeConfigData(config);
                    AppUtil.updateConfig(config);
                    makeCallToClientAPI();
                    return true;
                }
                return false;
            });
        } else {
            if (rlIpAddress != null) {
                rlIpAddress.setVisibility(View.GONE);
            }
        }
        // Reached for every accepted selection, including the special one above, so the
        // configuration as it stands is stored, applied and followed by a client request.
        selectedConfiguration = config;
        sharedPrefWrapper.storeConfigData(config);
        AppUtil.updateConfig(config);
        makeCallToClientAPI();
    }


    private void setStateSpinner() {
        List<String> spinnerList = new ArrayList<>();

        for (StateModel stateModel : clientModel.listState) {
            spinnerList.add(stateModel.stateName);
        }
        SpinnerAdapterInitial customSpinnerAdapter =
            new SpinnerAdapterInitial(spinnerList, themeModel, "registration_tag");
        stateSpinner.setAdapter(customSpinnerAdapter);
        // Example: with one configuration and one state, both the country and state rows are
        // hidden. The building spinner is then filled from state 0 here, rather than waiting for a
        // state selection.
        if (isCountryHidden && spinnerList.size() <= 1) {
            rlState.setVisibility(View.GONE);
            setBuildingSpinner(0);
        }
    }

    private void setBuildingSpinner(int position) {
        List<String> spinnerList = new ArrayList<>();
        // Recorded before the list is built, so callListingAPI later indexes the same state.
        positionState = position;
        for (BuildingModel buildingModel : clientModel.listState.get(position).buildingList) {
            spinnerList.add(buildingModel.buildingName);
        }
        SpinnerAdapterInitial customSpinnerAdapter =
            new SpinnerAdapterInitial(spinnerList, themeModel, "registration_tag");
        buildingSpinner.setAdapter(customSpinnerAdapter);
    }

    private void setCountrySpinner() {
        ArrayList<String> spinnerList = new ArrayList<>();
        int selectedOption = 0;

        // Preselects an entry whose name matches the selected configuration ignoring case, or the
        // default entry when nothing is selected. The loop does not stop early, so the last match
        // wins. Example: [A, B default, C] with no selection gives index 1, a selection named "c"
        // gives index 2, and no match leaves index 0.
        if (JavaUtil.isValidList(configItems)) {
            for (int x = 0; x < configItems.size(); x++) {
                AppConfiguration item = configItems.get(x);
                if ((selectedConfiguration != null && selectedConfiguration.name != null && selectedConfiguration.name.equalsIgnoreCase(item.name)) || (selectedConfiguration == null && item.isDefault)) {
                    selectedOption = x;
                }
                spinnerList.add(item.name);
            }
        }

        SpinnerAdapterInitial customSpinnerAdapter = new SpinnerAdapterInitial(spinnerList, themeModel, "registration_tag");
        countrySpinner.setAdapter(customSpinnerAdapter);
        countrySpinner.setSelection(selectedOption);

        // The country row is hidden when there is at most one configuration to choose from.
        isCountryHidden = configItems == null || configItems.size() <= 1;
        countryLabel.setVisibility(isCountryHidden ? View.GONE : View.VISIBLE);
        rlCountry.setVisibility(isCountryHidden ? View.GONE : View.VISIBLE);
        countrySpinner.setVisibility(isCountryHidden ? View.GONE : View.VISIBLE);
    }
}
