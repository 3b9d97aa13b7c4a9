/*
 * Lets a user pick a date and enter a code to unlock an event, then scans attendee QR codes to
 * register them for it. The view model's start-scan signal runs the camera permission flow, which
 * asks for permission, shows a rationale, sends the user to app settings, or launches the barcode
 * scanner. Scanned contents go back to the view model's registration call. State updates from the
 * view model drive the loading indicator and open the result screen on success. On failure they
 * show either an error or a scan-error dialog that can relaunch the scanner. The event name from
 * the start-scan signal is kept so that later scanner launches, after a permission grant or a
 * retry, can use it as the prompt.
 */
package com.dalteza.fusionapplication.feature.scanservice.event;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.Resource;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.response.DateFormats;
import com.dalteza.fusionapplication.data.model.response.events.EventAttemptResponse;
import com.dalteza.fusionapplication.data.repository.EventsRepository;
import com.dalteza.fusionapplication.feature.scanservice.ScannableFragment;
import com.dalteza.fusionapplication.utility.AndroidUtil;
import com.dalteza.fusionapplication.utility.DateTimeUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;
import com.dalteza.fusionapplication.utility.listener.SimpleDialogListener;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.Calendar;
import java.util.Locale;

public class EventScanFragment extends CbreFragment
        implements ScannableFragment {

    /**
     * Matched in onRequestPermissionsResult; any other request code is passed to the superclass.
     */
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 102;

    private CustomEditText etQRCode;
    private CustomTextView etDate;
    private DateFormats dateFormats;
    private EventScanViewModel viewModel;
    /**
     * Set by startScanActivity and reused as the scanner prompt after a permission grant or a
     * retry; it is null until the first start-scan event arrives.
     */
    private String eventName;

    @NonNull
    public static EventScanFragment newInstance() {
        return new EventScanFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both observers use the fragment, not its view, as lifecycle owner, so they are
        // registered once per fragment instance, in onCreate.
        EventScanViewModelFactory factory = new EventScanViewModelFactory(new EventsRepository(), resourceWrapper, cbreConfig.getBuildingData());
        viewModel = new ViewModelProvider(this, factory).get(EventScanViewModel.class);
        viewModel.getStartScan().observe(this, this::startScanActivity);
        viewModel.getState().observe(this, this::handleState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_event, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be read before InitializeControls, which uses it to format today's date into the
        // date field.
        dateFormats = cbreConfig.getBuildingData().dateFormats;
        InitializeControls(view);
        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.QR_EVENT_SCANNER.getKey());
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setBottomNavigationVisibility(View.VISIBLE);
        }
    }

    private void InitializeControls(@NonNull View view) {
        etQRCode = view.findViewById(R.id.etQRCode);
        etDate = view.findViewById(R.id.etDate);

        ThemeModel theme = cbreConfig.getTheme();
        Drawable calendarIcon = ContextCompat.getDrawable(requireContext(), R.drawable.calendar);
        calendarIcon.setColorFilter(theme.mobileDark, PorterDuff.Mode.SRC_ATOP);

        Calendar c = Calendar.getInstance();
        // The field starts at today in the building's short date format; validateData parses this
        // same text back with that format.
        etDate.setText(DateTimeUtil.convertToShortDateFormat(c.getTime(), dateFormats));
        etDate.setOnClickListener(v -> openDatePicker());

        CustomMaterialButton btnSubmit = view.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(v -> validateData());

        FrameLayout frameBanner = view.findViewById(R.id.frame_banner);
        float bannerHeight = theme.banner_image_height;
        // Only a positive theme height overrides the layout; zero or a negative value keeps the
        // height from the layout file.
        if (bannerHeight > 0) {
            frameBanner.getLayoutParams().height = (int) bannerHeight;
        }
    }

    private void validateData() {
        // The shown date is parsed with the building's short format in the device locale and
        // rewritten as yyyy-MM-dd in the US locale, so the request always carries ASCII digits
        // whatever the device language.
        String dateFormat = DateTimeUtil.getShortDateFormat(dateFormats);
        String reservationDate = DateTimeUtil.convertBetweenDateFormats(
                etDate.getText().toString(),
                dateFormat, Locale.getDefault(),
                "yyyy-MM-dd",
                Locale.US);

        String code = etQRCode.getText().toString();
        // The unlock attempt runs only when a network is connected, and the code is sent exactly
        // as typed, even if empty.
        Utility.ifNetworkConnected(getContext(), () -> viewModel.attemptUnlockEvent(reservationDate, code));
    }

    private void openDatePicker() {
        // The picker always opens on today's date, not on the date currently shown in the field.
        Calendar c = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(
                getActivity(),
                (view, year, monthOfYear, dayOfMonth) -> {
                    Calendar selectedCal = Calendar.getInstance();
                    // Both DatePickerDialog and Calendar count months from zero, so monthOfYear is
                    // passed straight through; the time fields keep the current time, which the
                    // short date format drops.
                    selectedCal.set(year, monthOfYear, dayOfMonth);
                    etDate.setText(DateTimeUtil.convertToShortDateFormat(
                            selectedCal.getTime(),
                            dateFormats));
                }, c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.show();
    }

    private void showScanErrorDialog(String errorMsg) {
        // The dialog's negative button relaunches the scanner with the stored event name, so the
        // user can scan the attendee again.
        Utility.showScanErrorDialog(getContext(), errorMsg, new SimpleDialogListener() {
            @Override
            public void NegativeMethod(DialogInterface dialog, int id) {
                startBarcodeScanner(eventName);
            }
        });
    }

    /**
     * Permission already granted starts the scanner. Otherwise, if the stored requested flag is
     * TRUE, the code shows the rationale dialog when the system allows it and the app-settings
     * alert when it does not. If the flag is not TRUE, the system prompt is shown directly.
     */
    private void startScanActivity(@NonNull String eventName) {
        this.eventName = eventName;
        hideLoading();
        FragmentActivity activity = getActivity();
        // The observer can fire while the fragment is detached, in which case nothing is launched.
        if(activity == null) {
            return;
        }

        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            if (sharedPrefWrapper.hasPermissionRequested(Manifest.permission.CAMERA) == Boolean.TRUE) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.CAMERA)) {

                    requestPermissionDialog();
                } else {
                    String appName = AndroidUtil.getAppName(activity);
                    SpannableString span = new SpannableString(getStringFromResourceWrapper(R.string.camera_permission_settings_msg, appName));
                    // Bolds the first appName.length() characters of the settings message.
                    span.setSpan(new StyleSpan(Typeface.BOLD), 0,
                            appName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AndroidExtensions.launchAppDetailsSettingsAlert(activity, span);
                }
            } else {
                // The fragment's own requestPermissions routes the answer to
                // onRequestPermissionsResult below.
                requestPermissions(
                        new String[]{Manifest.permission.CAMERA},
                        REQUEST_CODE_CAMERA_PERMISSION);
            }
        } else {
            startBarcodeScanner(eventName);
        }
    }

    private void startBarcodeScanner(@NonNull String eventName) {
        // Built from the host activity, so the library starts the scan with the activity and its
        // result reaches the activity's onActivityResult.
        IntentIntegrator integrator = new IntentIntegrator(getActivity());
        integrator.setOrientationLocked(false);
        integrator.setPrompt(eventName);
        integrator.initiateScan();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // permission was granted
                startBarcodeScanner(eventName);

            } else if (sharedPrefWrapper.hasPermissionRequested(Manifest.permission.CAMERA) != Boolean.TRUE) {
                requestPermissionDialog();

                sharedPrefWrapper.requestedPermission(Manifest.permission.CAMERA, true);
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onScanResult(@NonNull String userID) {
        // Scanned contents are forwarded as the user id to the same registration call used by
        // onActivityResult.
        viewModel.registerUserForEvent(userID);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // parseActivityResult returns null for request codes that are not the scanner's, so other
        // results are ignored. Cancelled scans are also skipped by the RESULT_OK check.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && resultCode == Activity.RESULT_OK) {

            // A successful scan with no contents shows the not-found message instead of
            // registering.
            if (result.getContents() == null) {
                showError(getStringFromResourceWrapper(R.string.result_not_found));
            } else {
                String id = result.getContents();
                viewModel.registerUserForEvent(id);
            }
        }
    }

    private void requestPermissionDialog() {
        String appName = AndroidUtil.getAppName(requireContext());
        SpannableString span = new SpannableString(getStringFromResourceWrapper(R.string.camera_permission_msg, appName));
        // Bolds the first occurrence of the app name inside the formatted permission message.
        span.setSpan(new StyleSpan(Typeface.BOLD),
                span.toString().indexOf(appName),
                span.toString().indexOf(appName) + appName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the positive button acts, by asking for the camera permission again; dismiss just
        // closes the dialog.
        Utility.getConfirmDialog(getContext(), "",
                span,
                getStringFromResourceWrapper(R.string.continue_button),
                getStringFromResourceWrapper(R.string.dismiss_button_text),
                true,
                new SimpleDialogListener() {

                    @Override
                    public void PositiveMethod(DialogInterface dialog, int id) {
                        requestPermissions(
                                new String[]{Manifest.permission.CAMERA},
                                REQUEST_CODE_CAMERA_PERMISSION);
                    }
                });
    }

    private void handleState(Resource<AfterScanModel> resource) {
        // On success, the attendee model from the registration opens the result screen.
        if (resource instanceof Resource.Success) {
            hideLoading();
            AfterScanModel afterScanModel = ((Resource.Success<AfterScanModel>) resource).getData();
            AnalyticsUtil.trackQREventScanSuccess(getContext(), afterScanModel.event);
            EventScanResultFragment.newInstance(afterScanModel).display(requireActivity());
        } else if (resource instanceof Resource.Loading) {
            showLoading();
        } else if (resource instanceof Resource.Failure) {
            hideLoading();
            Throwable throwable = ((Resource.Failure) resource).getThrowable();
            // A SendUserKeyError gets the retryable scan dialog plus failure analytics with the
            // event it carries. Any other non-null throwable shows a plain error, and a null
            // throwable shows nothing.
            if (throwable instanceof SendUserKeyError) {
                showScanErrorDialog(throwable.getMessage());
                EventAttemptResponse event = ((SendUserKeyError) throwable).getEvent();
                AnalyticsUtil.trackQREventScanFailure(getContext(), event, throwable.getMessage());
            } else if (throwable != null) {
                showError(throwable.getMessage());
            }
        }
    }
}
