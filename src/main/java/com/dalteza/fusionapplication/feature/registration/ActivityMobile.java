/*
 * Collects the mobile number and policy consents that finish registration, then drives a chain of
 * server calls that ends by opening the main screen. Consent checkboxes are built from the saved
 * policies, and each toggle is saved and rechecks whether continue may be pressed. Pressing
 * continue validates the number, syncs the policies, and then requests user creation. Results come
 * back through the shared observers into update(), where each result starts the next request: user
 * creation leads to the listing request, building data to the theme request, and the theme to the
 * auth request. A successful auth result saves the user and opens the main screen.
 */
package com.dalteza.fusionapplication.feature.registration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.common.base.provider.PolicyProvider;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.PolicyCheckboxLayout;
import com.dalteza.fusionapplication.customview.spinner.SpinnerAdapterInitial;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.AuthModel;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.ThemeModelResponse;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.data.model.response.ResponseModel;
import com.dalteza.fusionapplication.data.policy.Policies;
import com.dalteza.fusionapplication.data.policy.Policy;
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils;
import com.dalteza.fusionapplication.feature.legal.MultiTermsActivity;
import com.dalteza.fusionapplication.feature.legal.TermsModalActivity;
import com.dalteza.fusionapplication.managers.APIManager;
import com.dalteza.fusionapplication.observer.BuildingDataObserver;
import com.dalteza.fusionapplication.observer.CreateUserObserver;
import com.dalteza.fusionapplication.observer.ThemeObserver;
import com.dalteza.fusionapplication.observer.ValidateObserver;
import com.dalteza.fusionapplication.utility.AppUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Listens to four shared java.util.Observable instances, so one update() callback receives results
 * for every step of the registration chain.
 */
public class ActivityMobile extends BaseRegistrationActivity implements Observer {
    private CustomEditText etMobile;
    /**
     * deviceID is filled when the create-user request is built and read again when the user
     * details are saved.
     */
    private String mobileNumber, firstName, lastName, email, deviceID;
    private Spinner spinnerCountryCode;
    private ProgressBar progressBar_profile;
    /**
     * Index into the building's tenant list; a negative value means no tenant, so tenantid and
     * domainList are left out.
     */
    private int tenantPosition;
    private AuthModel authModel;
    private CustomTextView btn_continue;
    private BuildingDataModel buildingDataModel;

    private Policies policies;
    private PolicyProvider policyProvider;
    private PolicyCheckboxLayout marketingPolicy;

    private PolicyCheckboxLayout privacyPolicy;
    private PolicyCheckboxLayout generalVendorPolicy;
    private PolicyCheckboxLayout vendorsPolicy;
    private PolicyCheckboxLayout termPolicy;

    private CustomTextView policyReminderText;
    /**
     * Cleared just before the vendors checkbox is set in code, so its listener can skip that one
     * event; the listener sets it back to true after every call.
     */
    private boolean checkboxUserInteraction = true;

    /**
     * Holds the continue-button click subscription between onResume and onPause.
     */
    @Nullable
    private Disposable disposable;

    @NonNull
    public static Intent getIntent(
            @NonNull Context context,
            int tenantPosition,
            @Nullable String first_name,
            @Nullable String last_name,
            @Nullable String email
    ) {
        // The extra keys must match the ones read in getDataFromIntent, or the values arrive as
        // null or 0.
        Intent intent = new Intent(context, ActivityMobile.class);

        intent.putExtra("tenantPosition", tenantPosition);
        intent.putExtra("first_name", first_name);
        intent.putExtra("last_name", last_name);
        intent.putExtra("email", email);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mobile);

        // Must run before initializeControls, which reads buildingDataModel, policies and
        // policyProvider set here.
        getDataFromIntent();
        initializeControls();

