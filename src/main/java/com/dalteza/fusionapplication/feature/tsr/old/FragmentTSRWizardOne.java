/*
 * Starts the tenant service request wizard by fetching the building's form data and letting the
 * user choose between reporting an issue and making a request. onViewCreated reads the theme and
 * integration, binds the buttons and subscribes to the shared TSRFormObserver. Only then does it
 * send the form request, so the reply cannot arrive before the fragment listens. update stores the
 * returned form model, checks that tenants exist and, when a URL is supplied, reveals an
 * email-only button. Both choice buttons pass the model and the chosen type to the second step.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.managers.APIManager;
import com.dalteza.fusionapplication.observer.TSRFormObserver;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;
import com.dalteza.fusionapplication.utility.extensions.AppExtensions;
import com.dalteza.fusionapplication.utility.listener.DialogListener;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class FragmentTSRWizardOne extends CbreFragment implements Observer {
    private TSRFormModel tsrFormModel;
    private ThemeModel themeModel;
    private String integration;

    private TextView btnEmailOnlyTsr;
    private String emailOnlyTsrUrl;

    @NonNull
    public static FragmentTSRWizardOne newInstance() {
        return new FragmentTSRWizardOne();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tsr_wizard_one, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDataFromIntent();
        initControlls();
        addObserver();
        makeCallToFormAPI();
        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.TSR_WIZARD_1.getKey());
    }

    private void addObserver() {
        TSRFormObserver.getSharedInstance().addObserver(this);
    }

    private void makeCallToFormAPI() {
        Utility.ifNetworkConnected(getActivity(), () -> {
            String newIntegration = "Angus";
            // Loading is shown before the body is built; hideLoading runs in update once the reply
            // arrives.
            showLoading();
            JSONObject jsonBody = new JSONObject();
            try {
                // Same mapping as the submit step: the stored integration is sent only when it
                // exactly equals newIntegration, and "Response" otherwise.
                jsonBody.put("integration", !integration.equals("Angus") ? "Response" : newIntegration);
                jsonBody.put("targetid", cbreConfig.getBuildingData().buildingID);
                jsonBody.put("handler", "get_form_variables");
            } catch (JSONException e) {
                Timber.e(e);
            }
            // The reply is not returned here; it reaches update through TSRFormObserver.
            APIManager.getSharedInstance().makeFormAPIRequest(getActivity(), jsonBody);
        });
    }

    private void initControlls() {
        View rootView = requireView();

        CustomTextView btnProblem = rootView.findViewById(R.id.btnProblem);
        Utility.changeBackgroundThemeColor(btnProblem, themeModel.mobilePositive);
        btnProblem.setOnClickListener(v -> {
            // Until the reply arrives tsrFormModel is null, so report shows the wait message
            // instead of moving on.
            report(tsrFormModel != null ? tsrFormModel.listIssue : null, "issue");
        });

        CustomTextView btnRequest = rootView.findViewById(R.id.btnRequest);
        Utility.changeBackgroundThemeColor(btnRequest, themeModel.mobilePositive);
        btnRequest.setOnClickListener(v -> {
            report(tsrFormModel != null ? tsrFormModel.listRequest : null, "request");
        });

        btnEmailOnlyTsr = rootView.findViewById(R.id.btnRequestEmailOnly);
        Utility.changeBackgroundThemeColor(btnEmailOnlyTsr, themeModel.mobilePositive);
        // emailOnlyTsrUrl is set only in update when the form supplies a URL, which is also when
        // this button is made visible.
        btnEmailOnlyTsr.setOnClickListener(v -> {
            if (getActivity() != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(emailOnlyTsrUrl));
                AndroidExtensions.launchSafely(intent,requireContext());
            }
        });

        CustomTextView tsrStepHeading = rootView.findViewById(R.id.tsrStepHeading);
        tsrStepHeading.setText(AppExtensions.getTsrStepTitle(requireContext(), 1));
    }

    /**
     * Moves on only when the form model has loaded and the chosen category list has at least one
     * entry. A loaded model with a null or empty list shows the no-service message.
     */
    private void report(ArrayList<TSRCategory> listCategories, String strFrom) {
        if (tsrFormModel != null) {
            if (listCategories != null && listCategories.size() > 0) {
                startNewRequestFragment(strFrom, tsrFormModel);
            } else {
                showError(getStringFromResourceWrapper(R.string.toast_no_service));
            }
        } else {
            showError(getStringFromResourceWrapper(R.string.toast_wait_for_data));
        }
    }

    private void getDataFromIntent() {
        themeModel = cbreConfig.getTheme();
        integration = sharedPrefWrapper.getTSRIntegration();
    }

    private void startNewRequestFragment(String strFrom, TSRFormModel tsrFormModel) {
        FragmentTSRWizardTwo.newInstance(tsrFormModel, strFrom).display(requireActivity());
    }

    @Override
    public void update(Observable observable, Object arg) {
        if (observable instanceof TSRFormObserver) {
            hideLoading();
            // A null reply shows the generic error and leaves the previous model in place.
            if (arg == null) {
                showError(getStringFromResourceWrapper(R.string.error));
                return;
            }
            tsrFormModel = (TSRFormModel) arg;
            // An "error" status in any letter case shows the server message; any other status goes
            // on to the tenant check.
            if (tsrFormModel.status.equalsIgnoreCase("error"))
                showError(tsrFormModel.message);
            else {
                checkForTenantList(tsrFormModel);
            }
            // The email-only button is set up whether or not the status was an error. Its label
            // falls back to the URL itself when no label is given.
            if (JavaUtil.isValidStr(tsrFormModel.tsrEmailOnlyUrl)) {
                if (JavaUtil.isValidStr(tsrFormModel.tsrEmailOnlyLabel))
                    btnEmailOnlyTsr.setText(tsrFormModel.tsrEmailOnlyLabel);
                else btnEmailOnlyTsr.setText(tsrFormModel.tsrEmailOnlyUrl);
                emailOnlyTsrUrl = Utility.getValidatedWebUrl(tsrFormModel.tsrEmailOnlyUrl);
                btnEmailOnlyTsr.setVisibility(View.VISIBLE);
            }
        }
    }

    private void checkForTenantList(TSRFormModel tsrFormModel) {
        // With no tenant list that passes JavaUtil.isValidList, the wizard cannot continue. The
        // dialog offers only OK, which pops this screen off the back stack immediately.
        if (!JavaUtil.isValidList(tsrFormModel.listTenant)) {
            Utility.getConfirmDialog(
                    getActivity(),
                    getStringFromResourceWrapper(R.string.tenant_request),
                    getStringFromResourceWrapper(R.string.tsr_no_tenant_message),
                    getStringFromResourceWrapper(R.string.common_ok),
                    "",
                    false,
                    new DialogListener() {
                        @Override
                        public void PositiveMethod(DialogInterface dialog, int id) {
                            getParentFragmentManager().popBackStackImmediate();
                        }

                        @Override
                        public void NegativeMethod(DialogInterface dialog, int id) {

                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription lasts until the fragment itself is destroyed, not just until its view
        // is.
        deleteObserver();
    }

    private void deleteObserver() {
        TSRFormObserver.getSharedInstance().deleteObserver(this);
    }
}
