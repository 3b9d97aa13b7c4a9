/*
 * Shows the request form for one concierge service, chosen by position from the ModelConcierge in
 * the fragment arguments. The form has contact fields, custom fields and optional subscription
 * plans. onCreate wires a presenter and an interactor, and the presenter talks back through the
 * Display methods. Its display reference is set on view creation and resume and cleared on pause.
 * Submitting validates the custom fields, then the contact fields and email domain, uploads images
 * if needed and asks the presenter to validate the cost. The payment step writes a loan or
 * non-loan request as JSON into the arguments bundle before opening CommonPaymentFragment.
 */
package com.dalteza.fusionapplication.feature.concierge.request;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.customfields.CustomFieldsContainer;
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption;
import com.dalteza.fusionapplication.customview.formfields.RadioFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.data.model.request.adhocorder.CaptureFields;
import com.dalteza.fusionapplication.data.model.request.concierge.PutServicesRequest;
import com.dalteza.fusionapplication.data.model.request.concierge.SetServiceRequest;
import com.dalteza.fusionapplication.data.model.response.adhocorder.TaxRate;
import com.dalteza.fusionapplication.data.repository.AdhocOrderRepository;
import com.dalteza.fusionapplication.data.repository.ConciergeRepository;
import com.dalteza.fusionapplication.feature.concierge.ModelConcierge;
import com.dalteza.fusionapplication.feature.concierge.complete.ConciergeCompleteViewModel;
import com.dalteza.fusionapplication.feature.concierge.complete.RequestCompleteFragment;
import com.dalteza.fusionapplication.feature.payment.CommonPaymentFragment;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.extensions.TypeExtensions;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.regex.Pattern;

import kotlin.Pair;

public class ConciergeRequestFragment extends CbreFragment implements ConciergeRequestPresenter.Display {

    private CustomMaterialButton btnSave;
    private ModelConcierge modelConcierge;
    private SingleLineTextFormFieldView etCompany;
    private SingleLineTextFormFieldView etEmail;
    private SingleLineTextFormFieldView etMobile;
    private SingleLineTextFormFieldView etName;
    private ThemeModel themeModel;
    /**
     * Placeholder until getDataFromModel reads the real index from the arguments, defaulting to 0.
     */
    private int position = -1;
    /**
     * Holds the arguments bundle itself. Payment values and the JSON request are written into it,
     * and it is then handed on to CommonPaymentFragment.
     */
    private Bundle bundle;
    private CustomFieldsContainer customFieldsContainer;
    private ConciergeRequestPresenter presenter;
    private CustomLinearLayout subscriptionContainer;
    private String bannerBoardText;

