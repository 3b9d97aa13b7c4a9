/*
 * Handles the final step of a tenant service request: an optional description, a recharge choice
 * for requests, then submission of the whole request. The earlier wizard answers (category,
 * subcategory, tenant index, source type, photo uri and form model) arrive in the arguments and
 * are copied into fields before any view is set up. Submission goes through APIManager, and the
 * result arrives later through the shared CreateUserObserver, which this fragment subscribes to
 * while its view exists. A success status opens the success screen and logs a submission event.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.response.ResponseModel;
import com.dalteza.fusionapplication.managers.APIManager;
import com.dalteza.fusionapplication.observer.CreateUserObserver;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;
import com.dalteza.fusionapplication.utility.extensions.AppExtensions;

import java.io.ByteArrayOutputStream;
import java.util.Observable;
import java.util.Observer;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import timber.log.Timber;

public class FragmentTSRWizardFour extends CbreFragment implements Observer {

    private TSRFormModel tsrFormModel;
    private String category_id, subcategory_id;
    private CustomEditText etDescription;
    private CustomTextView btnSubmit;
    private String strFrom;
    private int tenantPosition;
    private ThemeModel themeModel;
    @Nullable
    private Uri uri;
    private ProgressBar progressBar;
    private AppCompatRadioButton rb1;
    private boolean ignoreServiceCharge;
    private String integration;

    /**
     * Packs every earlier wizard answer into the arguments. The uri travels as a string and is
     * parsed back in getDataFromIntent, and the form model is keyed by its class name.
     */
    @NonNull
    public static FragmentTSRWizardFour newInstance(@Nullable String strFrom, int tenantPosition, @Nullable String category_id, @Nullable String subcategory_id, @Nullable String uri, @NonNull TSRFormModel tsrFormModel) {
        FragmentTSRWizardFour fragment = new FragmentTSRWizardFour();
        Bundle bundle = new Bundle();
        bundle.putString("strFrom", strFrom);
        bundle.putInt("tenant_position", tenantPosition);
        bundle.putString("category_id", category_id);
        bundle.putString("subcategory_id", subcategory_id);
        bundle.putString("uri", uri);
        bundle.putParcelable(TSRFormModel.class.getName(), tsrFormModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tsr_wizard_four, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDataFromIntent();
        initControls();
        // Subscribes only after the views are bound, because update touches progressBar and
        // btnSubmit.
        addObserver();
        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.TSR_WIZARD_4.getKey());
    }

    private void addObserver() {
        CreateUserObserver.getSharedInstance().addObserver(this);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing here stops the shared observer from calling update after the views held in
        // fields are gone.
        CreateUserObserver.getSharedInstance().deleteObserver(this);
        super.onDestroyView();
    }

    private void initControls() {
        View rootView = requireView();

        CustomTextView btnYes = rootView.findViewById(R.id.btnYes);
        Utility.changeBackgroundThemeColor(btnYes, themeModel.mobilePositive);
        // These listeners use btnSubmit and etDescription, which are assigned further down this
        // method; that works because clicks arrive only after initControls returns. Yes reveals
        // the description box, No hides it, and both reveal the submit button.
        btnYes.setOnClickListener(v -> {
            btnSubmit.setVisibility(View.VISIBLE);
            etDescription.setVisibility(View.VISIBLE);
        });
        CustomTextView btnNo = rootView.findViewById(R.id.btnNo);
        Utility.changeBackgroundThemeColor(btnNo, themeModel.mobileNegative);
        btnNo.setOnClickListener(v -> {
            btnSubmit.setVisibility(View.VISIBLE);
            etDescription.setVisibility(View.GONE);
        });

        CustomTextView tsrStepHeading = rootView.findViewById(R.id.tsrStepHeading);
        // When the stored integration equals "Response" in any letter case, this screen is
        // labelled step 3; otherwise it is step 4.
        int stepNo = sharedPrefWrapper.getTSRIntegration().equalsIgnoreCase("Response") ? 3 : 4;
        tsrStepHeading.setText(AppExtensions.getTsrStepTitle(requireContext(), stepNo));

        etDescription = rootView.findViewById(R.id.etDescription);
        etDescription.setVisibility(View.GONE);
        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        Utility.changeBackgroundThemeColor(btnSubmit, themeModel.mobilePositive);
        btnSubmit.setVisibility(View.GONE);
        btnSubmit.setOnClickListener(v -> {
            makeCAllToAPI();
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        LinearLayout ll_service = rootView.findViewById(R.id.ll_service);
        rb1 = rootView.findViewById(R.id.rb1);
        Utility.setRadioButtonColor(rb1, themeModel);
        AppCompatRadioButton rb2 = rootView.findViewById(R.id.rb2);
        Utility.setRadioButtonColor(rb2, themeModel);

        // The service charge choice is hidden for issues and when the form says to ignore service
        // charges, so only a request with that flag off shows it. strFrom must be non-null here.
        if (strFrom.equalsIgnoreCase("issue") || ignoreServiceCharge){
            ll_service.setVisibility(View.GONE);
        }
        else ll_service.setVisibility(View.VISIBLE);
    }

    private void getDataFromIntent() {
        Bundle bundle = requireArguments();
        tsrFormModel = bundle.getParcelable(TSRFormModel.class.getName());
        themeModel = cbreConfig.getTheme();
        strFrom = bundle.getString("strFrom");
        tenantPosition = bundle.getInt("tenant_position");
        category_id = bundle.getString("category_id");
        subcategory_id = bundle.getString("subcategory_id");
        String strUri = bundle.getString("uri");
        if (strUri != null) {
            uri = Uri.parse(strUri);
        }
        // True only for the exact string "1"; values such as "0", "true" or a missing value all
        // leave the charge choice visible.
        ignoreServiceCharge = JavaUtil.isValidStr(tsrFormModel.ignoreServiceCharge) && tsrFormModel.ignoreServiceCharge.equals("1");
        integration = sharedPrefWrapper.getTSRIntegration();
    }

    private void makeCAllToAPI() {
        Utility.ifNetworkConnected(getActivity(), () -> {
            String newIntegration = "Angus";
            // Disables submit and shows progress until update re-enables them, so a second tap
            // cannot start a parallel request.
            btnSubmit.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            JSONObject jsonBody = new JSONObject();
            try {
                // Sends the stored integration only when it exactly equals the newIntegration
                // literal. Every other value, including one in a different letter case, is sent as
                // "Response".
                jsonBody.put("integration", !integration.equals("Angus") ? "Response" : newIntegration);
                jsonBody.put("handler", "send_tsr");
                jsonBody.put("targetid", cbreConfig.getBuildingData().buildingID);
                // tenantPosition indexes the tenant list chosen earlier, so it must lie within
                // listTenant's bounds.
                jsonBody.put("tenant_hash", tsrFormModel.listTenant.get(tenantPosition).tenantHash);
                jsonBody.put("remote_tenancyid", tsrFormModel.listTenant.get(tenantPosition).tenantID);
                jsonBody.put("categoryid", category_id);
                jsonBody.put("subcategoryid", subcategory_id);
                jsonBody.put("description", etDescription.getText().toString());
                // An issue always sends recharge "0", and a request sends "1" only when rb1 is
                // checked. Any other source type sends neither job_type nor istenantrecharge.
                if (strFrom.equalsIgnoreCase("issue")) {
                    jsonBody.put("job_type", "issue");
                    jsonBody.put("istenantrecharge", "0");
                } else if (strFrom.equalsIgnoreCase("request")) {
                    jsonBody.put("job_type", "Request");
                    if (rb1.isChecked()) {
                        jsonBody.put("istenantrecharge", "1");
                    } else {
                        jsonBody.put("istenantrecharge", "0");
                    }
                }

                //code to add resize image
                Bitmap bitmap = AndroidExtensions.uriToBitmap(uri, requireContext());
                if (bitmap != null) {
                    // The bitmap is resized with a limit of 1024, compressed as JPEG at quality
                    // 100 and Base64-encoded with DEFAULT flags, which insert line breaks. With no
                    // uri or an unreadable image, the photo field is an empty string.
                    Bitmap imgBitmap = AndroidExtensions.resize(bitmap, 1024);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    imgBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    jsonBody.put("photo", Base64.encodeToString(byteArray, Base64.DEFAULT));
                } else {
                    jsonBody.put("photo", "");
                }
            } catch (Exception e) {
                // If a put or the image step throws, the exception is only logged, and the request
                // below still goes out with the fields set so far.
                Timber.d(e);
            }
            APIManager.getSharedInstance().makeFaultAPIRequest(getActivity(), jsonBody);
        });
    }

    private void startSuccessFragment() {
        FragmentTSRSuccess.newInstance(strFrom).display(requireActivity());
        configureEventTrack();
    }

    private void configureEventTrack() {
        // The attachment flag comes from the uri being present, not from the image having been
        // decoded. Recharge is read from rb1 even for issues.
        boolean hasAttachment = uri != null;
        boolean isRequest = JavaUtil.isValidStr(strFrom) && strFrom.equalsIgnoreCase("request");
        boolean isRechargeable = rb1.isChecked();
        AnalyticsUtil.trackTsrSubmitted(requireContext(), category_id, subcategory_id, hasAttachment, isRequest, isRechargeable);
    }

    @Override
    public void update(Observable obj, Object arg) {
        // Progress and submit are reset before the result is checked, so every outcome, errors
        // included, lets the user try again.
        if (obj instanceof CreateUserObserver) {
            progressBar.setVisibility(View.GONE);
            btnSubmit.setEnabled(true);
            if (arg == null) {
                showError(getStringFromResourceWrapper(R.string.error));
                return;
            }
            ResponseModel commonLists = (ResponseModel) arg;
            // Only the exact lowercase status "success" counts; anything else shows the server
            // message.
            if (commonLists.status.equals("success")) {
                startSuccessFragment();
            } else {
                showError(commonLists.message);
            }
        }
    }
}
