/*
 * Lets an operator choose a scan location, enter its PIN and then scan a user's code with the
 * ZXing camera scanner. Location entries and the PIN check come from the presenter through the
 * Display methods, and a scanned user id goes back to the presenter through onScanResult. A
 * successful attempt opens the confirmation fragment with the model it returns. Both network
 * actions run only inside Utility.ifNetworkConnected. Before scanning, the camera permission is
 * checked: a flag saved through SharedPrefWrapper records an earlier refusal, and that flag
 * decides between an explanation dialog, an app-settings alert and a plain permission request. The
 * presenter's display reference is set in onViewCreated and onResume and cleared in onPause.
 */
package com.dalteza.fusionapplication.feature.scanservice.idscanner;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Spinner;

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
import com.dalteza.fusionapplication.customview.spinner.SpinnerAdapter;
import com.dalteza.fusionapplication.data.repository.IDScannerRepository;
import com.dalteza.fusionapplication.feature.scanservice.ScannableFragment;
import com.dalteza.fusionapplication.feature.scanservice.idscanconfirmation.IDScanSuccessConfirmationFragment;
import com.dalteza.fusionapplication.utility.AndroidUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;
import com.dalteza.fusionapplication.utility.listener.DialogListener;
import com.dalteza.fusionapplication.utility.listener.SimpleDialogListener;
import com.dalteza.fusionapplication.utility.listener.SimpleOnItemSelectedListener;
import com.google.zxing.integration.android.IntentIntegrator;

import java.util.ArrayList;

public class IDScannerFragment extends CbreFragment implements ScannableFragment, IDScannerPresenter.Display {

    private IDScannerPresenter presenter;
    private Spinner spinner;
    private CustomEditText password;
    /**
     * Created lazily, either in startScanActivity or in onRequestPermissionsResult when the
     * fragment has been recreated and the field is still null.
     */
    private SharedPrefWrapper sharedPrefWrapper;

    public static IDScannerFragment newInstance() {

        final Bundle bundle = new Bundle();
        IDScannerFragment fragment = new IDScannerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IDScannerInteractor interactor = new IDScannerInteractor(new IDScannerRepository());
        presenter = new IDScannerPresenter(this, interactor);
    }