        AnalyticsUtil.trackScreensForFb(this, ScreenName.REGISTER_T_C.getKey());
    }

    /**
     * Registered in onResume and removed in onDestroy, so update() only receives results while this
     * screen is registered.
     */
    private void addObserver() {
        // Observable.addObserver skips an observer already in its set, so calling this on every
        // resume does not cause duplicate callbacks.
        BuildingDataObserver.getSharedInstance().addObserver(this);
        CreateUserObserver.getSharedInstance().addObserver(this);
        ThemeObserver.getSharedInstance().addObserver(this);
        ValidateObserver.getSharedInstance().addObserver(this);
    }

    @SuppressWarnings("ConstantConditions")
    private void initializeControls() {
        progressBar_profile = findViewById(R.id.progressBar_profile);
        progressBar_profile.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

        setMainLayoutBackground();

        btn_continue = findViewById(R.id.btn_continue);

        // Also looks up etMobile and wires every consent checkbox, so the continue button's
        // enabled state is set before the spinner exists.
        initPolicyLayout();

        List<String> listCountries = new ArrayList<>();
        int initialPosition = 0;

        // Builds one "ISO code" label per country so that spinner positions match list indices,
        // which later code relies on when it reads the selected country code back by position.
        if (buildingDataModel.listCountryCode != null && buildingDataModel.listCountryCode.size() > 0) {
            for (int i = 0; i < buildingDataModel.listCountryCode.size(); i++) {
                listCountries.add(buildingDataModel.listCountryCode.get(i).countryISO + " " + buildingDataModel.listCountryCode.get(i).countryCode);
                // The match ignores case and the loop does not stop at it, so the last matching
                // country wins; with no match the spinner starts at 0.
                if (buildingDataModel.listCountryCode.get(i).countryCode.equalsIgnoreCase(buildingDataModel.mobilePrefix)) {
                    initialPosition = i;
                }
            }
        }
        SpinnerAdapterInitial adapter_country = new SpinnerAdapterInitial(listCountries, themeModel, "registration_tag");
        spinnerCountryCode = findViewById(R.id.spinnerCountry);

        // Tints the spinner with the registration text colour when the theme has one, otherwise
        // with mobileDark.
        spinnerCountryCode.getBackground().setColorFilter(themeModel.stylesheet_registration_text_color != null ? themeModel.stylesheet_registration_text_color : themeModel.mobileDark, PorterDuff.Mode.SRC_ATOP);
        spinnerCountryCode.setAdapter(adapter_country);
        spinnerCountryCode.setSelection(initialPosition, true);

    }

    private void initPolicyLayout() {
        etMobile = findViewById(R.id.etMobile);
        etMobile.syncTextColors("registration_tag");

        // Reloads policies from the provider so the checkboxes show the latest saved acceptances.
        policies = policyProvider.getPolicies();
        policyReminderText = findViewById(R.id.policy_reminder_text);

        termPolicy = findViewById(R.id.term_policy);
        if (policies.termsPolicy != null) {
            termPolicy.setVisibility(View.VISIBLE);
            // Building-supplied text wins; otherwise the label is the "agree to the" string
            // followed by the policy title, and the mandatory flag is passed to
            // createPolicyString.
            String termsPolicyText = JavaUtil.isValidStr(buildingDataModel.regTermsText)
                    ? buildingDataModel.regTermsText : getString(R.string.agree_to_the) + " " + policies.termsPolicy.title;

            termPolicy.setPolicyText(Utility.createPolicyString(termsPolicyText, policies.termsPolicy.isMandatory));
            termPolicy.setUnderline();
        } else {
            termPolicy.setVisibility(View.GONE);
        }

        privacyPolicy = findViewById(R.id.privacy_policy);
        if (policies.privacyPolicy != null) {
            privacyPolicy.setVisibility(View.VISIBLE);

            String privacyPolicyText = JavaUtil.isValidStr(buildingDataModel.regPrivacyText)
                    ? buildingDataModel.regPrivacyText : getString(R.string.agree_to_the) + " " + policies.privacyPolicy.title;

            privacyPolicy.setPolicyText(Utility.createPolicyString(privacyPolicyText, policies.privacyPolicy.isMandatory));
            privacyPolicy.setUnderline();
        } else {
            privacyPolicy.setVisibility(View.GONE);
        }

        generalVendorPolicy = findViewById(R.id.general_vendor_policy);
        if (policies.generalVendorPolicy != null) {
            generalVendorPolicy.setVisibility(View.VISIBLE);

            String generalVendorPolicyText = JavaUtil.isValidStr(buildingDataModel.regGeneralVendorText)
                    ? buildingDataModel.regGeneralVendorText : getString(R.string.agree_to_the) + " " + policies.generalVendorPolicy.title;

            generalVendorPolicy.setPolicyText(Utility.createPolicyString(generalVendorPolicyText, policies.generalVendorPolicy.isMandatory));
            generalVendorPolicy.setUnderline();
        } else {
            generalVendorPolicy.setVisibility(View.GONE);
        }

        vendorsPolicy = findViewById(R.id.vendors_policy);
        // Shown only when individual vendor policies exist, and its text is used as is, without
        // createPolicyString.
        if (policies.hasIndividualVendorPolicy()) {
            vendorsPolicy.setVisibility(View.VISIBLE);

            String vendorsPolicyText = JavaUtil.isValidStr(buildingDataModel.regIndividualVendorsText)
                    ? buildingDataModel.regIndividualVendorsText : getString(R.string.vendors);
            vendorsPolicy.setPolicyText(vendorsPolicyText);
            vendorsPolicy.setUnderline();
        } else {
            vendorsPolicy.setVisibility(View.GONE);
        }

        marketingPolicy = findViewById(R.id.marketing_policy);
        if (policies.marketingPolicy != null) {
            marketingPolicy.setVisibility(View.VISIBLE);
            String marketingPolicyText = JavaUtil.isValidStr(buildingDataModel.regMarketingText)
                    ? buildingDataModel.regMarketingText : getString(R.string.marketing_policy_default_text);
            marketingPolicy.setPolicyText(Utility.createPolicyString(marketingPolicyText, policies.marketingPolicy.isMandatory));


            // Marketing is underlined only when it has a link, matching its click handler, which
            // opens terms only in that case.
            if (JavaUtil.isValidStr(policies.marketingPolicy.link)) {
                marketingPolicy.setUnderline();
            }
        } else {
            marketingPolicy.setVisibility(View.GONE);
        }

        // The term, privacy, general vendor and marketing listeners follow one pattern: record
        // acceptance, save through the provider, re-evaluate continue, and track a T_C event with
        // the policy id only when checked.
        termPolicy.setOnPolicyClickListener(new PolicyCheckboxLayout.OnPolicyClickListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                policies.termsPolicy.accept(isChecked);
                policyProvider.savePolicies(policies);
                handleButtonContinue();

                if (isChecked) {
                    configureEventTrack(policies.termsPolicy.id);
                }
            }

            @Override
            public void onPolicyClicked() {
                launchTermsActivity(policies.termsPolicy);
            }
        });

        privacyPolicy.setOnPolicyClickListener(new PolicyCheckboxLayout.OnPolicyClickListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                policies.privacyPolicy.accept(isChecked);
                policyProvider.savePolicies(policies);
                handleButtonContinue();

                if (isChecked) {
                    configureEventTrack(policies.privacyPolicy.id);
                }
            }

            @Override
            public void onPolicyClicked() {
                launchTermsActivity(policies.privacyPolicy);
            }
        });

        generalVendorPolicy.setOnPolicyClickListener(new PolicyCheckboxLayout.OnPolicyClickListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                policies.generalVendorPolicy.accept(isChecked);
                policyProvider.savePolicies(policies);
                handleButtonContinue();

                if (isChecked) {
                    configureEventTrack(policies.generalVendorPolicy.id);
                }
            }

            @Override
            public void onPolicyClicked() {
                launchTermsActivity(policies.generalVendorPolicy);
            }
        });

        vendorsPolicy.setOnPolicyClickListener(new PolicyCheckboxLayout.OnPolicyClickListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                // A user toggle accepts or declines the general vendor policy together with all
                // individual vendor policies, then refreshes the reminder count and the button.
                if (checkboxUserInteraction) {
                    policies.batchOperateGeneralAndVendorPolicies(isChecked);
                    policyProvider.savePolicies(policies);
                    updateVendorPolicyReminderText();
                    handleButtonContinue();
                }

                // Reset on every call, so the suppression set in onActivityResult covers a single
                // change event.
                checkboxUserInteraction = true;
            }

            @Override
            public void onPolicyClicked() {
                // With individual vendor policies a multi-terms screen opens for a result;
                // otherwise the general vendor terms open.
                if (policies.hasIndividualVendorPolicy()) {
                    launchMultiTermsActivity();
                } else {
                    launchTermsActivity(policies.generalVendorPolicy);
                }
            }
        });

        marketingPolicy.setOnPolicyClickListener(new PolicyCheckboxLayout.OnPolicyClickListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                policies.marketingPolicy.accept(isChecked);
                policyProvider.savePolicies(policies);
                handleButtonContinue();

                if (isChecked) {
                    configureEventTrack(policies.marketingPolicy.id);
                }
            }

            @Override
            public void onPolicyClicked() {
                if (JavaUtil.isValidStr(policies.marketingPolicy.link)) {
                    launchTermsActivity(policies.marketingPolicy);
                }
            }
        });

        // Checked states are restored from saved acceptances after the listeners are attached; a
        // hidden policy (null) is shown unchecked.
        termPolicy.setChecked(policies.termsPolicy != null && policies.termsPolicy.accepted());
        privacyPolicy.setChecked(policies.privacyPolicy != null && policies.privacyPolicy.accepted());
        generalVendorPolicy.setChecked(policies.generalVendorPolicy != null && policies.generalVendorPolicy.accepted());
        vendorsPolicy.setChecked(policies.allIndividualVendorPoliciesAccepted());

        // Called directly so the reminder and button reflect the restored state whatever the
        // listeners did.
        updateVendorPolicyReminderText();
        handleButtonContinue();

        setAsteriskExplanation();
    }

    private void setAsteriskExplanation() {
        CustomTextView textView = findViewById(R.id.tv_asterisk_explanation);
        // Only terms, privacy and general vendor count here; a mandatory marketing policy alone
        // does not show the explanation.
        if ((policies.termsPolicy != null && policies.termsPolicy.isMandatory)
                || (policies.privacyPolicy != null && policies.privacyPolicy.isMandatory)
                || (policies.generalVendorPolicy != null && policies.generalVendorPolicy.isMandatory)) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void updateVendorPolicyReminderText() {
        // For example, with 5 vendor policies and 2 accepted, the reminder is formatted with 2 and
        // 5; it hides once all are accepted.
        int totalVendorPolicies = policies.totalVendorsPolicies();
        if (policies.allIndividualVendorPoliciesAccepted()) {
            policyReminderText.setVisibility(View.GONE);
        } else {
            String reminder = getString(R.string.policies_accepted,
                    policies.totalAcceptedVendorPolicies(), totalVendorPolicies);
            policyReminderText.setText(reminder);
            policyReminderText.setVisibility(View.VISIBLE);
        }
    }

    private void launchTermsActivity(Policy policy) {
        startActivity(TermsModalActivity.createIntent(this, policy, TermsModalActivity.Mode.READ));
    }

    private void launchMultiTermsActivity() {
        // Request code 120 is the only one onActivityResult acts on.
        startActivityForResult(MultiTermsActivity.createIntent(this, MultiTermsActivity.Mode.READ), 120);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or other results leave the checkbox and cached policies untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 120) {
                // Replaces the cached policies with what the provider now holds, so later saves do
                // not write back an older copy.
                policies = policyProvider.getPolicies();

                if (vendorsPolicy != null) {
                    boolean allVendorPoliciesAreAccepted = policies.allIndividualVendorPoliciesAccepted();

                    // The checkbox is only set when it differs, so no change event fires when it
                    // already matches.
                    if (vendorsPolicy.isChecked() != allVendorPoliciesAreAccepted) {
                        // Programmatic change: the check listener must not treat it as a user action
                        checkboxUserInteraction = false;

                        vendorsPolicy.setChecked(allVendorPoliciesAreAccepted);
                    }

                    updateVendorPolicyReminderText();
                }
            }
        }
    }

    /**
     * Each visible mandatory policy must be checked for continue to be enabled; optional ones
     * never block it, and the vendors checkbox is not considered. Once one check fails, later
     * checks and their screen tracking are skipped: with terms mandatory and unchecked, isEnabled
     * becomes false and privacy, vendor and marketing are not examined.
     */
    private void handleButtonContinue() {
        boolean isEnabled = true;

        if (termPolicy.getVisibility() == View.VISIBLE && policies.termsPolicy != null) {
            isEnabled = termPolicy.isChecked() || !policies.termsPolicy.isMandatory;

            // Tracks a screen on every re-evaluation, so each checkbox toggle can log these
            // screens again.
            AnalyticsUtil.trackScreensForFb(this, ScreenName.T_C_GENERAL.getKey());
        }

        if (isEnabled && privacyPolicy.getVisibility() == View.VISIBLE && policies.privacyPolicy != null) {
            isEnabled = privacyPolicy.isChecked() || !policies.privacyPolicy.isMandatory;

            AnalyticsUtil.trackScreensForFb(this, ScreenName.T_C_PRIVACY.getKey());
        }

        if (isEnabled && generalVendorPolicy.getVisibility() == View.VISIBLE && policies.generalVendorPolicy != null) {
            isEnabled = generalVendorPolicy.isChecked() || !policies.generalVendorPolicy.isMandatory;

            AnalyticsUtil.trackScreensForFb(this, ScreenName.T_C_VENDOR.getKey());
        }

        if (isEnabled && marketingPolicy.getVisibility() == View.VISIBLE && policies.marketingPolicy != null) {
            isEnabled = marketingPolicy.isChecked() || !policies.marketingPolicy.isMandatory;
        }

        btn_continue.setEnabled(isEnabled);
    }

    private void getDataFromIntent() {
        // cbreConfig and sharedPrefWrapper are inherited from the base activity; building data
        // comes from the saved config, not from the intent.
        buildingDataModel = cbreConfig.getBuildingData();

        policyProvider = PolicyProvider.getInstance();
        policies = policyProvider.getPolicies();

        // Defaults to 0, the first tenant, when the extra is missing.
        tenantPosition = getIntent().getIntExtra("tenantPosition", 0);

        firstName = getIntent().getStringExtra("first_name");
        lastName = getIntent().getStringExtra("last_name");
        email = getIntent().getStringExtra("email");
    }

    private void validateData() {
        mobileNumber = etMobile.getText().toString();

        // Rejects an empty number first; then, with mobileMin 8 and mobileMax 10, a 7-digit number
        // fails and 8 to 10 digits pass. When there is no building data the length check is
        // skipped.
        if (mobileNumber.equals("")) {
            showError(getString(R.string.enter_mobile_number));
        } else if (buildingDataModel != null && (mobileNumber.length() < buildingDataModel.mobileMin || mobileNumber.length() > buildingDataModel.mobileMax)) {
            showError(getString(R.string.enter_valid_mobile_number));
        } else {
            Utility.ifNetworkConnected(this, () -> {
                // Policies are synced before the user is created, and a sync error shows its
                // message and stops the chain.
                policyProvider.saveAndSyncToServer(policies, new RequestListener<String>() {
                    @Override
                    public void onError(@NonNull ErrorResponse errorResponse) {
                        showError(errorResponse.errorMessage);
                    }

                    @Override
                    public void onSuccess(@Nullable String data) {
                        // The create-user request is sent before the in-registration flag is
                        // saved.
                        makeCallToCreateUserAPI();
                        sharedPrefWrapper.saveIsInRegistration(true);
                    }
                });
            });
        }
    }

    private void makeCallToCreateUserAPI() {
        // The visible progress bar makes the continue click handler ignore presses until a result
        // hides it again.
        progressBar_profile.setVisibility(View.VISIBLE);

        deviceID = cbreConfig.getAppUUID();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("first_name", firstName);
            jsonObject.put("last_name", lastName);
            jsonObject.put("email_address", email);
            // The country code is read by spinner position from the list the spinner labels were
            // built from; an empty list makes get throw, which the catch below turns into an error
            // message.
            jsonObject.put("mobile_prefix", buildingDataModel.listCountryCode.get(spinnerCountryCode.getSelectedItemPosition()).countryCode);
            if (tenantPosition >= 0) {
                // Looks up the tenant by the position passed in the intent; an index out of range
                // also lands in the catch.
                jsonObject.put("tenantid", buildingDataModel.tenantList.get(tenantPosition).companyID);
            }
            jsonObject.put("buildingid", buildingDataModel.buildingID);
            jsonObject.put("device_token", deviceID);
            jsonObject.put("mobile_number", mobileNumber);
            jsonObject.put("device_type", "android");
        } catch (Exception e) {
            Timber.d(e);
            showError(getString(R.string.error));
            progressBar_profile.setVisibility(View.GONE);
            return;
        }

        APIManager.getSharedInstance().makeCreateUserAPIRequest(this, jsonObject, false);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void update(Observable o, Object data) {
        // A null result from any observer is treated as a failure for whichever step is running.
        if (data == null) {
            showError(getString(R.string.error));
            progressBar_profile.setVisibility(View.GONE);
            return;
        }

        if (o instanceof CreateUserObserver) {
            ResponseModel responseModel = (ResponseModel) data;
            // Status is compared ignoring case; any non-error status counts as success and clears
            // both registration flags.
            if (responseModel.status.equalsIgnoreCase("error")) {
                showError(responseModel.message);
                progressBar_profile.setVisibility(View.GONE);
            } else {
                sharedPrefWrapper.saveIsLastStepOfRegistration(false);
                sharedPrefWrapper.saveIsInRegistration(false);

                // Only status code 1002 carries an auth token, read from user_profile inside the
                // data JSON; if parsing fails the token stays null and no user details are saved
                // here.
                if (JavaUtil.isValidStr(responseModel.statusCode) && responseModel.statusCode.equals("1002")) {
                    String authToken = null;

                    try {
                        authToken = new JSONObject(((ResponseModel) data).data).getJSONObject("user_profile").getString(AppConsts.API_KEYS.APP_AUTH_KEY.getKey());
                    } catch (Exception e) {
                        Timber.d(e);
                    }

                    if (authToken != null) {
                        UserModel userModel = new UserModel();

                        userModel.authToken = authToken;

                        cbreConfig.saveUserDetails(userModel);
                    }
                }

                // The listing request runs whether or not a token was found.
                callListingAPI();
            }
        }

        if (o instanceof BuildingDataObserver) {
            // Replaces the building data used by later steps, including the id sent with the theme
            // request and the limits saved with the user.
            buildingDataModel = (BuildingDataModel) data;

            if (buildingDataModel.status.equalsIgnoreCase("error")) {
                showError(buildingDataModel.message);
                progressBar_profile.setVisibility(View.GONE);
            } else {
                AppUtil.saveUserProfile(cbreConfig, buildingDataModel.userFirstName, buildingDataModel.userLastName,
                        buildingDataModel.userMobileNumber, buildingDataModel.userEmail, buildingDataModel.userCanToggleBuilding);
                // The data is sanitised before it is saved, so the config keeps the sanitised
                // copy.
                AppUtil.sanitiseBuildingData(buildingDataModel);
                cbreConfig.saveBuildingData(buildingDataModel);

                makeCallToThemeAPI();
            }
        }

        if (o instanceof ThemeObserver) {
            // Hidden on every theme result, success or error, which reopens the continue button to
            // clicks while the auth request runs.
            progressBar_profile.setVisibility(View.GONE);

            ThemeModelResponse responseModel = (ThemeModelResponse) data;

            if (responseModel.status.equalsIgnoreCase("error")) {
                showError(responseModel.message);
            } else {
                if (responseModel.data != null) {
                    // Theme is applied and saved only when the response has data; auth is
                    // requested either way on a non-error result.
                    themeModel = responseModel.data.toThemeModel(this, false);
                    cbreConfig.saveTheme(responseModel.data);
                }

                makeCallToAuthAPI();
            }
        }

        if (o instanceof ValidateObserver) {
            authModel = (AuthModel) data;

            // Only a success status proceeds; any other auth status ends the chain without an
            // error message.
            if (authModel.status.equalsIgnoreCase("success")) {
                UserModel userModel = cbreConfig.getUserDetails();
                userModel.isEmailValidated = authModel.isEmailValidated;
                cbreConfig.saveUserDetails(userModel);

                setUserData();
            }
        }
    }

    // API
    private void makeCallToAuthAPI() {
        // Nothing is sent when there is no network; what Utility.ifNetworkConnected does then is
        // up to that method.
        Utility.ifNetworkConnected(this, () -> APIManager.getSharedInstance().makeAuthAPIRequest(this));
    }

    private void callListingAPI() {
        Utility.ifNetworkConnected(this, () -> {
            JSONObject jsonObject = new JSONObject();

            try {
                // A JSON failure is only logged, and the request is still sent with whatever
                // fields were added.
                jsonObject.put("buildingid", buildingDataModel.buildingID);
            } catch (JSONException e) {
                Timber.e(e);
            }

            APIManager.getSharedInstance().makeListingAPIRequest(this, jsonObject, "fromMobile");
        });
    }

    public void setUserData() {

        // The display name is first and last joined by a space; an absent name extra appears as
        // the text null through string concatenation.
        saveDataInSharedPreferences(firstName + " " + lastName, mobileNumber, email);
        // The building's Dallanex registration decides whether Dallanex is initialised or BLE is
        // closed.
        if (buildingDataModel.isDallanexRegisteredUser) {
            DallanexUtils.init(getApplication());
        } else {
            DallanexUtils.closeBLE();
        }
        startApplication();
    }

    protected void startApplication() {
        Intent i = new Intent(this, MainActivity.class);
        // Saves email validation from the auth result kept by update(), so this expects the auth
        // step to have run first.
        cbreConfig.saveEmailValidation(authModel);
        // Clearing the task removes the registration screens from the back stack before the main
        // screen opens.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    private void saveDataInSharedPreferences(String name, String number, String email) {
        // Updates the stored user details in place, keeping fields such as the auth token saved
        // earlier.
        UserModel userModel = cbreConfig.getUserDetails();
        userModel.deviceID = deviceID;
        userModel.name = name;
        userModel.firstName = firstName;
        userModel.lastName = lastName;
        userModel.mobilePrefix = spinnerCountryCode.getSelectedItem().toString();
        userModel.mobileMin = buildingDataModel.mobileMin;
        userModel.mobileMax = buildingDataModel.mobileMax;
        // Overwrites the spinner label set above with the selected entry's country code, so the
        // stored prefix is the code alone.
        userModel.mobilePrefix = buildingDataModel.listCountryCode.get(spinnerCountryCode.getSelectedItemPosition()).countryCode;
        userModel.mobileNumber = number;
        userModel.emailAddress = email;

        if (tenantPosition >= 0) {
            // The domain list comes from the chosen tenant and is left unchanged when no tenant
            // was chosen.
            userModel.domainList = buildingDataModel.tenantList.get(tenantPosition).domainList;
        }

        cbreConfig.saveUserDetails(userModel);
        configureEventTrack("login");
    }

    private void configureEventTrack(String orderId) {
        Bundle bundle = new Bundle();
        String eventName = "login";

        // "login", in any case, logs a login event with an empty bundle; any other value is taken
        // as a policy id, logged under the T_C event as ITEM_ID.
        if (!orderId.equalsIgnoreCase("login")) {
            eventName = EventName.T_C.getKey();
            bundle.putString(EventParameter.ITEM_ID.getKey(), orderId);
        }
        AnalyticsUtil.trackEventsForFb(this, eventName, bundle);
    }

    private void makeCallToThemeAPI() {
        Utility.ifNetworkConnected(this, () -> {
            JSONObject jsonObject = new JSONObject();
            try {
                // As with the listing request, a JSON failure is logged and the request goes out
                // anyway.
                jsonObject.put("clientid", AppConsts.clientID);
                jsonObject.put("buildingid", buildingDataModel.buildingID);
            } catch (JSONException e) {
                Timber.e(e);
            }

            APIManager.getSharedInstance().makeThemeAPIRequest(this, jsonObject);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Observers are removed only here, so results keep arriving in update() while the activity
        // is paused.
        removeObserver();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The click subscription is dropped on pause and rebuilt in onResume, so clicks while
        // paused are not handled.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        addObserver();

        // throttleFirst passes the first click and drops others for 3 seconds, and the progress
        // check below also ignores clicks while a request is running.
        disposable =
                RxView.clicks(btn_continue)
                        .throttleFirst(3, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            if (progressBar_profile.getVisibility() != View.VISIBLE) {
                                validateData();
                            }
                        });

        // Marks this screen as the last registration step whenever it is shown; a successful
        // create-user result clears it.
        sharedPrefWrapper.saveIsLastStepOfRegistration(true);
        // A dynamic registration link presses continue automatically, but only when the consents
        // allow it; the subscription above must exist first for the press to be handled. The flag
        // is cleared either way so it fires once.
        if (sharedPrefWrapper.getIsRegistrationDynamicInAction()) {
            if (btn_continue.isEnabled()) {
                btn_continue.performClick();
            }
            sharedPrefWrapper.saveIsRegistrationDynamicLinkInAction(false);
        }
    }

    private void removeObserver() {
        BuildingDataObserver.getSharedInstance().deleteObserver(this);
        CreateUserObserver.getSharedInstance().deleteObserver(this);
        ThemeObserver.getSharedInstance().deleteObserver(this);
        ValidateObserver.getSharedInstance().deleteObserver(this);
    }
}
