/*
 * Lets the user enter a building PIN during registration and sends it for the building chosen on
 * an earlier step. The screen reads that building's data back from saved config when it is built.
 * Taps on the continue button pass through a throttled click stream into RegistrationPresenter,
 * which reports back through onSuccess or onError. The progress bar's visibility serves as the
 * in-flight flag. The presenter's view reference and the click subscription exist only between
 * onResume and onPause.
 */
package com.dalteza.fusionapplication.feature.registration;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.repository.RegistrationRepository;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class BuildingPinActivity extends BaseRegistrationActivity implements RegistrationPresenter.Display {

    /**
     * Carries no extras, because the building comes from data saved before this screen opens, so
     * that data must be stored before this intent is started.
     */
    public static Intent getIntent(@NonNull Context context) {
        return new Intent(context, BuildingPinActivity.class);
    }

    private CustomTextView continueBtn;
    @Nullable
    private Disposable disposable; // to prevent onclicks from spamming

    private CustomEditText pinEntry;
    private TextView warningLabel;
    private ProgressBar progressBar;
    /**
     * Null when no building data was saved, in which case the continue button never sends a
     * request.
     */
    @Nullable
    private BuildingDataModel buildingDataModel;

    private RegistrationPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A new presenter is built for each activity instance, and its view is attached in
        // onResume, not here.
        RegistrationInteractor interactor = new RegistrationInteractor(new RegistrationRepository());
        presenter = new RegistrationPresenter(this, interactor);

        setContentView(R.layout.activity_building_pin);

        setupViews();
        initializeControls();

        AnalyticsUtil.trackScreensForFb(this, ScreenName.REGISTER_RESIDENTIAL.getKey());
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Detaching the view here pairs with reattaching it in onResume.
        presenter.view = null;
        // A result that arrives while paused is dropped, so hide the progress bar to allow a retry.
        progressBar.setVisibility(View.GONE);

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        presenter.view = this;

        // throttleFirst lets through only the first tap in each three second window: taps at 0 s,
        // 1 s and 2.9 s send one request, and a tap at 3.1 s can send another. The subscription is
        // disposed in onPause and rebuilt here, so it is live only while the screen is in front.
        disposable = RxView.clicks(continueBtn)
            .throttleFirst(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(o -> Utility.ifNetworkConnected(this, () -> {
                // A visible progress bar marks a request in flight; onSuccess, onError and onPause
                // hide it again. If no building data was saved, taps do nothing.
                if (progressBar.getVisibility() != View.VISIBLE && presenter != null && buildingDataModel != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    // The PIN is sent as typed, with no trimming or length check here, so an empty
                    // field is sent as an empty string.
                    presenter.registerBuildingPin(pinEntry.getText().toString(), buildingDataModel.buildingID);
                }
            }));
    }

    private void setupViews() {

        // Read once per onCreate, so a later change to the saved building is not picked up by this
        // screen.
        buildingDataModel = cbreConfig.getBuildingData();

        pinEntry = findViewById(R.id.pin_entry);
        pinEntry.syncTextColors("registration_tag");

        warningLabel = findViewById(R.id.incorrect_pin_warning);
        // Each theme color is optional, and a missing one leaves the layout's own color in place.
        if (themeModel != null) {
            if (themeModel.stylesheet_content_font_colour != null) {
                warningLabel.setTextColor(themeModel.stylesheet_content_font_colour);
            }
            if (themeModel.stylesheet_registration_text_color != null) {
                TextInputLayout textInputLayout = findViewById(R.id.pin_entry_layout);
                textInputLayout.setEndIconTintList(ColorStateList.valueOf(themeModel.stylesheet_registration_text_color));
            }
        }

        progressBar = findViewById(R.id.progressBar_building);
        // Multiplying by white keeps the drawable's own colors unchanged.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        continueBtn = findViewById(R.id.btn_continue);
    }

    private void initializeControls() {

        setMainLayoutBackground();
    }

    private void startPersonalDetailsActivity() {

        startActivityWithSceneTransitionAnimation(ActivityPersonalDetails.getIntent(this, -1));
    }

    @Override
    public void onSuccess() {

        warningLabel.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        startPersonalDetailsActivity();
    }

    @Override
    public void onError(@Nullable final String errorMessage, final int errorCode) {
        // 515: too many attempts, the account is locked
        if (errorCode == AppConsts.STATUS_CODE_RATE_LIMITED) {
            // Only the rate-limit code gets an alert. Every error, this one included, then falls
            // through to show the inline warning and hide the progress bar.
            Utility.showAlert(this, getString(R.string.registration_login_rate_limited), getString(R.string.registration_account_locked), getString(R.string.common_ok), (di, i) -> di.dismiss());
        }

        warningLabel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
