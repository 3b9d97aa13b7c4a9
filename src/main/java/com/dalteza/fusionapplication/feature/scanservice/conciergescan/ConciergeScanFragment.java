/*
 * Lets the user type a password, get camera permission and scan a concierge QR code, then hands
 * the scanned text and password to ConciergeScanPresenter, which answers through the Screen
 * methods below. onSubmitClick captures the lowercased password and starts the permission check. A
 * granted permission opens the ZXing scanner, and the result text arrives through onScanResult.
 * The presenter's screen reference is set while the view is in use and cleared in onPause, so
 * presenter callbacks during a pause reach no screen. A flag kept through SharedPrefWrapper
 * records whether the camera permission was asked before, and it decides which prompt is shown.
 */
package com.dalteza.fusionapplication.feature.scanservice.conciergescan;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.data.model.response.qrscan.History;
import com.dalteza.fusionapplication.data.model.response.qrscan.ScanServiceResponse;
import com.dalteza.fusionapplication.data.repository.ConciergeRepository;
import com.dalteza.fusionapplication.feature.scanservice.ScannableFragment;
import com.dalteza.fusionapplication.feature.scanservice.ServiceState;
import com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation.ScanConfirmationFragment;
import com.dalteza.fusionapplication.utility.AndroidUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;
import com.dalteza.fusionapplication.utility.listener.DialogListener;
import com.dalteza.fusionapplication.utility.listener.SimpleDialogListener;
import com.google.zxing.integration.android.IntentIntegrator;

public class ConciergeScanFragment extends CbreFragment implements ScannableFragment, ConciergeScanPresenter.Screen {


    /**
     * Built in onCreate; its screen field is pointed at this fragment in onViewCreated and
     * onResume and cleared in onPause.
     */
    private ConciergeScanPresenter presenter;
    private CustomEditText passwordEditText;
    /**
     * Lowercased password from the last submit; it is reused for the scan request and passed on to
     * the confirmation screen, and it is null if the field could not be read.
     */
    private String inputPassword;
    /**
     * Created lazily, in startScanActivity or onRequestPermissionsResult, only when a permission
     * decision is needed.
     */
    private SharedPrefWrapper sharedPrefWrapper;

