/*
 * Registration screen where the user types or picks a tenant (company, or apartment for two
 * clients) from the building's tenant list, then moves on to the next step. onCreate loads
 * building data, chooses the wording and builds the autocomplete field and its suggestion list. A
 * throttled click subscription made in onResume and dropped in onPause sends the trimmed text to
 * validateTenantName. validateTenantName sets tenantPosition, the matched index into tenantList,
 * and saves the tenant's pin flag. proceedToNextStep then starts either the tenancy PIN screen or
 * the personal details screen with that index.
 */
package com.dalteza.fusionapplication.feature.registration;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.common.consts.Config;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.feature.registration.tenancy.TenancyPinActivity;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActivityChooseTenant extends BaseRegistrationActivity {
    private CustomTextView btn_continue;
    private BuildingDataModel buildingDataModel;
    private String companyNameLabel;

    /**
     * Holds the Continue button subscription while the screen is resumed; it is null after
     * onPause.
     */
    @Nullable
    private Disposable disposable;
    private AutoCompleteTextView et_tenant;
    /**
     * Holds the suggestion names. A tenant can add two entries, so the count can exceed the number
     * of tenants.
     */
    private List<String> listCompanyName;
    /**
     * Index of the matched tenant in tenantList, or -1 after a failed match. It is passed on to
     * the next screen.
     */
    private int tenantPosition;
    private String toastTenantEmptyMessage;
    private String toastTenantNotFoundMessage;

    public static Intent getIntent(Context context) {
        return new Intent(context, ActivityChooseTenant.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_tenant);
        getIntentData();
        initDisplayStrings();
        initControls();
        AnalyticsUtil.trackScreensForFb(this, ScreenName.REGISTER_COMPANY.getKey());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The field is copied to a local before the check; the field itself is then disposed and
        // cleared, so a later onResume subscribes afresh.
        Disposable disposable = this.disposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.disposable.dispose();
            this.disposable = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // throttleFirst lets only the first click in each 3-second window through. For example,
        // two taps 1 second apart validate and navigate once. btn_continue and et_tenant must
        // already be set by initControls in onCreate.
        this.disposable = RxView.clicks(this.btn_continue).throttleFirst(3L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> validateTenantName(this.et_tenant.getText().toString().trim()));
    }

    private void getIntentData() {
        // Building data comes from cbreConfig, not from Intent extras. initControls dereferences
        // it, so it must be non-null.
        this.buildingDataModel = cbreConfig.getBuildingData();
    }

    private void initDisplayStrings() {
        // For these two clients, the label and both error toasts use apartment wording; all other
        // clients get company wording.
        if (Config.client == AppConsts.CLIENT.MELBOURNE_QUARTER || Config.client == AppConsts.CLIENT.THE_CAMELLIAS) {
            this.companyNameLabel = getString(R.string.enter_apartment_number);
            this.toastTenantEmptyMessage = getString(R.string.toast_apartment);
            this.toastTenantNotFoundMessage = getString(R.string.toast_match_apartment);
            return;
        }
        this.companyNameLabel = getString(R.string.your_company_name);
        this.toastTenantEmptyMessage = getString(R.string.toast_company);
        this.toastTenantNotFoundMessage = getString(R.string.toast_match_company);
    }

    private void initControls() {
        setMainLayoutBackground();
        ((TextView) findViewById(R.id.dummy_state)).setText(this.companyNameLabel);
        this.btn_continue = findViewById(R.id.btn_continue);
        AutoCompleteTextView autoCompleteTextView = findViewById(R.id.et_tenant);
        this.et_tenant = autoCompleteTextView;
        // Suggestions drop down only after clientHintChars characters have been typed.
        autoCompleteTextView.setThreshold(this.buildingDataModel.clientHintChars);
        if (this.themeModel != null && this.themeModel.stylesheet_registration_text_color != null) {
            this.et_tenant.setTextColor(this.themeModel.stylesheet_registration_text_color.intValue());
        }
        // The cursor takes the field's current text color, which may have just been replaced by
        // the theme color above.
        ViewExtensions.setCursorDrawableColor(this.et_tenant, this.et_tenant.getCurrentTextColor());
        final View guestContainer = findViewById(R.id.guestContainer);
        final View screenContainer = findViewById(R.id.screenContainer);
        // The listener gets both containers so the system-bar insets can be applied as margins
        // when they arrive.
        ViewCompat.setOnApplyWindowInsetsListener(screenContainer, (view, windowInsetsCompat) -> applySystemBarInsets(guestContainer, screenContainer, view, windowInsetsCompat));
        CustomTextView guestVisitor = findViewById(R.id.guest_visitor);
        CustomTextView guestAccess = findViewById(R.id.guest_access);
        // Guest access is offered only when the building has a visitor tenant name.
        // Otherwise both guest views are set to 8 (View.GONE) and take no space.
        boolean hasVisitorTenant = JavaUtil.isValidStr(this.buildingDataModel.visitorTenantName);
        if (hasVisitorTenant) {
            guestAccess.setOnClickListener(this::onGuestAccessClicked);
        } else {
            guestAccess.setVisibility(8);
            guestVisitor.setVisibility(8);
        }
        this.listCompanyName = new ArrayList<>();
        // With exactly one tenant, its preferred name becomes the only suggestion and is
        // prefilled, and tenantPosition is set to 0.
        if (this.buildingDataModel.tenantList.size() == 1) {
            CompanyModel companyModel = this.buildingDataModel.tenantList.get(0);
            this.listCompanyName.add(companyModel.getPreferredName());
            this.et_tenant.setText(companyModel.getPreferredName());
            this.tenantPosition = 0;
        } else {
            for (CompanyModel company : this.buildingDataModel.tenantList) {
                // When the display name and company name are both valid and differ ignoring case,
                // both are offered. For example, "Acme Labs" and "Acme Pty Ltd" give two entries.
                // Otherwise only the preferred name is added, and only if it is valid.
                if (JavaUtil.isValidStr(company.companyDisplayName) && JavaUtil.isValidStr(company.companyName) && !company.companyDisplayName.equalsIgnoreCase(company.companyName)) {
                    this.listCompanyName.add(company.companyDisplayName);
                    this.listCompanyName.add(company.companyName);
                } else if (JavaUtil.isValidStr(company.getPreferredName())) {
                    this.listCompanyName.add(company.getPreferredName());
                }
            }
            // With only the visitor tenant and one other name, prefill the other one
            if (this.listCompanyName.size() == 2 && hasVisitorTenant) {
                for (String str : this.listCompanyName) {
                    // Takes the first name that is not the visitor tenant. For example, with
                    // ["Visitors", "Acme"] and a visitor name of "visitors", "Acme" is prefilled.
                    if (!str.equalsIgnoreCase(this.buildingDataModel.visitorTenantName)) {
                        this.et_tenant.setText(str);
                        break;
                    }
                }
            }
        }
        this.et_tenant.setOnItemClickListener((adapterView, view, i, j) -> ViewExtensions.hideKeyboard(this.et_tenant));
        if (this.themeModel != null) {
            // The drop-down background uses the registration top color and falls back to
            // mobileLight when that color is null.
            this.et_tenant.setDropDownBackgroundDrawable(new ColorDrawable(this.themeModel.stylesheet_registration_top_color != null ? this.themeModel.stylesheet_registration_top_color.intValue() : this.themeModel.mobileLight));
        }
        // A negative vertical offset draws the suggestion list 50 pixels higher than its default
        // anchor position.
        this.et_tenant.setDropDownVerticalOffset(-50);
        // Each row is recolored to match the theme. The text falls back to -1, the ARGB int for
        // opaque white.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_initial, this.listCompanyName) {
            @Override
            public View getView(int pos, View convertView, ViewGroup parent) {
                View view = super.getView(pos, convertView, parent);
                if (ActivityChooseTenant.this.themeModel != null) {
                    CustomTextView customTextView = view.findViewById(R.id.tv_spinner);
                    customTextView.setBackgroundColor(ActivityChooseTenant.this.themeModel.stylesheet_registration_top_color != null ? ActivityChooseTenant.this.themeModel.stylesheet_registration_top_color.intValue() : ActivityChooseTenant.this.themeModel.mobileLight);
                    customTextView.setTextColor(ActivityChooseTenant.this.themeModel.stylesheet_registration_text_color != null ? ActivityChooseTenant.this.themeModel.stylesheet_registration_text_color.intValue() : -1);
                }
                return view;
            }
        };
        this.et_tenant.setAdapter(arrayAdapter);
        this.et_tenant.setOnClickListener(view -> this.et_tenant.setAdapter(arrayAdapter));
    }

    // Keeps the guest buttons and the screen content clear of the system bars
    private static WindowInsetsCompat applySystemBarInsets(View guestButtonContainer, View root, View v, WindowInsetsCompat insets) {
        // The guest container's bottom margin becomes the bottom system-bar inset and the root's
        // top margin becomes the top inset. For example, a 24px status bar and a 48px navigation
        // bar give topMargin 24 and bottomMargin 48. Both views must have MarginLayoutParams or
        // the casts throw.
        Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) guestButtonContainer.getLayoutParams();
        params.bottomMargin = systemInsets.bottom;
        guestButtonContainer.setLayoutParams(params);
        ViewGroup.MarginLayoutParams rootParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        rootParams.topMargin = systemInsets.top;
        root.setLayoutParams(rootParams);
        // Returning CONSUMED stops these insets from being dispatched to child views.
        return WindowInsetsCompat.CONSUMED;
    }

    private void onGuestAccessClicked(View view) {
        // Fills the field with the visitor tenant name and validates it at once, without going
        // through the throttled button.
        this.et_tenant.setText(this.buildingDataModel.visitorTenantName);
        validateTenantName(this.buildingDataModel.visitorTenantName);
    }

    private void validateTenantName(String tenantName) {
        String tenancyId;
        boolean tenancyPinEnabled;
        // Text from the button is trimmed first, so input made only of spaces is treated as empty
        // here.
        if (tenantName == null || tenantName.equals("")) {
            showError(this.toastTenantEmptyMessage);
            return;
        }
        // tenantPosition is reset first so that an earlier match cannot carry over into this
        // attempt.
        this.tenantPosition = -1;
        String defaultTenancyId = "";
        int i = 0;
        boolean defaultPinEnabled = false;
        // Scans tenantList in order, and the first tenant whose company name or display name
        // equals the input ignoring case wins. For example, "acme labs" matching the display name
        // of tenant 1 sets tenantPosition to 1. The pin flag is saved to shared preferences only
        // on a match.
        while (true) {
            if (i >= this.buildingDataModel.tenantList.size()) {
                // On no match these defaults are set, but an error toast is shown instead of
                // navigating.
                tenancyId = defaultTenancyId;
                tenancyPinEnabled = defaultPinEnabled;
                break;
            }
            CompanyModel company = this.buildingDataModel.tenantList.get(i);
            if (tenantName.equalsIgnoreCase(company.companyName) || tenantName.equalsIgnoreCase(company.companyDisplayName)) {
                this.tenantPosition = i;
                tenancyPinEnabled = company.tenancyPinEnabled;
                this.sharedPrefWrapper.saveTenancyPinEnabledStatus(tenancyPinEnabled);
                tenancyId = company.companyID;
                break;
            } else {
                i++;
            }
        }
        if (this.tenantPosition < 0) {
            showError(this.toastTenantNotFoundMessage);
        } else {
            proceedToNextStep(tenancyPinEnabled, tenancyId);
        }
    }

    private void proceedToNextStep(boolean isTenantPinEnabled, String tenancyId) {
        // A tenant with PIN enabled goes to the PIN screen with its companyID and index; otherwise
        // the user goes straight to personal details.
        if (isTenantPinEnabled) {
            startActivityWithSceneTransitionAnimation(TenancyPinActivity.getIntent(this, tenancyId, this.tenantPosition));
        } else {
            startActivityWithSceneTransitionAnimation(ActivityPersonalDetails.getIntent(this, this.tenantPosition));
        }
    }
}