    @NonNull
    public static ConciergeRequestFragment newInstance(int position, @Nullable ModelConcierge modelConcierge) {

        // Stores the position under "position" and the model under its class name;
        // getDataFromModel reads both back with the same keys. initControls reads
        // modelConcierge.listConcierge.get(position), so the screen needs a non-null model with an
        // entry at that index.
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putParcelable(ModelConcierge.class.getName(), modelConcierge);
        ConciergeRequestFragment fragment = new ConciergeRequestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the interactor is built, because the interactor receives modelConcierge
        // and position.
        getDataFromModel();
        ConciergeRequestInteractor interactor = new ConciergeRequestInteractor(
            new ConciergeRepository(),
            new AdhocOrderRepository(),
            modelConcierge,
            position,
            cbreConfig.getBuildingData()
        );
        // Presenter and interactor reference each other. The presenter drives the interactor, and
        // the interactor reports results back through the callback listener set on the next line.
        presenter = new ConciergeRequestPresenter(this, interactor);
        interactor.setCallbackListener(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_concierge_request, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restored here as well as in onResume, because onPause clears it.
        presenter.display = this;
        // Reloads model, position and theme from the arguments and config before initControls
        // reads them.
        getDataFromModel();
        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.CONCIERGE_SEND_REQUEST.getKey());
        initControls(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.display = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, the presenter holds no reference to this fragment; onResume gives it back.
        presenter.display = null;
    }

    private void initControls(@NonNull final View view) {

        FrameLayout frameBanner = view.findViewById(R.id.frame_banner);
        // set banner image height
        if (themeModel.banner_image_height > 0) {
            // The height is only overridden for a positive value, truncated to int. Otherwise the
            // layout's own height stays.
            frameBanner.getLayoutParams().height = (int) themeModel.banner_image_height;
        }
        if (themeModel.app_background_color != null) {
            view.findViewById(R.id.content).setBackgroundColor(themeModel.app_background_color);
        }
        // Every lookup in this screen goes through listConcierge.get(position), so position must
        // be a valid index into that list.
        cbreToolbar.setTitle(modelConcierge.listConcierge.get(position).title);
        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setText(modelConcierge.listConcierge.get(position).buttonText);
        // A click runs the whole validate-and-submit chain in ValidateDataAndCallApi.
        btnSave.setOnClickListener(v -> ValidateDataAndCallApi());


        CustomTextView tvDummy = view.findViewById(R.id.tvDummy);
        // The service summary takes priority: its HTML is stripped of whitespace between tags and
        // rendered. Only without a summary is the plain header text shown. With neither, tvDummy
        // keeps its layout text.
        if (JavaUtil.isValidStr(modelConcierge.listConcierge.get(position).summary)) {
            ViewExtensions.setHtmlText(
                tvDummy, TypeExtensions.cleanTagWhiteSpacesHtml(modelConcierge.listConcierge.get(position).summary), null
            );
        } else if (JavaUtil.isValidStr(modelConcierge.headerText)) {
            tvDummy.setText(modelConcierge.headerText);
        }
        // This runs after tvDummy is filled, so the screen keeps the original header. The
        // description, or else the header text, is later sent as bannerBoardText on the loan path.
        bannerBoardText = modelConcierge.headerText;
        if (JavaUtil.isValidStr(modelConcierge.listConcierge.get(position).description)) {
            bannerBoardText = modelConcierge.listConcierge.get(position).description;
        }

        // Name
        etName = view.findViewById(R.id.etName);
        // A contact field shows the profile's value read-only. When the profile has none, the
        // field stays editable, so the user can enter the value that submit requires.
        etName.setLabel(getStringFromResourceWrapper(R.string.name));
        if (modelConcierge != null && modelConcierge.name != null && !modelConcierge.name.equals("")) {
            etName.setEnableInput(false);
            etName.setText(modelConcierge.name);
        }

        // Company
        etCompany = view.findViewById(R.id.etCompany);
        etCompany.setLabel(getStringFromResourceWrapper(R.string.company));
        if (modelConcierge != null && modelConcierge.company != null && !modelConcierge.company.equals("")) {
            etCompany.setEnableInput(false);
            etCompany.setText(modelConcierge.company);
        }

        // Mobile
        etMobile = view.findViewById(R.id.etMobile);
        etMobile.setLabel(getStringFromResourceWrapper(R.string.mobile));
        if (modelConcierge != null && modelConcierge.mobile != null && !modelConcierge.mobile.equals("")) {
            etMobile.setEnableInput(false);
            etMobile.setText(modelConcierge.mobile);
        }

        // Email
        etEmail = view.findViewById(R.id.etEmail);
        etEmail.setLabel(getStringFromResourceWrapper(R.string.email));
        if (modelConcierge != null && modelConcierge.email != null && !modelConcierge.email.equals("")) {

            etEmail.setEnableInput(false);
            etEmail.setText(modelConcierge.email);
        }

        // Image
        ImageView imgRequest = view.findViewById(R.id.image);
        ViewExtensions.load(imgRequest, modelConcierge.listConcierge.get(position).imageURL);

        // Concierge Name
        CustomTextView tvConciergeName = view.findViewById(R.id.tvTitle);
        tvConciergeName.setText(modelConcierge.listConcierge.get(position).title);

        // Concierge Custom Field
        subscriptionContainer = view.findViewById(R.id.subscription_container);
        customFieldsContainer = view.findViewById(R.id.llSelect);
        // Builds the custom field views from the service's field list. validateData and getData
        // read the same views back at submit time.
        customFieldsContainer.setCustomFields(
            getParentFragmentManager(),
            modelConcierge.listConcierge.get(position).listFields,
            modelConcierge.listConcierge.get(position).currencySymbol
        );

        // showSubscriptionPlans and addSubscriptionOptions work on subscriptionContainer, so it is
        // looked up before the plans are handed to the presenter.
        presenter.setupSubscriptionOptions(
            modelConcierge.listConcierge.get(position).subscriptions,
            modelConcierge.listConcierge.get(position).currencySymbol
        );
    }

    private void getDataFromModel() {
        bundle = getArguments();
        // Falls back to 0 when the key or the arguments are missing. The next line reads the model
        // from getArguments() directly, though, so arguments must be present, as newInstance sets
        // them.
        position = getArguments() != null ? getArguments().getInt("position", 0) : 0;
        modelConcierge = getArguments().getParcelable(ModelConcierge.class.getName());
        themeModel = cbreConfig.getTheme();
    }

    @Override
    public void showSubscriptionPlans() {
        subscriptionContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void addSubscriptionOptions(@NonNull ArrayList<QuantityPriceOption> subscriptionOptions, String currencySymbol) {
        // Each call appends one more radio field to the container and removes none already there.
        // It is marked mandatory under the id "subscriptions".
        RadioFormFieldView subs = new RadioFormFieldView(getContext());
        subs.setCurrencySymbol(currencySymbol);
        subs.setFieldId("subscriptions");
        subs.setOptions(subscriptionOptions);
        subs.setLabel(getStringFromResourceWrapper(R.string.subscription_plan));
        subs.setMandatory(true);
        // Selecting an option passes that option's id to the presenter.
        subs.setListener(item -> presenter.onSubscriptionOptionSelected(item.getId()));
        subscriptionContainer.addView(subs);
    }

    @Override
    public void disableSubmitButton() {
        btnSave.setEnabled(false);
        btnSave.setBackgroundColor(Color.GRAY);
    }

    @Override
    public void navigateToCommonPayment(
        @NonNull AdHocOrderCostItem adHocOrderCostItem,
        String subscriptionFrequency,
        int subscriptionId
    ) {
        // The flags are stored as the strings "1" and "0" rather than booleans. For example,
        // subscribe is "1" exactly when subscription is true.
        bundle.putString("pay_now", adHocOrderCostItem.payNow ? "1" : "0");
        bundle.putString("pay_later", adHocOrderCostItem.payLater ? "1" : "0");
        bundle.putString("subscribe", !adHocOrderCostItem.subscription ? "0" : "1");
        TaxRate tax = adHocOrderCostItem.tax;
        // With no tax, no tax_name entry is written by this call.
        if (tax != null) {
            bundle.putString("tax_name", tax.taxName);
        }
        bundle.putDouble("total_cost", adHocOrderCostItem.totalCost);
        bundle.putString("frequency", subscriptionFrequency);
        // A service whose mode is "loan" takes the SetServiceRequest path, and any other mode
        // takes PutServicesRequest. mode must be non-null because equals is called on it.
        startCommonPayment(subscriptionId, modelConcierge.listConcierge.get(position).mode.equals("loan"));
    }

    private void validateCostFromServer() {
        // The presenter is only asked when a network is available. It receives the current custom
        // field data and the service id.
        Utility.ifNetworkConnected(getContext(), () -> {
            presenter.validateAdHocOrderCost(
                customFieldsContainer.getData(),
                modelConcierge.listConcierge.get(position).serviceID
            );
        });
    }

    private void startCommonPayment(int subscriptionId, boolean isLoan) {
        if (isLoan) {
            // Loan requests carry the banner board text and no subscription id, so subscriptionId
            // goes unused on this path.
            SetServiceRequest model = new SetServiceRequest();
            model.serviceId = modelConcierge.listConcierge.get(position).serviceID;
            model.customName = etName.getText();
            model.companyName = etCompany.getText();
            model.emailAddress = etEmail.getText();
            model.customerMobile = etMobile.getText();
            model.bannerBoardText = bannerBoardText;
            model.captureFields = CaptureFields.mapToCaptureFields(customFieldsContainer.getData());

            Gson gson = new Gson();
            // Both paths store their request as JSON under the same key, adhocConciergePayment.
            // They differ in the type string given to CommonPaymentFragment: "concierge_loan" here
            // and "concierge" below.
            bundle.putString("adhocConciergePayment", gson.toJson(model));
            CommonPaymentFragment.newInstance(
                bundle,
                "concierge_loan",
                modelConcierge.listConcierge.get(position).requireApproval,
                modelConcierge.listConcierge.get(position).currencySymbol
            ).display(getActivity());
        } else {
            // Non-loan requests carry the chosen subscription plan id. They name the contact
            // fields differently from the loan request and have no banner text.
            PutServicesRequest pushServiceRequest = new PutServicesRequest();
            pushServiceRequest.serviceId = modelConcierge.listConcierge.get(position).serviceID;
            pushServiceRequest.subscriptionPlanId = subscriptionId;
            pushServiceRequest.email = etEmail.getText();
            pushServiceRequest.mobileNumber = etMobile.getText();
            pushServiceRequest.company = etCompany.getText();
            pushServiceRequest.name = etName.getText();
            pushServiceRequest.captureFields = CaptureFields.mapToCaptureFields(
                customFieldsContainer.getData()
            );

            Gson gson = new Gson();
            bundle.putString("adhocConciergePayment", gson.toJson(pushServiceRequest));

            CommonPaymentFragment.newInstance(
                bundle,
                "concierge",
                modelConcierge.listConcierge.get(position).requireApproval,
                modelConcierge.listConcierge.get(position).currencySymbol
            ).display(getActivity());
        }
    }

    private void ValidateDataAndCallApi() {
        // Validate each and every field
        Pair<Boolean, ?> customFieldValidation = customFieldsContainer.validateData();
        // Returns when the first value is false; the second element of the pair is not used here.
        if (!customFieldValidation.getFirst()){
            return;
        }

        // Used only for its domainList, which restricts which email domains are accepted.
        UserModel userModel = cbreConfig.getUserDetails();

        String name = etName.getText();
        String companyName = etCompany.getText();
        String mobile = etMobile.getText();
        String email = etEmail.getText();

        // The checks run in order and stop at the first failure, showing one message: empty name,
        // name under three characters, empty company, empty mobile, empty email, then email format
        // and domain. For example, name "Al" with every other field empty shows only the too-short
        // message.
        if (name.equals("")) {
            showError(getStringFromResourceWrapper(R.string.toast_enter_name));
        } else if (name.length() < 3) {
            showError(getStringFromResourceWrapper(R.string.toast_atleast_char));
        } else if (companyName.equals("")) {
            showError(getStringFromResourceWrapper(R.string.toast_company));
        } else if (mobile.equals("")) {
            showError(getStringFromResourceWrapper(R.string.enter_mobile_number));
        } else if (email.equals("")) {
            showError(getStringFromResourceWrapper(R.string.toast_enter_email));
        } else {
            if (!Pattern.matches("[a-zA-Z0-9.!#$%&'*+-/=?^_`{|}~]+@[A-Za-z0-9.-]+\\.+[a-zA-Z.]+", email)) {
                showError(getStringFromResourceWrapper(R.string.toast_valid_email));
                return;
            }
            if (Pattern.matches("[a-zA-Z0-9.!#$%&'*+-/=?^_`{|}~]+@[A-Za-z0-9.-]+\\.+[a-zA-Z.]+", email)) {
                String domainFromEmail = email.substring(email.lastIndexOf("@"));
                // Any domain is accepted when the list is null or empty. Otherwise the exact text
                // from the last @ onward must appear in the list.
                if (userModel.domainList == null || userModel.domainList.size() <= 0 || userModel.domainList.contains(domainFromEmail)) {
                    // The requests read the contact details from modelConcierge, so a value entered
                    // where the profile had none is kept there too.
                    modelConcierge.name = name;
                    modelConcierge.company = companyName;
                    modelConcierge.mobile = mobile;
                    modelConcierge.email = email;
                    // With a network, images in the custom fields are uploaded first where needed.
                    // validateCostFromServer then runs as the completion callback and checks the
                    // network again.
                    Utility.ifNetworkConnected(
                        requireActivity(),
                        () -> customFieldsContainer.uploadImagesIfNecessary(
                            getParentFragmentManager(),
                            this::validateCostFromServer
                        )
                    );
                } else {
                    // A domain that is not on the list gets the work email message, and the email
                    // field is selected and focused so the user can correct it.
                    showError(getStringFromResourceWrapper(R.string.toast_work_email));
                    etEmail.setSelected(true);
                    etEmail.requestFocus();
                }
            } else {
                Utility.ifNetworkConnected(
                    requireActivity(),
                    () -> customFieldsContainer.uploadImagesIfNecessary(
                        getParentFragmentManager(),
                        this::validateCostFromServer
                    )
                );
            }
        }
    }

    @Override
    public void showAlert(int stringResourceId) {
        // Resolves the resource id to text before showing it as a simple alert.
        Utility.showAlert(getContext(), getStringFromResourceWrapper(stringResourceId));
    }

    @Override
    public void navigateToRequestCompleteScreen(ConciergeCompleteViewModel data) {
        // Opens the completion screen with the data the presenter passes in.
        RequestCompleteFragment.newInstance(data).display(getActivity());
    }

    @Override
    public void onConciergeSubmitSuccess(String serviceId, String message) {
        // Logs the submitted event under the concierge category, with serviceId as the last
        // argument, before the server message is shown.
        AnalyticsUtil.trackAnalyticsForBe(getContext(), EventName.CONCIERGE_SUBMITTED.getKey(), EventCategory.CONCIERGE.getKey(), serviceId);
        Utility.showAlert(getContext(), message, null, null, (dialog, which) -> {
            FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
            // Pops once for each entry counted when the dialog button is pressed. popBackStack
            // only queues the pop, so the count does not shrink during the loop and every entry
            // present is popped.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                fragmentManager.popBackStack();
            }
        });
    }
}