    /**
     * Lets the presenter fill the PIN field; it depends on password having been bound in
     * onViewCreated.
     */
    @Override
    public void setPINNumber(String pinNumber) {
    	password.setText(pinNumber);
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_id_scanner, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before presenter.onViewCreated is called further down, so that any immediate
        // callback reaches this fragment.
        presenter.display = this;

        FrameLayout frameLayout = view.findViewById(R.id.frame_banner);
        if (cbreConfig.getTheme().banner_image_height > 0) {
            frameLayout.getLayoutParams().height = (int) cbreConfig.getTheme().banner_image_height;
        }

        password = view.findViewById(R.id.password_edit_text);
        spinner = view.findViewById(R.id.location_spinner);

        // Runs after password and spinner are bound, so a synchronous call back to setPINNumber or
        // loadScanLocations finds both views.
        presenter.onViewCreated();

        spinner.setOnItemSelectedListener(new SimpleOnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is passed on; the presenter keeps the list that the position
                // indexes into.
                presenter.onLocationSelected(position);
            }
        });

        CustomMaterialButton submitBtn = view.findViewById(R.id.btn_submit);
        // The PIN text is read only once a connection is confirmed, and the check itself is left
        // to the presenter.
        submitBtn.setOnClickListener(v -> Utility.ifNetworkConnected(getContext(), () -> {
            String pw = password.getText().toString();
            presenter.validateLocationPin(pw);
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.display = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.display = null;
    }

    @Override
    public void onScanResult(@NonNull String userID) {
        // The scanned value is handed over as the user id only when the network is available; with
        // no connection the scan is not used.
        Utility.ifNetworkConnected(getContext(), () -> { presenter.onUserQRCodeAvailable(userID); });
    }

    @Override
    public void navigateToSuccessConfirmationScreen(IDScannerModel scannerModel) {
        // The model returned by the scan attempt becomes the argument of the confirmation screen.
        IDScanSuccessConfirmationFragment.newInstance(scannerModel).display(getActivity(), true);
    }

    @Override
    public void displayAlert(String errorMsg) {
        Utility.showAlert(getContext(), errorMsg);
    }

    @Override
    public void loadScanLocations(ArrayList<String> data) {
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(data);
        spinner.setAdapter(spinnerAdapter);
    }

    @Override
    public void startScanActivity() {
        FragmentActivity activity = getActivity();
        Context context = getContext();
        if (activity != null && context != null) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // This assignment happens before any CAMERA_PERMISSION request from this fragment, and
                // onRequestPermissionsResult repeats it when the fragment has been recreated.
                sharedPrefWrapper = new SharedPrefWrapper(getContext());
                // Only an explicit TRUE counts as asked before; a null or false flag falls through
                // to a plain permission request.
                if (sharedPrefWrapper.hasPermissionRequested(Manifest.permission.CAMERA) == Boolean.TRUE) {
                    // Once the permission has been asked for, Android reports no rationale after a
                    // "don't ask again" refusal, so that case sends the user to the app's settings
                    // page.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                        requestPermissionDialog();
                    } else {
                        String appName = AndroidUtil.getAppName(getContext());
                        SpannableString ss = new SpannableString(getStringFromResourceWrapper(R.string.camera_permission_settings_msg, appName));
                        // Bolds the first appName.length() characters of the message, whereas
                        // requestPermissionDialog looks up where the name appears.
                        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, appName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AndroidExtensions.launchAppDetailsSettingsAlert(activity, ss);
                    }
                } else {
                    // CAMERA_PERMISSION must match the code checked in onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, AppConsts.CAMERA_PERMISSION);
                }
            } else {
                startBarcodeScanner();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == AppConsts.CAMERA_PERMISSION) {
            // An empty result array, as when the request is cancelled, is handled like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startBarcodeScanner();
            } else {
                if (sharedPrefWrapper == null) {
                    sharedPrefWrapper = new SharedPrefWrapper(requireContext());
                }
                // The first denial shows the explanation dialog and sets the flag; later denials
                // do nothing here, and startScanActivity uses the flag to choose the next step.
                if (sharedPrefWrapper.hasPermissionRequested(Manifest.permission.CAMERA) != Boolean.TRUE) {
                    requestPermissionDialog();
                    sharedPrefWrapper.requestedPermission(Manifest.permission.CAMERA, true);
                }
            }
        } else {
            // Any other request code goes to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void startBarcodeScanner() {
        // The integrator is built on the activity, so the scan result goes back to the activity
        // rather than straight to this fragment.
        IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
        // The scanner is not locked to one orientation.
        intentIntegrator.setOrientationLocked(false);
        intentIntegrator.setPrompt(getStringFromResourceWrapper(R.string.id_scanner_id_scanning));
        intentIntegrator.initiateScan();
    }

    private void requestPermissionDialog() {
        String appName = AndroidUtil.getAppName(requireContext());
        SpannableString ss = new SpannableString(getStringFromResourceWrapper(R.string.camera_permission_msg, appName));
        // The span starts wherever the app name appears in the formatted message and covers the
        // name's length.
        int startIndexOfBold = ss.toString().indexOf(appName);
        ss.setSpan(new StyleSpan(Typeface.BOLD), startIndexOfBold, startIndexOfBold + appName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dialog has an empty title, Continue and Dismiss buttons, and is cancelable.
        Utility.getConfirmDialog(getContext(), "", ss, getStringFromResourceWrapper(R.string.continue_button), getStringFromResourceWrapper(R.string.dismiss_button_text), true, new DialogListener() {
            @Override
            public void PositiveMethod(DialogInterface dialog, int id) {
                // Asks again with the same request code, so the answer returns to
                // onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, AppConsts.CAMERA_PERMISSION);
            }

            @Override
            public void NegativeMethod(DialogInterface dialog, int id) { }
        });
    }

    @Override
    public void displayScanningErrorDialog(String msg) {
        // The scan-error dialog only overrides its negative button, which reopens the scanner so
        // the operator can try again.
        Utility.showScanErrorDialog(getContext(), msg, new SimpleDialogListener() {
            @Override
            public void NegativeMethod(DialogInterface dialog, int id) {
                startBarcodeScanner();
            }
        });
    }

}
