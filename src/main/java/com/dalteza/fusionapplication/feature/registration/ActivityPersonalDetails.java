/*
 * Registration screen that collects first name, last name and e-mail. It checks them in a fixed
 * order, shows the first failure as an error, and on success starts ActivityMobile with the values
 * and the tenant index received from ActivityChooseTenant. The Continue button is handled by a
 * 3-second throttled click subscription made in onResume and disposed in onPause. The progress bar
 * and the tenant's allowed e-mail domains depend on state saved or chosen on the previous screen.
 */
package com.dalteza.fusionapplication.feature.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class ActivityPersonalDetails extends BaseRegistrationActivity {
    private CustomTextView btn_continue;
    private BuildingDataModel buildingDataModel;

    @Nullable
    private Disposable disposable;
    private String email;
    private CustomEditText etEmail;
    private CustomEditText etFirstName;
    private CustomEditText etLastName;
    private String firstName;
    private String lastName;
    /**
     * Index into tenantList read from the Intent. It is 0 when the extra is missing, and the
     * domain check skips it when negative.
     */
    private int tenantPosition;

    @NonNull
    public static Intent getIntent(@NonNull Context context, int pos) {
        Intent intent = new Intent(context, ActivityPersonalDetails.class);
        // This key must match the one read in getDataFromIntent.
        intent.putExtra("tenantPosition", pos);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        getDataFromIntent();
        initializeControls();
        AnalyticsUtil.trackScreensForFb(this, ScreenName.REGISTER_DETAILS.getKey());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Disposable disposable = this.disposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.disposable.dispose();
            this.disposable = null;
        }
    }

    private void initializeControls() {
        setMainLayoutBackground();
        this.etFirstName = findViewById(R.id.etFirstName);
        this.etFirstName.syncTextColors("registration_tag");
        // setFilters replaces any filters set in the layout with this single filter; the last name
        // field below gets the same treatment.
        this.etFirstName.setFilters(new InputFilter[]{JavaUtil.filterChineseChar(this.etFirstName)});
        this.etLastName = findViewById(R.id.etLastName);
        this.etLastName.syncTextColors("registration_tag");
        this.etLastName.setFilters(new InputFilter[]{JavaUtil.filterChineseChar(this.etLastName)});
        this.etEmail = findViewById(R.id.etEmail);
        this.etEmail.syncTextColors("registration_tag");
        ((CustomTextView) findViewById(R.id.email_address_label)).setText(getString(R.string.your_email_address));
        ProgressBar progressBar = findViewById(R.id.regoProgressBar);
        // Reads the pin flag saved by ActivityChooseTenant on a match; when it is set, the bar
        // starts at 80.
        if (this.sharedPrefWrapper.getTenancyPinEnabledStatus()) {
            progressBar.setProgress(80);
        }
        this.btn_continue = findViewById(R.id.btn_continue);
    }

    private void getDataFromIntent() {
        this.buildingDataModel = cbreConfig.getBuildingData();
        this.tenantPosition = getIntent().getIntExtra("tenantPosition", 0);
    }

    private void validateData() {
        this.firstName = this.etFirstName.getText().toString();
        this.lastName = this.etLastName.getText().toString();
        // Only the e-mail is trimmed and lowercased with the default locale. The names are not
        // trimmed, so spaces count toward their two-character minimum.
        this.email = this.etEmail.getText().toString().trim().toLowerCase(Locale.getDefault());
        if (this.firstName.equals("")) {
            showError(getString(R.string.toast_enter_first_name));
            return;
        }
        if (this.firstName.length() < 2) {
            showError(getString(R.string.toast_atleast_char));
            return;
        }
        if (this.lastName.equals("")) {
            showError(getString(R.string.toast_enter_last_name));
            return;
        }
        if (this.lastName.length() < 2) {
            showError(getString(R.string.toast_atleast_char));
            return;
        }
        if (this.email.equals("")) {
            showError(getString(R.string.toast_enter_email));
            return;
        }
        if (!Pattern.matches("[a-zA-Z0-9.!#$%&'*+-/=?^_`{|}~]+@[A-Za-z0-9.-]+\\.+[a-z.]+", this.email)) {
            showError(getString(R.string.toast_valid_email));
            return;
        }
        if (!Pattern.matches("[a-zA-Z0-9.!#$%&'*+-/=?^_`{|}~]+@[A-Za-z0-9.-]+\\.+[a-z.]+", this.email)) {
            startMobileActivity();
            return;
        }
        // The tenant may restrict registration to its own e-mail domains
        String domainName = this.email.substring(this.email.lastIndexOf("@"));
        int i = this.tenantPosition;
        // An empty domainList accepts any domain; otherwise the exact string must be in the list,
        // and the e-mail field is focused on failure.
        if (i >= 0 && this.buildingDataModel.tenantList.get(i).domainList.size() != 0 && !this.buildingDataModel.tenantList.get(this.tenantPosition).domainList.contains(domainName)) {
            showError(getString(R.string.toast_work_email));
            this.etEmail.setSelected(true);
            this.etEmail.requestFocus();
            return;
        }
        startMobileActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The last-step flag is cleared each time this screen resumes.
        this.sharedPrefWrapper.saveIsLastStepOfRegistration(false);
        // Only the first click in each 3-second window runs validateData.
        this.disposable = RxView.clicks(this.btn_continue).throttleFirst(3L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> validateData());
    }

    private void startMobileActivity() {
        // The fields were filled by validateData just before this call, so ActivityMobile receives
        // the validated values.
        startActivityWithSceneTransitionAnimation(ActivityMobile.getIntent(this, this.tenantPosition, this.firstName, this.lastName, this.email));
    }
}