    public static ConciergeScanFragment newInstance() {
        return new ConciergeScanFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pieces are wired in a loop: the presenter holds the interactor, and the interactor
        // reports back to the presenter as its listener. The listener must be set before any scan
        // result arrives, or the interactor's callbacks are dropped.
        ConciergeScanInteractor conciergeScanInteractor = new ConciergeScanInteractor(new ConciergeRepository());
        presenter = new ConciergeScanPresenter(conciergeScanInteractor, this);
        conciergeScanInteractor.setListener(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_concierge_scan, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reattaches the presenter, since onPause clears its screen reference.
        this.presenter.screen = this;
        FrameLayout frameLayout = view.findViewById(R.id.frame_banner);
        // The banner keeps its layout height unless the theme supplies a positive height, which is
        // truncated to an int.
        if (cbreConfig.getTheme().banner_image_height > 0)
            frameLayout.getLayoutParams().height = (int) cbreConfig.getTheme().banner_image_height;

        passwordEditText = view.findViewById(R.id.password_edit_text);
        CustomMaterialButton submitBtn = view.findViewById(R.id.btn_submit);
        //submit button click
        submitBtn.setOnClickListener(v -> onSubmitClick());
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.screen = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.presenter.screen = null;
    }

    @Override
    public void onScanResult(@NonNull String qrInformation) {
        // Sends the scanned text with the password captured at submit; the presenter call goes
        // through Utility.ifNetworkConnected with the current context.
        Utility.ifNetworkConnected(getContext(), () -> presenter.handleScanResult(qrInformation, inputPassword));
    }


    private void onSubmitClick() {
        //getting the password from editText
        inputPassword = null;
        // inputPassword is reset just above, so a missing field leaves no stale value. Lowercasing
        // means "Secret" and "SECRET" both send "secret". A password that JavaUtil.isValidStr
        // rejects starts nothing.
        if (passwordEditText != null) {
            inputPassword = passwordEditText.getText().toString().toLowerCase();
            if (JavaUtil.isValidStr(inputPassword)) {
                //password validation
                startScanActivity();
            }
        }

    }

    private void startBarcodeScanner() {
        // Launches the ZXing scan from the hosting activity, with rotation unlocked and the
        // concierge prompt text.
        IntentIntegrator integrator = new IntentIntegrator(getActivity());
        integrator.setOrientationLocked(false);
        integrator.setPrompt(getStringFromResourceWrapper(R.string.qr_concierge_scanning));
        integrator.initiateScan();
    }

    private void startScanActivity() {

        final FragmentActivity activity = getActivity();
        // Without an activity the fragment is not attached, so nothing can be checked or launched.
        if (activity == null) {
            return;
        }
        // If the permission is already granted, every prompt is skipped and the scanner opens
        // directly.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Set here before the CAMERA_PERMISSION request; onRequestPermissionsResult repeats it when the fragment
            // has been recreated.
            sharedPrefWrapper = new SharedPrefWrapper(activity);
            // There are three cases when the permission is missing. If the stored flag says it was
            // never requested, the system dialog is shown. If it was requested and the system
            // advises a rationale, the app's own explanation dialog is shown. Otherwise the user
            // is pointed to the app settings.
            if (sharedPrefWrapper.hasPermissionRequested(Manifest.permission.CAMERA) != Boolean.TRUE) {
                //first camera permission request
                requestPermissions(new String[]{Manifest.permission.CAMERA}, AppConsts.CAMERA_PERMISSION);
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                    requestPermissionDialog();
                } else {
                    String appName = AndroidUtil.getAppName(activity);
                    SpannableString message = new SpannableString(getStringFromResourceWrapper(R.string.camera_permission_settings_msg, appName));
                    // Bolds the first appName.length() characters, which matches only if the
                    // formatted settings message starts with the app name.
                    message.setSpan(new StyleSpan(Typeface.BOLD), 0, appName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AndroidExtensions.launchAppDetailsSettingsAlert(activity, message);
                }
            }
        } else startBarcodeScanner();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Handles only the request code sent from this fragment; other codes go to the superclass.
        if (requestCode == AppConsts.CAMERA_PERMISSION) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startBarcodeScanner();
            } else {
                //First Time
                if (sharedPrefWrapper == null) {
                    sharedPrefWrapper = new SharedPrefWrapper(requireContext());
                }
                // On the first denial the stored flag is still unset, so the explanation dialog is
                // shown once and the flag is saved. Later denials show nothing here, and the next
                // submit goes to the rationale or settings branch of startScanActivity.
                if (sharedPrefWrapper.hasPermissionRequested(Manifest.permission.CAMERA) != Boolean.TRUE) {
                    requestPermissionDialog();
                    sharedPrefWrapper.requestedPermission(Manifest.permission.CAMERA, true);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void navigateToScanConfirmation(@NonNull ScanServiceResponse data, @NonNull String hash) {
        // Passes the password captured at submit along with the response and the QR hash, so the
        // confirmation screen gets the same password used for the lookup.
        ScanConfirmationFragment.getInstance(data, hash, inputPassword).display(getActivity());
    }

    @Override
    public void displayOutstandingItemAlert(ScanServiceResponse scanServiceResponse) {
        if (scanServiceResponse != null) {
            // Shows at most one alert: the first outstanding history whose state matches
            // IN_PROGRESS, ignoring case, triggers the dialog and the loop breaks. For example,
            // with three histories where the second and third match, one alert is shown, for the
            // second.
            for (History history : scanServiceResponse.outstandingHistories) {
                if (history.currentState.equalsIgnoreCase(ServiceState.IN_PROGRESS.id)) {

                    String title = getStringFromResourceWrapper(R.string.outstanding_items_found_title);
                    String message;
                    // Starts the body text with the customer name when it is a valid string,
                    // otherwise with the generic customer label.
                    if (JavaUtil.isValidStr(scanServiceResponse.serviceData.customerName)) {
                        message = scanServiceResponse.serviceData.customerName + getStringFromResourceWrapper(R.string.outstanding_items_found_body);
                    } else {
                        message = getStringFromResourceWrapper(R.string.customer) + getStringFromResourceWrapper(R.string.outstanding_items_found_body);
                    }
                    // Nothing here reacts to this dialog being closed, so it does not change what
                    // the presenter does next.
                    Utility.getConfirmDialog(
                            getContext(),
                            title,
                            message,
                            getStringFromResourceWrapper(R.string.common_ok),
                            null, true, null);
                    break;
                }
            }
        }
    }

    /**
     * AlertDialog with permission request message and a continue button.
     */
    private void requestPermissionDialog() {
        String appNameStr = AndroidUtil.getAppName(requireContext());
        SpannableString message = new SpannableString(getStringFromResourceWrapper(R.string.camera_permission_msg, appNameStr));
        // The bold span covers appNameStr.length() characters starting at offset 6, so it lines up
        // only when the formatted message places the name at that offset.
        message.setSpan(new StyleSpan(Typeface.BOLD), 6, appNameStr.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Utility.getConfirmDialog(requireContext(), "", message,
                getStringFromResourceWrapper(R.string.continue_button),
                getStringFromResourceWrapper(R.string.dismiss_button_text), true, new DialogListener() {
                    @Override
                    public void PositiveMethod(DialogInterface dialog, int id) {
                        // Continue sends the same system request as the first attempt, and its
                        // answer arrives again in onRequestPermissionsResult.
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, AppConsts.CAMERA_PERMISSION);
                    }

                    @Override
                    public void NegativeMethod(DialogInterface dialog, int id) {
                        //Do nothing
                    }
                });
    }

    @Override
    public void showScanningErrorDialog(String msg) {
        // msg can be null when the QR text could not be parsed. The dialog's negative action
        // reopens the scanner for another try, and the password from the last submit is kept for
        // that scan.
        Utility.showScanErrorDialog(getContext(), msg, new SimpleDialogListener(){
            @Override
            public void NegativeMethod(DialogInterface dialog, int id) {
                startBarcodeScanner();
            }
        });
    }
}
