/*
 * Lets a user enter a tenancy pin and submits it through a presenter and interactor to the
 * registration repository, together with the building ID from config and the tenant ID from the
 * launching intent. The presenter's view is attached in onResume and cleared in onPause, so
 * results reach the screen only while it is resumed. The continue button's click stream is
 * likewise subscribed in onResume and disposed in onPause, and a visible progress bar marks a
 * request in flight. Success opens the personal details screen with the tenant position; failure
 * shows a warning, plus an alert for the rate-limited code.
 */
package com.dalteza.fusionapplication.feature.registration.tenancy;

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
import com.dalteza.fusionapplication.feature.registration.ActivityPersonalDetails;
import com.dalteza.fusionapplication.feature.registration.BaseRegistrationActivity;
import com.dalteza.fusionapplication.utility.Utility;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * TenancyPinActivity. This handles the tenancy pin entry view/logic
 */

public class TenancyPinActivity extends BaseRegistrationActivity implements TenancyPinPresenter.Display {
    /**
     * Created in onCreate before any lifecycle callback uses it; its constructor registers it as
     * the interactor's listener.
     */
    private TenancyPinPresenter presenter;

    private CustomEditText pinEntry;
    private TextView warningLabel;
    private ProgressBar progressBar;
    private CustomTextView continueBtn;
    /**
     * Holds the click subscription between onResume and onPause; it is null again once the
     * activity is paused.
     */
    @Nullable
    private Disposable disposable;
    /**
     * Filled from cbreConfig in setupViews; while it is null, taps on continue send nothing.
     */
    @Nullable
    private BuildingDataModel buildingDataModel;

    @NonNull
    public static Intent getIntent(@NonNull Context context, @NonNull String tenantID, int tenantPosition) {
        Intent intent = new Intent(context, TenancyPinActivity.class);
        intent.putExtra("tenantId", tenantID);
        intent.putExtra("tenantPosition", tenantPosition);
        return intent;
    }

    private String tenantId = "";
    private int tenantPosition;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TenancyPinInteractor interactor = new TenancyPinInteractor(new RegistrationRepository());
        presenter = new TenancyPinPresenter(this, interactor);
        tenantId = getIntent().getStringExtra("tenantId");
        // Falls back to 0 when the intent has no position extra.
        tenantPosition = getIntent().getIntExtra("tenantPosition", 0);
        // The layout must be set before setupViews, because every findViewById there needs it.
        setContentView(R.layout.activity_tenancy_pin);
        setupViews();
        initializeControls();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With no view, the presenter drops any result that arrives while the activity is paused.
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
        // throttleFirst lets through only the first click in each 3 second window, so taps at 0s,
        // 1s and 3.5s pass the first and the third.
        disposable = RxView
                .clicks(continueBtn)
                .throttleFirst(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    // A visible progress bar marks a request in flight, so no second request goes
                    // out until onSuccess, onError or onPause hides it. Without building data nothing is
                    // sent.
                    if (progressBar.getVisibility() != View.VISIBLE && presenter != null && buildingDataModel != null) {
                        progressBar.setVisibility(View.VISIBLE);
                        presenter.registerTenancyPin(pinEntry.getText().toString(), buildingDataModel.buildingID, tenantId);
                    }
                });
    }

    private void setupViews() {
        // Must run before the first click, since the click handler needs the building ID.
        buildingDataModel = cbreConfig.getBuildingData();

        pinEntry = findViewById(R.id.pin_entry);
        pinEntry.syncTextColors("registration_tag");

        warningLabel = findViewById(R.id.incorrect_pin_warning);
        // Theme colours are applied only when a theme model exists; each colour is applied only
        // when it is set.
        if (themeModel != null) {
            // adjust the content font colour unless 'null' -> in which case the font colour has not been set
            if (themeModel.stylesheet_content_font_colour != null) {
                warningLabel.setTextColor(themeModel.stylesheet_content_font_colour);

            }

            if (themeModel.stylesheet_registration_text_color != null) {
                TextInputLayout textInputLayout = findViewById(R.id.pin_entry_layout);
                textInputLayout.setEndIconTintList(ColorStateList.valueOf(themeModel.stylesheet_registration_text_color));
            }
        }

        progressBar = findViewById(R.id.progressBar_building);
        // Multiplying by white keeps the drawable's own colour while making it show against the
        // background.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

        continueBtn = findViewById(R.id.btn_continue);
    }

    private void initializeControls() {
        setMainLayoutBackground();
    }

    //region TenancyPin Display implementation
    @Override
    public void onSuccess() {
        // Hides any warning left over from an earlier failed attempt.
        warningLabel.setVisibility(View.GONE);
        // Hiding the progress bar here lets a later tap on continue be accepted again.
        progressBar.setVisibility(View.GONE);
        startPersonalDetailsActivity();
    }

    private void startPersonalDetailsActivity() {
        startActivityWithSceneTransitionAnimation(ActivityPersonalDetails.getIntent(this, tenantPosition));
    }

    @Override
    public void onError(@Nullable String error, int errorCode) {
        // 515: too many attempts, the account is locked
        if (errorCode == AppConsts.STATUS_CODE_RATE_LIMITED) {
            // The alert is shown in addition to the inline warning, which every error code
            // reveals.
            Utility.showAlert(this, getString(R.string.registration_login_rate_limited), getString(R.string.registration_account_locked), getString(R.string.common_ok), (dialogInterface, i) -> dialogInterface.dismiss());
        }
        warningLabel.setVisibility(View.VISIBLE);
        // Hiding the progress bar lets the user send another pin after a failure.
        progressBar.setVisibility(View.GONE);
    }
    //endregion
}
