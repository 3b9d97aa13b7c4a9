/*
 * Builds the profile settings screen: a scrolling column of accordion sections covering personal
 * details, the QR code, notifications, payment, data erasure, policies, marketing consent,
 * building change, subscriptions, ledger, access and interest groups. Opening one section
 * collapses the others. Values are read from the shared config models in getDataFromIntent, so
 * that call must come before initializeControls, whose setup steps read those models. Profile,
 * avatar, QR and erase requests go through APIManager, and their results come back through four
 * shared Observable singletons into update(). Floors, interest groups, marketing consent and the
 * ledger go through SettingsPresenter, which answers through the Screen methods at the end of the
 * class. Observers are registered in onViewCreated and removed in onDestroyView.
 */
package com.dalteza.fusionapplication.feature.settings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.canhub.cropper.CropImageView;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreApplication;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.common.base.provider.PolicyProvider;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.common.consts.Config;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomCardViewWithAccordianHeader;
import com.dalteza.fusionapplication.customview.CustomCheckBox;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomSwitchView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ImageSelectionBottomSheet;
import com.dalteza.fusionapplication.customview.ImageSelectionOtherAction;
import com.dalteza.fusionapplication.customview.ProfileHeaderView;
import com.dalteza.fusionapplication.customview.TimerProgressView;
import com.dalteza.fusionapplication.customview.accordian.AccordionHeader;
import com.dalteza.fusionapplication.customview.accordian.AccordionNavItem;
import com.dalteza.fusionapplication.customview.customfields.CustomFieldsContainer;
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue;
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.VolleyManager;
import com.dalteza.fusionapplication.data.model.AuthModel;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.data.model.request.SubscriptionRequest;
import com.dalteza.fusionapplication.data.model.response.ResponseModel;
import com.dalteza.fusionapplication.data.model.response.changeBuilding.BuildingData;
import com.dalteza.fusionapplication.data.model.response.changeBuilding.ClientInfoData;
import com.dalteza.fusionapplication.data.model.response.changeBuilding.TenantData;
import com.dalteza.fusionapplication.data.model.response.customfields.CustomField;
import com.dalteza.fusionapplication.data.model.response.subscription.SubscriptionDetailsResponse;
import com.dalteza.fusionapplication.data.model.response.winHms.WinHmsLedgerResponse;
import com.dalteza.fusionapplication.data.policy.Policies;
import com.dalteza.fusionapplication.data.policy.Policy;
import com.dalteza.fusionapplication.data.repository.ChangeBuildingRepository;
import com.dalteza.fusionapplication.data.repository.SettingsRepository;
import com.dalteza.fusionapplication.data.repository.SubscriptionRepository;
import com.dalteza.fusionapplication.data.repository.WinHmsRepository;
import com.dalteza.fusionapplication.feature.auth.AuthManager;
import com.dalteza.fusionapplication.feature.contactus.FragmentContactUs;
import com.dalteza.fusionapplication.feature.hid.consts.HidConsts;
import com.dalteza.fusionapplication.feature.legal.MultiTermsActivity;
import com.dalteza.fusionapplication.feature.legal.TermsModalActivity;
import com.dalteza.fusionapplication.feature.ordering.vendordetails.RitualAuthActivity;
import com.dalteza.fusionapplication.feature.payment.managecards.ManageCardsFragment;
import com.dalteza.fusionapplication.feature.payment.managecards.model.CardEditMode;
import com.dalteza.fusionapplication.feature.splash.SplashActivity;
import com.dalteza.fusionapplication.feature.winHms.LedgerTransactionsFragment;
import com.dalteza.fusionapplication.managers.APIManager;
import com.dalteza.fusionapplication.observer.EraseDataObserver;
import com.dalteza.fusionapplication.observer.ObserverFetchProfilePic;
import com.dalteza.fusionapplication.observer.ObserverProfilePic;
import com.dalteza.fusionapplication.observer.QRObserver;
import com.dalteza.fusionapplication.utility.FragmentRouter;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.extensions.SpannableExtensions;
import com.dalteza.fusionapplication.utility.listener.DialogListener;
import com.google.zxing.EncodeHintType;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;
import java.util.regex.Pattern;

import kotlin.Unit;

import net.glxn.qrgen.android.QRCode;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Serves as the presenter's Screen and as a java.util.Observer of the shared response observables.
 * Presenter callbacks reach this fragment only while setScreen(this) is in effect, which runs from
 * onViewCreated or onResume until onPause.
 */
public class FragmentSetting extends CbreFragment implements SettingsPresenter.Screen, Observer {
    private AccordionHeader ll_parent_personal, ll_parent_payment, ll_parent_data;
    private LinearLayout ll_my_details, ll_my_qr_code;
    private LinearLayout llNotification, ll_credit_card;
    private AccordionHeader ll_parent_notification;
    private TimerProgressView progress;
    private CustomCheckBox cb_mail, cb_sms, cb_notification;
    private ImageView ivQR;
    @Nullable
    private AuthModel authModel;
    private UserModel userModel;
    private BuildingDataModel buildingDataModel;
    private ThemeModel themeModel;
    private String deviceID;
    private String firstName;
    private String lastName;
    private String mobileNumber;
    private String emailAddress;
    private ProgressBar progressBar_profile;
    private SingleLineTextFormFieldView etMobile, etEmail;
    private SingleLineTextFormFieldView etFirstName, etLastName;
    private ScrollView sv;
    private String screenTitle;
    private String saveProfileAnalyticsKey;
    private SettingsPresenter presenter;

    private View changeBuildingButton;

    private LinearLayout ll_change_building_expanded_layout;
    private AccordionHeader ll_change_building_header;
    private LinearLayout ll_change_building_loading_holder;
    private LinearLayout ll_change_building_retry_holder;
    private LinearLayout ll_change_building_content_holder;

    private SelectionFormFieldView locationField;
    private SelectionFormFieldView buildingForm;
    private SelectionFormFieldView tenantField;
    private ChangeBuildingRepository changeBuildingRepository;

    private LinearLayout communicationsContent;
    private AccordionHeader communicationsHeader;

    private CustomLinearLayout ll_my_account, ll_help_support_HKL;
    private RelativeLayout rl_help_support, rl_subscriptions_expanded_layout;
    private LinearLayout ll_subscription_details;
    private AccordionHeader ll_parent_help_support_HKL, ll_subscriptions_header;
    private RelativeLayout rlCropView;

    private LinearLayout ll_policies_expanded_layout;
    private AccordionHeader ll_policies_header;

    private CustomCardViewWithAccordianHeader myLedger;

    private ProgressBar progress_bar_subscription;
    @Nullable
    private TenantData selectedTenant;
    @Nullable
    private BuildingData selectedBuilding;

    /**
     * Inverted toggle for the QR section: true means the next call to showHideMyQRCode opens it.
     * The field starts as true, so the call made from initializeControls opens the QR section when
     * the screen first appears, and hideMyQRCode sets it back to true.
     */
    private Boolean showHideMyQRCode = true;
    private Boolean showSubscriptions = false;
    /**
     * Open state of the other accordion sections, 0 for collapsed and 1 for expanded. Each hide
     * method resets its own flag to 0, so a section that was collapsed by a tap on a different
     * section opens again on its next tap instead of needing two taps.
     */
    private int showHideClearData = 0, showHidePayment = 0, showHideNotification = 0,
            showHidePersonalDetail = 0, showTerms = 0, showSupport = 0;
    private SelectionFormFieldView defaultFloorField;
    private CustomFieldsContainer llInterestContainer;
    private LinearLayout llInterestItem;
    private FrameLayout progressBarInterestGroup;
    private AccordionHeader rlInterestAccordian, rlHidAccordian, ll_parent_qr_code;
    private int showHideHidAccordian = 0;
    private LinearLayout llHidItem;
    private View ledgerContent;
    /**
     * Same open/closed toggle for the interest-group section, kept as a boolean;
     * hideInterestccordian resets it to false.
     */
    private boolean showInterestAccordian = false;
    private List<String> currentPersonalDetails;
    private SelectionFormFieldView spinnerCountryCode;
    private ProfileHeaderView profileHeader;

    /**
     * Keeps FLAG_SECURE on the window while any part of the QR image is on screen inside the
     * scroll view, so the system blocks screenshots and screen recording of it. The flag is
     * cleared once the image scrolls out of view. The listener is attached in initializeControls
     * and onResume and detached in onPause.
     */
    private final ViewTreeObserver.OnScrollChangedListener qrScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            Rect bounds = new Rect();
            sv.getHitRect(bounds);
            // getLocalVisibleRect overwrites bounds with the visible part of ivQR and returns
            // false when none of it is visible, so the hit rect only serves as scratch space.
            if (ivQR.getLocalVisibleRect(bounds)) {   //view is visible
                // Scroll callbacks can still arrive while the fragment is detaching, so the
                // activity is checked before requireActivity, which would otherwise throw.
                if (getActivity() != null) {
                    requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                }
            } else {
                if (getActivity() != null) {
                    requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        }
    };

    /**
     * Floor id picked in the default-floor selector; -1 means no pick was made, and
     * makeCallToCreateUserAPI only sends values of 0 or more. The presentFloors listener stores
     * the option's id here, not its list index.
     */
    private int selectedFloor = -1;

    /**
     * Extra action shown in the image bottom sheet. Passing null to makeCallToUploadProfilePicAPI
     * sends {"delete": true} instead of a photo, which removes the current avatar.
     */
    private ImageSelectionOtherAction removeAvatar = new ImageSelectionOtherAction() {
        @Override
        public void onSelected() {
            makeCallToUploadProfilePicAPI(null);
        }

        @NonNull
        @Override
        public String getTitle() {
            return getStringFromResourceWrapper(R.string.remove_photo);
        }
    };

    /**
     * Uses the profile-update analytics key as the default event that savaDataInSharedPreferences
     * reports after a successful save.
     */
    public static FragmentSetting newInstance(String screenTitle) {
        return newInstance(screenTitle, EventName.UPDATE_MY_PROFILE.getKey());
    }

    /**
     * Both values go into the arguments bundle so they survive fragment re-creation.
     * getDataFromIntent reads them back with the same two keys, and its requireArguments call
     * throws if the fragment was built without one of these factories.
     */
    public static FragmentSetting newInstance(String screenTitle, String eventName) {
        FragmentSetting fragment = new FragmentSetting();
        Bundle args = new Bundle();
        args.putString("screen_title", screenTitle);
        args.putString("ANALYTICS_EVENT_SAVE_PROFILE_KEY", eventName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The interactor reports its results to the presenter set here, and the presenter forwards
        // them to whatever Screen is currently attached. This gives the chain interactor ->
        // presenter -> fragment. Creating the presenter in onCreate lets it outlive a single view.
        SettingsInteractor interactor = new SettingsInteractor(
                new SettingsRepository(), new WinHmsRepository()
        );
        presenter = new SettingsPresenter(interactor, resourceWrapper);
        interactor.setOnCallbackListener(presenter);
        changeBuildingRepository = new ChangeBuildingRepository();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    //region Setup
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The screen is attached before any presenter request below, so that floor and
        // interest-group results have a target when they arrive.
        presenter.setScreen(this);

        // Must run first: initializeControls and the checks below read authModel,
        // buildingDataModel and themeModel, which this call loads.
        getDataFromIntent();
        // Registration comes before makeCallToGetProfilePic so that the profile-picture response
        // can reach update().
        addObserver();

        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.MY_PROFILE.getKey());
        AnalyticsUtil.trackAnalyticsForBe(getContext(), EventName.MY_PROFILE_VIEWED.getKey(), EventCategory.MY_PROFILE.getKey(), null);
        initializeControls(view);
        makeCallToGetProfilePic();
        // Floors are only requested when acxBuildingAccess is a non-empty value other than "0".
        // Otherwise the default-floor field keeps its layout visibility and presentFloors never
        // runs.
        if (authModel != null && JavaUtil.isValidStr(authModel.acxBuildingAccess) && !authModel.acxBuildingAccess.equalsIgnoreCase("0")) {
            presenter.getDisplayFloors();
        }

        // Interest groups are fetched only when the building enables them;
        // setupInterestGroupAccordian hides the card under the same flag.
        if (buildingDataModel.displayInterestGroups) {
            presenter.onViewCreated();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching the screen stops presenter callbacks from touching views while the fragment is
        // paused. The QR scroll listener is removed and the refresh timer is stopped, so no QR
        // request fires in the background.
        presenter.setScreen(null);
        sv.getViewTreeObserver().removeOnScrollChangedListener(qrScrollListener);
        progress.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.setScreen(this);
        // Removing before adding keeps exactly one registration. initializeControls has already
        // added the listener once before the first onResume, and adding it again would register it
        // twice.
        sv.getViewTreeObserver().removeOnScrollChangedListener(qrScrollListener);
        sv.getViewTreeObserver().addOnScrollChangedListener(qrScrollListener);
        // refresh the QR code if its section is open
        if (ll_my_qr_code.getVisibility() == View.VISIBLE) {
            // Posting defers the refresh until after the current message, once the resumed view is
            // laid out; the ledger reload below is deferred the same way.
            new Handler().post(this::makeCallToQRCodeAPI);
        }
        if (shouldDisplayMyLedger()) {
            new Handler().post(this::getMyLedger);
        }
    }

    private boolean shouldDisplayMyLedger() {
        // The ledger card exists only for this client constant. setUpForMyLedger and hideMyLedger
        // both test it first, because myLedger stays null for other clients.
        return Config.client == AppConsts.CLIENT.THE_CAMELLIAS;
    }

    private void makeCallToGetProfilePic() {
        // The response is handled in update(), which treats ObserverFetchProfilePic and
        // ObserverProfilePic the same way: it stores the image and refreshes the header.
        Utility.ifNetworkConnected(getActivity(), () -> {
            APIManager.getSharedInstance().makeGetProfilePicAPIRequest(getActivity());
        });
    }

    private void addObserver() {
        // Each registration here is paired with a deleteObserver call in onDestroyView. Without
        // the removal, the shared singletons would keep a reference to this fragment and call
        // update() on a destroyed view.
        ObserverProfilePic.getSharedInstance().addObserver(this);
        ObserverFetchProfilePic.getSharedInstance().addObserver(this);
        EraseDataObserver.getSharedInstance().addObserver(this);
        QRObserver.getSharedInstance().addObserver(this);
    }

    private void getDataFromIntent() {
        // Despite the method name, the models come from the stored config; only the title and
        // analytics key come from the fragment arguments.
        authModel = cbreConfig.getAuth();
        buildingDataModel = cbreConfig.getBuildingData();
        themeModel = cbreConfig.getTheme();
        screenTitle = requireArguments().getString("screen_title");
        saveProfileAnalyticsKey = requireArguments().getString("ANALYTICS_EVENT_SAVE_PROFILE_KEY");
    }

    public void initializeControls(@NonNull View view) {
        sv = view.findViewById(R.id.scroll_view);
        // This first registration happens before onResume, which is why onResume removes the
        // listener before adding it again.
        sv.getViewTreeObserver().addOnScrollChangedListener(qrScrollListener);
        rlCropView = view.findViewById(R.id.rl_crop_view);
        // Falls back to the "my profile" string when no title was passed or the passed title is
        // not valid.
        if (JavaUtil.isValidStr(screenTitle)) {
            cbreToolbar.setTitle(screenTitle);
        } else {
            cbreToolbar.setTitle(getStringFromResourceWrapper(R.string.my_profile));
        }

        TextView tvVersionBuilds = view.findViewById(R.id.tv_app_version_build);
        tvVersionBuilds.setText(getStringFromResourceWrapper(R.string.app_version_build, "1.71.0", 172));

        RelativeLayout rlApp = view.findViewById(R.id.rl_app);
        // A null theme colour leaves the background from the layout unchanged.
        Integer color = themeModel.app_background_color;
        if (color != null) {
            rlApp.setBackgroundColor(color);
        }

        profileHeader = requireView().findViewById(R.id.settingsHeaderView);
        // Tapping the header opens the image picker. Only the first returned URI goes to the crop
        // view, and an empty selection does nothing; removeAvatar adds the delete option.
        profileHeader.setListener(() -> ImageSelectionBottomSheet.newInstance(uris -> {
            if (!uris.isEmpty()) {
                processImage(uris.get(0));
            }
        }, 1, removeAvatar).show(getParentFragmentManager(), null));

        userModel = cbreConfig.getUserDetails();
        ll_my_details = view.findViewById(R.id.ll_my_details);
        ll_my_qr_code = view.findViewById(R.id.ll_my_qr_code);

        View btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(v -> {
            validatePersonalDetails();
        });
        etFirstName = view.findViewById(R.id.firstNameField);
        // Only valid strings are written into the form, so a missing name leaves the field's
        // existing content in place.
        if (JavaUtil.isValidStr(userModel.firstName)) {
            etFirstName.setText(userModel.firstName);
        }
        etLastName = view.findViewById(R.id.lastNameField);
        if (JavaUtil.isValidStr(userModel.lastName)) {
            etLastName.setText(userModel.lastName);
        }
        SingleLineTextFormFieldView etCompanyName = view.findViewById(R.id.companyField);
        etCompanyName.setEnableInput(false);
        // Shows the preferred name of the first tenant whose companyID matches tenantID, ignoring
        // case. When none matches, the company field stays empty; it is read-only either way.
        for (int i = 0; i < buildingDataModel.tenantList.size(); i++) {
            if (buildingDataModel.tenantList.get(i).companyID.equalsIgnoreCase(buildingDataModel.tenantID)) {
                etCompanyName.setText(buildingDataModel.tenantList.get(i).getPreferredName());
                break;
            }
        }

        defaultFloorField = view.findViewById(R.id.defaultFloorField);
        defaultFloorField.hidePrice(true);
        defaultFloorField.setFragmentManager(getParentFragmentManager());

        // Options are built in the same order as listCountryCode, and getCountryCode relies on
        // that: it maps a selected title back to a code by index.
        String countryCode = "";
        List<QuantityPriceOption> countryCodeOptions = new ArrayList<>();

        if (JavaUtil.isValidList(buildingDataModel.listCountryCode)) {
            for (int i = 0; i < buildingDataModel.listCountryCode.size(); i++) {

                if (buildingDataModel.listCountryCode.get(i).countryCode.equalsIgnoreCase(userModel.mobilePrefix)) {
                    countryCode = buildingDataModel.listCountryCode.get(i).countryCode;
                }

                // Each option gets a random int id and a title made of the ISO code, a space and
                // the dialling code. An entry is marked default when its code equals the user's
                // saved prefix, ignoring case; countryCode keeps the last such match.
                countryCodeOptions.add(new QuantityPriceOption(
                        UUID.randomUUID().hashCode(),
                        buildingDataModel.listCountryCode.get(i).countryISO + " " + buildingDataModel.listCountryCode.get(i).countryCode,
                        null,
                        null,
                        null,
                        buildingDataModel.listCountryCode.get(i).countryCode.equalsIgnoreCase(userModel.mobilePrefix),
                        true
                ));
            }
        }

        spinnerCountryCode = view.findViewById(R.id.countryCodeField);
        spinnerCountryCode.hidePrice(true);
        spinnerCountryCode.setFragmentManager(getParentFragmentManager());
        spinnerCountryCode.setOptions(countryCodeOptions);

        etMobile = view.findViewById(R.id.mobileNumberField);
        if (JavaUtil.isValidStr(userModel.mobileNumber)) {
            etMobile.setText(userModel.mobileNumber);
        }
        etEmail = view.findViewById(R.id.emailField);
        if (JavaUtil.isValidStr(userModel.emailAddress)) {
            etEmail.setText(userModel.emailAddress);
        }

        SingleLineTextFormFieldView etMembershipId = view.findViewById(R.id.memberIdField);
        // The membership id is shown read-only when present and hidden entirely otherwise.
        if (authModel != null && JavaUtil.isValidStr(authModel.membershipId)) {
            etMembershipId.setVisibility(View.VISIBLE);
            etMembershipId.setEnableInput(false);
            etMembershipId.setText(authModel.membershipId);
        } else {
            etMembershipId.setVisibility(View.GONE);
        }

        // This is a snapshot of the saved details in the order first name, last name, country
        // code, mobile, email. validatePersonalDetails compares against it in that exact order.
        // countryCode is empty when no list entry matches the user's prefix.
        currentPersonalDetails = new ArrayList<>(Arrays.asList(
                userModel.firstName,
                userModel.lastName,
                countryCode,
                userModel.mobileNumber,
                userModel.emailAddress
        ));

        configureUserRoles(view);

        progressBar_profile = view.findViewById(R.id.progressBar_profile);
        progress = view.findViewById(R.id.progress);
        // The timer length is given in milliseconds, for example a qrExpirySeconds of 30 gives
        // 30000.
        progress.setDuration(buildingDataModel.qrExpirySeconds * 1000);
        // When the timer runs out the QR code is requested again. displayQRCode then restarts the
        // timer while the section is open, which keeps the code refreshed for as long as it is
        // visible.
        progress.setListener(() -> {
            makeCallToQRCodeAPI();
        });

        RelativeLayout rl_payment_option = view.findViewById(R.id.rl_payment_option);
        rl_payment_option.setOnClickListener(v -> {
            startManageCardFragment();
        });

        llNotification = view.findViewById(R.id.llNotification);
        cb_mail = view.findViewById(R.id.cb_mail);
        // Preferences are stored as strings and count as on only when equal to "true" ignoring
        // case. savaDataInSharedPreferences writes them back in that form.
        if (userModel.isEmailChecked != null && userModel.isEmailChecked.equalsIgnoreCase("true")) {
            cb_mail.setChecked(true);
        }
        cb_sms = view.findViewById(R.id.cb_sms);
        if (userModel.isSMSChecked != null && userModel.isSMSChecked.equalsIgnoreCase("true")) {
            cb_sms.setChecked(true);
        }
        cb_notification = view.findViewById(R.id.cb_notification);
        if (userModel.isNotificationChecked != null && userModel.isNotificationChecked.equalsIgnoreCase("true")) {
            cb_notification.setChecked(true);
        }
        // When no preference has ever been saved (all three null), push notifications start
        // checked, so a first save passes the at-least-one check.
        if (userModel.isSMSChecked == null && userModel.isEmailChecked == null && userModel.isNotificationChecked == null) {
            cb_notification.setChecked(true);
        }

        Utility.changeDrawableColor(R.drawable.right_arrow, requireContext(), themeModel);

        ll_parent_personal = view.findViewById(R.id.ll_parent_personal);
        ll_parent_personal.setOnClickListener(v -> {
            showHidePersonalDetail();
        });

        ll_parent_qr_code = view.findViewById(R.id.ll_parent_qr_code);
        ll_parent_qr_code.setOnClickListener(v -> {
            showQrCode();
        });

        CustomMaterialButton btnEventCheckIn = view.findViewById(R.id.launch_event_scanner);
        btnEventCheckIn.setOnClickListener(v -> {
            FragmentRouter router = getFragmentRouter();
            if (router != null) {
                router.startEventScanFragment();
            }
        });

        ll_parent_notification = view.findViewById(R.id.ll_parent_notification);
        ll_parent_notification.setOnClickListener(v -> {
            showHideNotification();
        });

        llNotification = view.findViewById(R.id.llNotification);
        ll_parent_payment = view.findViewById(R.id.ll_parent_payment);
        ll_parent_payment.setOnClickListener(v -> showHidePaymentOption());
        // The payment card is removed for this client, but its header views are still looked up
        // above, so hidePaymentOption keeps working.
        if (Config.client == AppConsts.CLIENT.INTERCHANGE) {
            view.findViewById(R.id.cv_payment_options).setVisibility(View.GONE);
        }

        ll_credit_card = view.findViewById(R.id.ll_credit_card);

        ivQR = view.findViewById(R.id.ivQR);

        // Sets the initial state: the QR section opens, because showHideMyQRCode starts with its
        // flag true, and the personal, notification and payment sections start collapsed.
        showHideMyQRCode();
        hidePersonalDetails();
        hideNotificationDetails();
        hidePaymentOption();
        CardView cv_notification_type = view.findViewById(R.id.cv_notification_type);
        // The notification-type card is hidden when visitor access is disabled ("1");
        // validatePersonalDetails then sends an empty notification value.
        if (buildingDataModel.disable_visitor_access.equalsIgnoreCase("1")) {
            cv_notification_type.setVisibility(View.GONE);
        }
        if (Config.client == AppConsts.CLIENT.CHARTER_HALL || Config.client == AppConsts.CLIENT.HKL) {
            cv_notification_type.setVisibility(View.GONE);
        }
        ll_parent_data = view.findViewById(R.id.ll_parent_data);
        // The theme border width is truncated to whole pixels for all four margins, for example
        // 1.7 becomes 1.
        Utility.setMargin(ll_parent_data, (int) themeModel.accordian_container_border_width, (int) themeModel.accordian_container_border_width, (int) themeModel.accordian_container_border_width, (int) themeModel.accordian_container_border_width);

        ll_parent_data.setOnClickListener(v -> {
            showHideClearData();
        });
        ll_my_account = view.findViewById(R.id.ll_my_account);

        RelativeLayout rl_clear_data = view.findViewById(R.id.rl_clear_data);
        rl_clear_data.setOnClickListener(v -> initialDeleteAccountWarning());

        rl_help_support = view.findViewById(R.id.rl_Help_Support);
        rl_help_support.setOnClickListener(v -> {
            FragmentRouter router = getFragmentRouter();
            if (router != null) {
                router.startFeedbackFragment();
            }
        });

        // Collapses the data section only after ll_my_account has been looked up on the line
        // above, since hideClearDataOption uses it.
        hideClearDataOption();

        // The subscription views are looked up only inside this branch, which is why
        // hideSubscriptions checks the same flag before touching them.
        if (buildingDataModel.enable_stripe_subscriptions) {
            setUpForMySubscriptions(view);
        }

        setUpForTermsAndConditions(view);

        setupForCommunicationPreferences(view);

        setUpForChangeBuilding(view);

        setUpForMyLedger(view);

        setUpHidAccordian(view);

        setupInterestGroupAccordian(view);

        // Runs last because it changes rl_help_support and etEmail, which must already be assigned
        // above.
        configureScreen(view);
    }

    private void setupInterestGroupAccordian(@NonNull View view) {
        rlInterestAccordian = view.findViewById(R.id.rl_interest_accordian);
        rlInterestAccordian.setOnClickListener(v -> toggleInterestAccordian());

        llInterestContainer = view.findViewById(R.id.ll_interest_container);
        llInterestItem = view.findViewById(R.id.llInterestItem);

        CustomMaterialButton saveButton = view.findViewById(R.id.btnSaveInterests);
        saveButton.setOnClickListener(v -> saveInterestGroups());

        progressBarInterestGroup = view.findViewById(R.id.progressBarInterestGroup);
        View cvInterestGroup = view.findViewById(R.id.cv_interest_accordian);

        // The header shows the label set for the building, and the card is hidden when interest
        // groups are off. rlInterestAccordian is still assigned in both cases, so the shared hide
        // calls do not fail.
        if (buildingDataModel.displayInterestGroups) {
            rlInterestAccordian.setHeader(buildingDataModel.interestGroupLabel);
            cvInterestGroup.setVisibility(View.VISIBLE);
        } else {
            cvInterestGroup.setVisibility(View.GONE);
        }
        hideInterestccordian();
    }


    private void showInterestAccordian() {
        llInterestItem.setVisibility(View.VISIBLE);
        rlInterestAccordian.expandLayout(true);
    }

    private void hideInterestccordian() {
        llInterestItem.setVisibility(View.GONE);
        rlInterestAccordian.expandLayout(false);
        showInterestAccordian = false;
    }

    private void toggleInterestAccordian() {
        // Flips this section and then collapses the others. The same hide sequence ends every
        // section toggle, so at most one section stays open after a tap.
        showInterestAccordian = !showInterestAccordian;
        if (showInterestAccordian) {
            showInterestAccordian();
        } else {
            hideInterestccordian();
        }
        hideHidAccordian();
        hideMyQRCode();
        hideNotificationDetails();
        hidePersonalDetails();
        hideClearDataOption();
        hideTermsOption();
        hideCommunications();
        hideSupportOption();
        hideSubscriptions();
        hideChangeBuilding();
        hidePaymentOption();
        hideMyLedger();
        trackAccordianTappedAnalytics();
    }

    private void setUpHidAccordian(@NonNull View view) {
        rlHidAccordian = view.findViewById(R.id.rl_hid_accordian);
        llHidItem = view.findViewById(R.id.ll_hid_item);
        RelativeLayout rl_hid_item = view.findViewById(R.id.rl_hid_item);
        // The access section appears when HID is enabled for the building or when the
        // "mobile_access" menu action is available. Otherwise both rows are hidden and no click
        // handlers are set.
        if (cbreConfig.getBuildingData().isHidEnabled ||
                Utility.isMenuActionAvailable(requireContext(), "mobile_access")) {
            rlHidAccordian.setVisibility(View.VISIBLE);
            rl_hid_item.setVisibility(View.VISIBLE);
            rlHidAccordian.setOnClickListener(v -> showHideHidAccordian());
            rl_hid_item.setOnClickListener(v -> {
                FragmentRouter router = getFragmentRouter();
                if (router != null) {
                    router.startHidMainFragment(HidConsts.SOURCE_DEFAULT);
                }
            });
        } else {
            rlHidAccordian.setVisibility(View.GONE);
            rl_hid_item.setVisibility(View.GONE);
        }
        hideHidAccordian();
    }


    private void showHidAccordian() {
        llHidItem.setVisibility(View.VISIBLE);
        rlHidAccordian.expandLayout(true);
    }

    private void hideHidAccordian() {
        llHidItem.setVisibility(View.GONE);
        rlHidAccordian.expandLayout(false);
        showHideHidAccordian = 0;
    }

    private void showHideHidAccordian() {
        // The 0/1 flag decides open or close. Because hideHidAccordian also resets it, closing
        // through another section's tap and then tapping here opens the section again.
        if (showHideHidAccordian == 0) {
            showHideHidAccordian = 1;
            showHidAccordian();
        } else if (showHideHidAccordian == 1) {
            showHideHidAccordian = 0;
            hideHidAccordian();
        }
        hideMyQRCode();
        hideInterestccordian();
        hideNotificationDetails();
        hidePersonalDetails();
        hideClearDataOption();
        hideTermsOption();
        hideCommunications();
        hideSupportOption();
        hideSubscriptions();
        hideChangeBuilding();
        hidePaymentOption();
        hideMyLedger();
        trackAccordianTappedAnalytics();
    }

    private void configureUserRoles(@NonNull View view) {
        // Without an auth model no roles are known, so the role row keeps its layout visibility.
        if (authModel == null) {
            return;
        }

        LinearLayout llUserRoles = view.findViewById(R.id.llUserRoles);

        // A role counts as granted when its flag is non-null, non-empty and not "0", so values
        // such as "1" or "true" both add a label.
        if (authModel.isTenantReprasentative != null &&
                !authModel.isTenantReprasentative.isEmpty() &&
                !authModel.isTenantReprasentative.equalsIgnoreCase("0")) {
            configureDynamicUserRoles(llUserRoles, getStringFromResourceWrapper(R.string.user_role_tenant_manager));
        }

        if (authModel.isConcierge != null &&
                !authModel.isConcierge.isEmpty() &&
                !authModel.isConcierge.equalsIgnoreCase("0")) {
            configureDynamicUserRoles(llUserRoles, getStringFromResourceWrapper(R.string.concierge));
        }

        if (authModel.isDeliveryOfficer != null &&
                !authModel.isDeliveryOfficer.isEmpty() &&
                !authModel.isDeliveryOfficer.equalsIgnoreCase("0")) {
            configureDynamicUserRoles(llUserRoles, getStringFromResourceWrapper(R.string.user_role_delivery_officer));
        }

        if (authModel.isTestUser != null &&
                !authModel.isTestUser.isEmpty() &&
                !authModel.isTestUser.equalsIgnoreCase("0")) {
            configureDynamicUserRoles(llUserRoles, getStringFromResourceWrapper(R.string.user_role_test_user));
        }

        // The row is shown only when the container holds more than one child after the role labels
        // have been appended.
        if (llUserRoles.getChildCount() > 1) {
            llUserRoles.setVisibility(View.VISIBLE);
        }
    }

    private void configureDynamicUserRoles(LinearLayout llUserRoles, String userroles) {
        // Inflating with a null parent creates a free-standing view; addView then applies the
        // container's default layout parameters.
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View userRole = inflater.inflate(R.layout.layout_label_grey, null, false);
        CustomTextView tvUserRoles = userRole.findViewById(R.id.tvUserRoles);
        tvUserRoles.setText(userroles);
        llUserRoles.addView(userRole);
    }

    private void configureScreen(@NonNull View view) {
        // Only the HKL client keeps the HKL layout. That client also gets its own support
        // accordion in place of the generic help row, loses the toolbar logo, and has the email
        // field disabled.
        if (Config.client != AppConsts.CLIENT.HKL) {
            LinearLayout ll_hkl_layout = view.findViewById(R.id.ll_HKL_layout);
            ll_hkl_layout.setVisibility(View.GONE);
        } //this is only for HKL
        if (Config.client == AppConsts.CLIENT.HKL) {
            rl_help_support.setVisibility(View.GONE);
            setUpForHelpAndSupport(view);
            cbreToolbar.hideLogo();
            RelativeLayout rl_support = view.findViewById(R.id.rl_Help_Support);
            rl_support.setVisibility(View.GONE);
            etEmail.setEnabled(false);
        }
    }

    private void setUpForMySubscriptions(@NonNull View view) {
        final CustomCardView cvSubscriptions = view.findViewById(R.id.cv_my_subscriptions);
        cvSubscriptions.setVisibility(View.VISIBLE);
        ll_subscriptions_header = view.findViewById(R.id.ll_parent_my_subscriptions);
        ll_subscriptions_header.setOnClickListener(v -> showHideSubscriptionOption());
        rl_subscriptions_expanded_layout = view.findViewById(R.id.ll_subscriptions_expanded_layout);
        ll_subscription_details = rl_subscriptions_expanded_layout.findViewById(R.id.ll_subscriptions_details);
        progress_bar_subscription = rl_subscriptions_expanded_layout.findViewById(R.id.progress_bar_subscription);
        hideSubscriptions();
    }

    private void showHideSubscriptionOption() {
        // showSubscriptions reloads the list from the server on every opening, while
        // hideSubscriptions clears the rows that were built.
        if (!showSubscriptions) {
            showSubscriptions();
        } else {
            hideSubscriptions();
        }
        hideMyQRCode();
        hideHidAccordian();
        hideInterestccordian();
        hidePersonalDetails();
        hideNotificationDetails();
        hidePaymentOption();
        hideClearDataOption();
        hideSupportOption();
        hideTermsOption();
        hideCommunications();
        hideChangeBuilding();
        hideMyLedger();
        trackAccordianTappedAnalytics();
    }

    private void hideSubscriptions() {
        // The views used here exist only when subscriptions are enabled, so for other buildings
        // this method only skips and leaves the flag unchanged.
        if (buildingDataModel.enable_stripe_subscriptions) {
            showSubscriptions = false;
            progress_bar_subscription.setVisibility(View.GONE);
            ll_subscriptions_header.expandLayout(false);
            rl_subscriptions_expanded_layout.setVisibility(View.GONE);
            // Removing the rows is required because showSubscriptions appends a fresh set on each
            // opening; without it, a second opening would show duplicates.
            ll_subscription_details.removeAllViews();
            final CustomTextView txtSubscriptionTitle = rl_subscriptions_expanded_layout.findViewById(R.id.txt_no_subscription_title);
            txtSubscriptionTitle.setVisibility(View.GONE);
            final CustomTextView txtSubscriptionMessage = rl_subscriptions_expanded_layout.findViewById(R.id.txt_no_subscription_message);
            txtSubscriptionMessage.setVisibility(View.GONE);
        }
    }

    private void showSubscriptions() {
        progress_bar_subscription.setVisibility(View.VISIBLE);
        showSubscriptions = true;
        SubscriptionRepository subscriptionRepository = new SubscriptionRepository();
        // The header expands straight away while the spinner stays visible until a callback hides
        // it. An error shows the no-subscription texts instead of rows.
        subscriptionRepository.getSubscriptionList(new SubscriptionRequest(0, SubscriptionRepository.SubscriptionStatus.ALL, null), new RequestListener<ArrayList<SubscriptionDetailsResponse>>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                progress_bar_subscription.setVisibility(View.GONE);
                final CustomTextView txtSubscriptionTitle = rl_subscriptions_expanded_layout.findViewById(R.id.txt_no_subscription_title);
                txtSubscriptionTitle.setVisibility(View.VISIBLE);
                final CustomTextView txtSubscriptionMessage = rl_subscriptions_expanded_layout.findViewById(R.id.txt_no_subscription_message);
                txtSubscriptionMessage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(ArrayList<SubscriptionDetailsResponse> response) {
                progress_bar_subscription.setVisibility(View.GONE);
                MyProfileSubscriptionUtilKt.addSubscriptions(ll_subscription_details, requireActivity(), response);
                // An empty but successful list also shows the no-subscription title and message
                // under the rows added above.
                if (response.size() == 0) {
                    final View view = requireView();
                    final CustomTextView txtSubscriptionTitle = view.findViewById(R.id.txt_no_subscription_title);
                    txtSubscriptionTitle.setVisibility(View.VISIBLE);
                    final CustomTextView txtSubscriptionMessage = view.findViewById(R.id.txt_no_subscription_message);
                    txtSubscriptionMessage.setVisibility(View.VISIBLE);
                }
            }
        });
        ll_subscriptions_header.expandLayout(true);
        rl_subscriptions_expanded_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Shared setup for the location, building and tenant selectors: price hidden, dialogs shown
     * through the parent fragment manager, and the listener receiving the picked option's index.
     */
    private void setUpForChangeBuildingField(SelectionFormFieldView fieldView, List<QuantityPriceOption> options, SelectionFormFieldView.SelectionCustomViewListener listener) {
        fieldView.hidePrice(true);
        fieldView.setFragmentManager(getParentFragmentManager());
        fieldView.setOptions(options);
        fieldView.setListener(listener);
    }


    private void setUpForChangeBuilding(@NonNull View view) {

        // When the user cannot change building, the card is hidden and the header and holder
        // fields stay null. showHideChangeBuilding and the show/hide helpers check for that.
        final boolean enableChangeBuilding = cbreConfig.getUserDetails().canToggleBuilding;

        if (!enableChangeBuilding) {
            final View changeBuildingCardView = view.findViewById(R.id.cv_change_building);
            changeBuildingCardView.setVisibility(View.GONE);
            return;
        }

        ll_change_building_header = view.findViewById(R.id.ll_changeBuildingHeader);
        ll_change_building_header.setOnClickListener(v -> showHideChangeBuilding());

        ll_change_building_expanded_layout = view.findViewById(R.id.ll_change_building_expanded_layout);
        ll_change_building_loading_holder = view.findViewById(R.id.changeBuildingLoadingHolder);
        ll_change_building_retry_holder = view.findViewById(R.id.changeBuildingRetryHolder);
        ll_change_building_content_holder = view.findViewById(R.id.changeBuildingContentHolder);

        locationField = view.findViewById(R.id.locationField);
        buildingForm = view.findViewById(R.id.buildingField);
        tenantField = view.findViewById(R.id.tenantField);

        changeBuildingButton = view.findViewById(R.id.b_changeBuilding);
        changeBuildingButton.setOnClickListener(v -> {

            // A tap does nothing until a tenant has been picked;
            // changeBuildingResetTenantsSelector keeps the button disabled until then.
            if (selectedTenant == null) {
                return;
            }

            changeBuildingRepository.setTenant(selectedTenant.id, new RequestListener<String>() {
                @Override
                public void onError(@NonNull ErrorResponse errorResponse) {
                    showError(getStringFromResourceWrapper(R.string.generic_error_message));
                }

                @Override
                public void onSuccess(@Nullable String response) {
                    onBuildingChanged();
                }
            });
        });

        final CustomMaterialButton retryButton = view.findViewById(R.id.b_changeBuildingRetry);
        retryButton.setOnClickListener(v -> {
            getListOfTenants();
        });

        hideChangeBuilding();
    }

    private void onBuildingChanged() {

        // Cookies and the two stored auth states are cleared before the activity check, so they
        // are removed even if the fragment has already detached.
        CookieManager.getInstance().removeAllCookies(null);
        sharedPrefWrapper.removeAuthState("Braxos");
        sharedPrefWrapper.removeAuthState("Braxos_profile");

        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        final CbreApplication app = (CbreApplication) activity.getApplication();
        // Keys held by the mobile access manager are removed, since they belong to the building
        // being left.
        app.getMobileAccessServiceManager().openpathManager.unprovision(); // Remove Openpath keys, if any.

        // With a stored RITUAL provider the user goes through re-authentication; otherwise the app
        // restarts from SplashActivity and this activity finishes.
        final AuthManager.ProviderProfile provider = sharedPrefWrapper.getAuthProvider(AppConsts.AUTH_PROVIDER_TYPES.RITUAL.getKey());
        if (provider != null) {
            RitualAuthActivity.Companion.launchActivity(FragmentSetting.this, provider, "", 8003);
        } else {
            final Intent intent = new Intent(activity, SplashActivity.class);
            startActivity(intent);
            activity.finish();
        }
    }

    private Unit getMyLedger() {
        // Returns Unit so it can be passed as a Kotlin function reference, both as the ledger
        // card's retry action and through Handler.post in onResume.
        presenter.getMyLedger(buildingDataModel.buildingID);
        return Unit.INSTANCE;
    }

    private Unit trackAccordianTappedAnalytics() {
        AnalyticsUtil.trackAnalyticsForBe(getContext(), EventName.MY_PROFILE_ACCORDIAN_TAPPED.getKey(), EventCategory.MY_PROFILE.getKey(), null);
        return Unit.INSTANCE;
    }

    private void setUpForMyLedger(@NonNull View rootView) {
        if (!shouldDisplayMyLedger()) {
            final View cvMyLedger = rootView.findViewById(R.id.cv_my_ledger);
            cvMyLedger.setVisibility(View.GONE);
            return;
        }

        final Context context = requireContext();
        // The expanded content is inflated once and handed to the card; presentMyLedger later
        // fills this same view.
        ledgerContent = LayoutInflater.from(context).inflate(R.layout.layout_my_ledger_expanded, null);

        myLedger = rootView.findViewById(R.id.cv_my_ledger);
        myLedger.setHeaderText(getStringFromResourceWrapper(R.string.my_ledger));
        // The card gets its loading, retry and empty-state texts, the content view, an expand
        // callback that collapses the other sections, a tap callback for analytics, and
        // getMyLedger as its load action.
        myLedger.bind(
                R.string.my_ledger_loading,
                R.string.my_ledger_retry_button,
                R.string.my_ledger_no_data,
                ledgerContent,
                this::onMyLedgerExpand,
                null,
                this::trackAccordianTappedAnalytics,
                this::getMyLedger
        );
    }

    /**
     * Collapses the other sections when the ledger opens; analytics is left out because the card
     * receives trackAccordianTappedAnalytics separately.
     */
    private Unit onMyLedgerExpand() {
        hideHidAccordian();
        hideMyQRCode();
        hideInterestccordian();
        hideNotificationDetails();
        hidePersonalDetails();
        hideClearDataOption();
        hideTermsOption();
        hideCommunications();
        hideSupportOption();
        hideSubscriptions();
        hideChangeBuilding();
        hidePaymentOption();
        return Unit.INSTANCE;
    }

    private void hideMyLedger() {
        // myLedger is only assigned when the ledger is displayed, so for other clients this
        // returns before touching it.
        if (!shouldDisplayMyLedger()) {
            return;
        }
        myLedger.collapse();
    }

    @Override
    public void presentMyLedger(@NonNull WinHmsLedgerResponse response) {
        // The header switches to the variant that includes the membership id;
        // handleGetMyLedgerFailure puts the plain title back.
        myLedger.setHeaderText(getStringFromResourceWrapper(R.string.my_ledger_with_membership_id, response.getMembershipId()));

        final CustomTextView tvBalance = ledgerContent.findViewById(R.id.my_ledger_balance);
        // The first format argument is an empty string, and trim removes the leading or trailing
        // space the template leaves around it.
        tvBalance.setText(
                getStringFromResourceWrapper(
                        R.string.my_ledger_balance,
                        "",
                        buildingDataModel.currencySymbol,
                        response.getBalanceDisplay(getResources())
                ).trim()
        );

        final View addFunds = ledgerContent.findViewById(R.id.b_add_funds);
        addFunds.setOnClickListener(view -> {
            final FragmentRouter router = getFragmentRouter();
            if (router == null) {
                return;
            }
            // Add funds opens the concierge screen for the top-up service, with the id turned into
            // a string by concatenation.
            router.startConciergeFragment("" + response.getTopupServiceId());
        });

        final View viewTransactions = ledgerContent.findViewById(R.id.b_view_transaction);
        viewTransactions.setOnClickListener(button -> {
            LedgerTransactionsFragment.Companion.newInstance(response).display(requireActivity());
        });

        myLedger.showContent();
    }

    @Override
    public void handleGetMyLedgerFailure() {
        // Shows the card's retry state, whose button calls getMyLedger again through the bind
        // callback.
        myLedger.showRetry();
        myLedger.setHeaderText(getStringFromResourceWrapper(R.string.my_ledger));
    }

    private void getListOfTenants() {

        final RequestListener<ArrayList<ClientInfoData>> listener = new RequestListener<ArrayList<ClientInfoData>>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                showChangeBuildingRetry();
            }

            @Override
            public void onSuccess(@Nullable ArrayList<ClientInfoData> response) {
                // Success first switches to the content holder, then falls back to the retry
                // holder if the list turns out to be empty.
                ll_change_building_loading_holder.setVisibility(View.GONE);
                ll_change_building_retry_holder.setVisibility(View.GONE);
                ll_change_building_content_holder.setVisibility(View.VISIBLE);

                if (response == null || response.isEmpty()) {
                    showChangeBuildingRetry();
                    return;
                }

                // With more than one client the location selector is filled first; with exactly
                // one, its buildings go straight to the building selector and the location field
                // keeps its layout visibility.
                if (response.size() > 1) {
                    updateLocations(response);
                } else {
                    updateBuildings(response.get(0).buildings);
                }

            }
        };


        // Shows the loading holder before the request; both callbacks replace it with either
        // content or retry.
        ll_change_building_loading_holder.setVisibility(View.VISIBLE);
        ll_change_building_retry_holder.setVisibility(View.GONE);
        ll_change_building_content_holder.setVisibility(View.GONE);
        changeBuildingRepository.getTenants(listener);
    }

    private void showChangeBuildingRetry() {
        ll_change_building_loading_holder.setVisibility(View.GONE);
        ll_change_building_retry_holder.setVisibility(View.VISIBLE);
        ll_change_building_content_holder.setVisibility(View.GONE);

    }

    private void updateLocations(ArrayList<ClientInfoData> listOfLocations) {

        if (listOfLocations.size() <= 0) {
            showChangeBuildingRetry();
            return;
        }

        // The preselected location is the client whose buildings include the current buildingID.
        // When one is found, its buildings are loaded right away, so the building and tenant
        // selectors open already filled.
        ClientInfoData selectedLocation = null;
        final List<QuantityPriceOption> options = new ArrayList<>(listOfLocations.size());
        for (final ClientInfoData item : listOfLocations) {
            final QuantityPriceOption newItem = new QuantityPriceOption(item.clientName);
            boolean selected = false;
            for (final BuildingData building : item.buildings) {
                if (TextUtils.equals(building.id, buildingDataModel.buildingID)) {
                    selected = true;
                    selectedLocation = item;
                    break;
                }
            }
            newItem.setDefault(selected);
            options.add(newItem);
        }

        if (selectedLocation != null) {
            updateBuildings(selectedLocation.buildings);
        }

        setUpForChangeBuildingField(
                locationField, options,
                i -> {
                    changeBuildingResetTenantsSelector(new ArrayList<>());
                    updateBuildings(listOfLocations.get(i).buildings);
                }
        );

        locationField.setVisibility(View.VISIBLE);
    }

    private void updateBuildings(ArrayList<BuildingData> listOfBuildings) {

        if (listOfBuildings.size() <= 0) {
            showChangeBuildingRetry();
            return;
        }

        // Cleared before the loop so that a building from an earlier location never stays selected
        // when the current building is not in this list.
        selectedBuilding = null;

        final List<QuantityPriceOption> options = new ArrayList<>(listOfBuildings.size());
        for (final BuildingData item : listOfBuildings) {
            final QuantityPriceOption newItem = new QuantityPriceOption(item.getItemTitle());
            newItem.setDefault(TextUtils.equals(item.id, buildingDataModel.buildingID));
            if (newItem.isDefault()) {
                selectedBuilding = item;
            }
            options.add(newItem);
        }

        setUpForChangeBuildingField(buildingForm, options, (i) -> {

            // Ignores an index outside this list. A valid pick stores the building, rebuilds the
            // tenant options for it and clears the tenant field's current value.
            if (i >= listOfBuildings.size()) {
                return;
            }

            selectedBuilding = listOfBuildings.get(i);
            changeBuildingResetTenantsSelector(selectedBuilding.tenants);
            tenantField.setValue(FormFieldValue.EmptyValue.INSTANCE);
        });

        // When the current building is in the list, its tenants are loaded at once, with the
        // current tenant preselected by changeBuildingResetTenantsSelector.
        if (selectedBuilding != null) {
            changeBuildingResetTenantsSelector(selectedBuilding.tenants);
        }
    }

    private void changeBuildingResetTenantsSelector(@NonNull ArrayList<TenantData> tenants) {

        // Tenant input is enabled only when the building has tenants. The option whose id equals
        // the current tenantID is marked as default.
        tenantField.setEnableInput(!tenants.isEmpty());
        final List<QuantityPriceOption> tenantOptions = new ArrayList<>(tenants.size());
        for (final TenantData item : tenants) {
            final QuantityPriceOption newItem = new QuantityPriceOption(item.getItemTitle());
            newItem.setDefault(TextUtils.equals(buildingDataModel.tenantID, item.id));
            tenantOptions.add(newItem);
        }

        setUpForChangeBuildingField(tenantField, tenantOptions, (i) -> {
            if (i >= tenants.size()) {
                return;
            }
            selectedTenant = tenants.get(i);
            changeBuildingButton.setEnabled(true);
        });

        // The button is disabled each time the options are rebuilt and re-enabled only by a pick
        // in the tenant listener, so a tenant has to be chosen explicitly.
        changeBuildingButton.setEnabled(false);
    }

    private void showHideChangeBuilding() {
        // Opening fetches the tenant list again each time. The null check covers users who cannot
        // change building, whose expanded layout is never looked up.
        if (ll_change_building_expanded_layout != null) {
            if (ll_change_building_expanded_layout.getVisibility() == View.GONE) {
                getListOfTenants();
                showChangeBuilding();
            } else {
                hideChangeBuilding();
            }
        }

        hideTermsOption();
        hideCommunications();
        hideMyQRCode();
        hideHidAccordian();
        hideInterestccordian();
        hidePersonalDetails();
        hideNotificationDetails();
        hidePaymentOption();
        hideClearDataOption();
        hideSupportOption();
        hideSubscriptions();
        hideMyLedger();
        trackAccordianTappedAnalytics();
    }

    private void showChangeBuilding() {
        if (ll_change_building_header != null) {
            ll_change_building_header.expandLayout(true);
            ll_change_building_expanded_layout.setVisibility(View.VISIBLE);
            ll_change_building_loading_holder.setVisibility(View.VISIBLE);
            ll_change_building_retry_holder.setVisibility(View.GONE);
            ll_change_building_content_holder.setVisibility(View.GONE);
        }
    }

    private void hideChangeBuilding() {
        if (ll_change_building_header != null) {
            ll_change_building_header.expandLayout(false);
            ll_change_building_expanded_layout.setVisibility(View.GONE);
        }
    }

    private void setupForCommunicationPreferences(@NonNull View rootView) {
        View cvCommunication = rootView.findViewById(R.id.cv_communication_preferences);
        communicationsContent = rootView.findViewById(R.id.ll_communication_expanded_layout);

        // Without a marketing policy the card is hidden. communicationsContent is assigned before
        // this return, so hideCommunications still works for the shared hide calls.
        final Policy marketingPolicy = PolicyProvider.getInstance().getPolicies().marketingPolicy;
        if (marketingPolicy == null) {
            cvCommunication.setVisibility(View.GONE);
            return;
        }

        communicationsHeader = rootView.findViewById(R.id.ll_parent_communication);
        communicationsHeader.setOnClickListener(view -> showHideCommunications());

        final CustomTextView marketingTitle = rootView.findViewById(R.id.marketing_title);
        final CustomSwitchView marketingSwitch = rootView.findViewById(R.id.marketing_switch);
        final TextView learnMore = rootView.findViewById(R.id.learn_more);

        marketingTitle.setText(marketingPolicy.title);
        marketingSwitch.setChecked(marketingPolicy.accepted());
        // Each switch change sends the new consent through the presenter, tied to the view
        // lifecycle so the call can follow the view being destroyed.
        marketingSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            final Lifecycle lifecycle = getViewLifecycleOwner().getLifecycle();
            presenter.updateMarketingConsent(marketingPolicy, isChecked, lifecycle);
        });

        // The link uses the theme's big-button colour when set, and the text colour resource
        // otherwise.
        int linkColor = cbreConfig.getTheme().button_big_color != null
                ? cbreConfig.getTheme().button_big_color
                : ContextCompat.getColor(requireContext(), R.color.text_color);
        // Learn more opens the marketing policy in read mode.
        CharSequence learnMoreText = SpannableExtensions.toLink(getString(R.string.common_learn_more), linkColor, () -> {
            launchTermsActivity(marketingPolicy, false);
            return Unit.INSTANCE;
        });
        learnMore.setText(SpannableExtensions.underline(learnMoreText));
        learnMore.setMovementMethod(LinkMovementMethod.getInstance());

        hideCommunications();
    }

    private void showHideCommunications() {
        if (communicationsContent.getVisibility() == View.VISIBLE) {
            hideCommunications();
        } else {
            showCommunications();
        }

        hideMyQRCode();
        hideHidAccordian();
        hideInterestccordian();
        hidePersonalDetails();
        hideNotificationDetails();
        hidePaymentOption();
        hideClearDataOption();
        hideSupportOption();
        hideSubscriptions();
        hideChangeBuilding();
        hideMyLedger();
        hideTermsOption();

        trackAccordianTappedAnalytics();
    }

    private void showCommunications() {
        communicationsContent.setVisibility(View.VISIBLE);
    }

    private void hideCommunications() {
        communicationsContent.setVisibility(View.GONE);
    }

    private void setUpForTermsAndConditions(@NonNull View view) {
        ll_policies_header = view.findViewById(R.id.ll_parent_terms_policies);
        ll_policies_header.setOnClickListener(v -> showHideTermsOption());
        ll_policies_expanded_layout = view.findViewById(R.id.ll_policy_expanded_layout);

        final Policies policies = PolicyProvider.getInstance().getPolicies();
        // Computed once and used below to decide the second argument to setText for each mandatory
        // policy row.
        final boolean thereNonMandatoryPolicy = isThereNonMandatoryPolicy(policies);

        final AccordionNavItem terms = view.findViewById(R.id.ll_terms);
        if (policies.termsPolicy != null) {
            // Non-mandatory policies open in write mode, where the user can change acceptance;
            // mandatory ones open read-only.
            terms.setOnClickListener(v -> launchTermsActivity(policies.termsPolicy, !policies.termsPolicy.isMandatory));
            terms.setVisibility(View.VISIBLE);
            // True only when this policy is mandatory and some other policy is optional, or
            // individual vendor policies exist. A non-mandatory policy therefore always gets
            // false.
            final boolean optional = thereNonMandatoryPolicy && policies.termsPolicy.isMandatory;
            terms.setText(policies.termsPolicy.title, optional);
        } else {
            terms.setVisibility(View.GONE);
        }

        final AccordionNavItem privacy = view.findViewById(R.id.ll_privacy);
        if (policies.privacyPolicy != null) {
            privacy.setOnClickListener(v -> launchTermsActivity(policies.privacyPolicy, !policies.privacyPolicy.isMandatory));
            privacy.setVisibility(View.VISIBLE);
            final boolean optional = thereNonMandatoryPolicy && policies.privacyPolicy.isMandatory;
            privacy.setText(policies.privacyPolicy.title, optional);
        } else {
            privacy.setVisibility(View.GONE);
        }

        final AccordionNavItem generalVendor = view.findViewById(R.id.ll_general_vendor);
        if (policies.generalVendorPolicy != null) {
            generalVendor.setOnClickListener(v -> launchTermsActivity(policies.generalVendorPolicy, !policies.generalVendorPolicy.isMandatory));
            generalVendor.setVisibility(View.VISIBLE);
            final boolean optional = thereNonMandatoryPolicy && policies.generalVendorPolicy.isMandatory;
            generalVendor.setText(policies.generalVendorPolicy.title, optional);
        } else {
            generalVendor.setVisibility(View.GONE);
        }

        final AccordionNavItem individualVendors = view.findViewById(R.id.ll_vendors);
        if (policies.hasIndividualVendorPolicy()) {
            individualVendors.setOnClickListener(v -> launchMultiTermsActivity());
            individualVendors.setVisibility(View.VISIBLE);
            // The vendor row uses the building's global vendor title and always passes false as
            // the second argument.
            individualVendors.setText(buildingDataModel.globalVendorsTitle, false);
        } else {
            individualVendors.setVisibility(View.GONE);
        }

        hideTermsOption();
    }

    private boolean isThereNonMandatoryPolicy(Policies policies) {
        // True when any present policy among terms, privacy and general vendor is not mandatory,
        // or when individual vendor policies exist; absent policies do not count.
        if (// any policy that is present and not mandatory
                (policies.termsPolicy != null && !policies.termsPolicy.isMandatory) ||
                (policies.privacyPolicy != null && !policies.privacyPolicy.isMandatory) ||
                (policies.generalVendorPolicy != null && !policies.generalVendorPolicy.isMandatory) ||
                        policies.hasIndividualVendorPolicy()
        ) {
            return true;
        }

        return false;
    }

    /**
     * Called only for the HKL client, so the fields set here stay null for other clients;
     * hideSupportOption and showSupportOption check the client for that reason.
     */
    private void setUpForHelpAndSupport(@NonNull View view) {
        ll_parent_help_support_HKL = view.findViewById(R.id.ll_parent_help_support_HKL);
        ll_parent_help_support_HKL.setOnClickListener(v -> showHideSupportOption());

        ll_help_support_HKL = view.findViewById(R.id.ll_help_support_HKL);

        RelativeLayout rl_feedback_HKL = view.findViewById(R.id.rl_feedback_HKL);
        rl_feedback_HKL.setOnClickListener(v -> {
            FragmentRouter router = getFragmentRouter();
            if (router != null) {
                router.startFeedbackFragment();
            }
        });

        RelativeLayout rl_contact_us_HKL = view.findViewById(R.id.rl_contact_us_HKL);
        rl_contact_us_HKL.setOnClickListener(v -> {
            FragmentContactUs fragmentContactUs = FragmentContactUs.newInstance();
            // Contact us opens as a dialog fragment on the activity's fragment manager rather than
            // being pushed through the router.
            fragmentContactUs.show(requireActivity().getSupportFragmentManager(), fragmentContactUs.getTag());
        });

        hideSupportOption();
    }

    private void hideTermsOption() {
        ll_policies_header.expandLayout(false);
        ll_policies_expanded_layout.setVisibility(View.GONE);
        showTerms = 0;
    }

    private void showTermsOption() {
        ll_policies_header.expandLayout(true);
        ll_policies_expanded_layout.setVisibility(View.VISIBLE);
    }

    private void showHideTermsOption() {
        if (showTerms == 0) {
            showTerms = 1;
            showTermsOption();
        } else if (showTerms == 1) {
            showTerms = 0;
            hideTermsOption();
        }

        hideMyQRCode();
        hideHidAccordian();
        hideInterestccordian();
        hidePersonalDetails();
        hideNotificationDetails();
        hidePaymentOption();
        hideClearDataOption();
        hideSupportOption();
        hideSubscriptions();
        hideChangeBuilding();
        hideMyLedger();
        hideCommunications();

        trackAccordianTappedAnalytics();
    }

    private void hideSupportOption() {
        // The views are touched only for HKL, but the flag is reset for every client so the toggle
        // stays consistent.
        if (Config.client == AppConsts.CLIENT.HKL) {
            ll_parent_help_support_HKL.expandLayout(false);
            ll_help_support_HKL.setVisibility(View.GONE);
        }
        showSupport = 0;
    }

    private void showSupportOption() {
        if (Config.client == AppConsts.CLIENT.HKL) {
            ll_parent_help_support_HKL.expandLayout(true);
            ll_help_support_HKL.setVisibility(View.VISIBLE);
        }
    }

    private void showHideSupportOption() {
        if (showSupport == 0) {
            showSupport = 1;
            showSupportOption();
        } else if (showSupport == 1) {
            showSupport = 0;
            hideSupportOption();
        }

        hideMyQRCode();
        hideHidAccordian();
        hideInterestccordian();
        hidePersonalDetails();
        hideNotificationDetails();
        hidePaymentOption();
        hideClearDataOption();
        hideTermsOption();
        hideCommunications();
        hideSubscriptions();
        hideChangeBuilding();
        hideMyLedger();
        trackAccordianTappedAnalytics();
    }

    //endregion

    //region Navigations
    @Override
    public boolean onBackPressed() {
        // While the crop view is open, back closes it and shows the form again instead of leaving
        // the screen.
        if (rlCropView.getVisibility() == View.VISIBLE) {
            dismissCropView();
            return true;
        } else {
            // Leaving the screen marks the home tab as checked in the bottom navigation before the
            // base class handles back.
            setBottomNavigationbarHomeChecked();
            return super.onBackPressed();
        }
    }

    private void dismissCropView() {
        rlCropView.setVisibility(View.GONE);
        sv.setVisibility(View.VISIBLE);
    }
    //endregion

    //region Options

    private void initialDeleteAccountWarning() {
        // Erasing needs two confirmations: this first dialog only opens the second one, and only
        // the second one calls the API.
        Utility.getConfirmDialog(getActivity(), getStringFromResourceWrapper(R.string.erase_data), getStringFromResourceWrapper(R.string.clear_confirmation1), getStringFromResourceWrapper(R.string.erase), getStringFromResourceWrapper(R.string.cancel), false, new DialogListener() {
            @Override
            public void PositiveMethod(DialogInterface dialog, int id) {
                finalDeleteAccountWarning();
            }

            @Override
            public void NegativeMethod(DialogInterface dialog, int id) {
            }
        });
    }

    private void finalDeleteAccountWarning() {
        Utility.getConfirmDialog(getActivity(), getStringFromResourceWrapper(R.string.erase_data), getStringFromResourceWrapper(R.string.clear_confirmation2), getStringFromResourceWrapper(R.string.erase), getStringFromResourceWrapper(R.string.cancel), false, new DialogListener() {
            @Override
            public void PositiveMethod(DialogInterface dialog, int id) {
                makeCallToEraseDataAPI();
            }

            @Override
            public void NegativeMethod(DialogInterface dialog, int id) {
            }
        });
    }

    private void makeCallToEraseDataAPI() {
        Utility.ifNetworkConnected(getContext(), () -> {
            // The spinner shown here is hidden in update() on error or in clearData on success.
            progressBar_profile.setVisibility(View.VISIBLE);
            deviceID = userModel.deviceID;
            JSONObject jsonObject = new JSONObject();
            try {
                // The saved device token goes in the request body; if put fails, the error is
                // logged and an empty object is sent.
                jsonObject.put("device_token", deviceID);
            } catch (Exception e) {
                Timber.e(e);
            }
            APIManager.getSharedInstance().makeCallToEraseDataAPIRequest(getActivity(), jsonObject);
        });

    }

    private void processImage(final Uri imageUri) {
        // The crop view replaces the scroll view until cancel, save or back calls dismissCropView.
        rlCropView.setVisibility(View.VISIBLE);
        sv.setVisibility(View.GONE);
        final View view = requireView();
        final CropImageView imageview = view.findViewById(R.id.cropimageview);
        imageview.setImageUriAsync(imageUri);

        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_save = view.findViewById(R.id.btn_save);

        btn_cancel.setOnClickListener(v -> dismissCropView());

        btn_save.setOnClickListener(v -> {
            dismissCropView();
            // The crop view is dismissed first, then the current cropped bitmap is encoded and
            // uploaded.
            uploadCroppedImage(imageview.getCroppedImage());
        });
    }

    private void uploadCroppedImage(Bitmap myBitmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 85. Any failure while compressing or encoding is logged and nothing
            // is uploaded.
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            byte[] b = baos.toByteArray();
            // Base64.DEFAULT inserts line breaks into the encoded text, and this string is sent as
            // is in the "photo" field.
            String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
            makeCallToUploadProfilePicAPI(encodedImage);
        } catch (Exception e
        ) {
            Timber.e(e);
        }
    }

    private void makeCallToUploadProfilePicAPI(final String encodedImage) {
        Utility.ifNetworkConnected(getActivity(), () -> {
            // The loading state shown here is cleared in update() when the ObserverProfilePic or
            // ObserverFetchProfilePic result arrives.
            showLoading();
            JSONObject jsonObject = new JSONObject();
            try {
                if (encodedImage != null) {
                    // The runnable runs right away on the same thread, so "photo" is present
                    // before the request is built.
                    Runnable runnable = () -> {
                        try {
                            jsonObject.put("photo", encodedImage);
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    };
                    runnable.run();
                } else {
                    jsonObject.put("delete", true);
                }
            } catch (Exception e) {
                Timber.e(e);
            }
            APIManager.getSharedInstance().makeUploadProfilePicAPIRequest(getActivity(), jsonObject);
        });
    }

    private void makeCallToQRCodeAPI() {
        // Online: any queued request tagged "QRCODE_API_REQUEST" is cancelled so only the newest
        // answer is shown, then a refresh is requested. Offline: a dialog is shown and no timer is
        // started.
        if (Utility.isNetworkConnected(requireContext())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("refresh", "1");
            } catch (JSONException e) {
                Timber.e(e);
            }
            VolleyManager.getSharedInstance().cancelPendingRequests("QRCODE_API_REQUEST");
            APIManager.getSharedInstance().makeQRAPIRequest(getActivity(), jsonObject);
        } else {
            new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.no_network_title)
                    .setMessage(R.string.no_network_message_qr_code)
                    .setPositiveButton(R.string.common_ok, (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
        }
    }

    private void showHideClearData() {
        // Same 0/1 toggle as the other sections; collapsing here also hides the account row with
        // the erase action.
        if (showHideClearData == 0) {
            showHideClearData = 1;
            showClearDataOption();
        } else if (showHideClearData == 1) {
            showHideClearData = 0;
            hideClearDataOption();
        }
        hideMyQRCode();
        hideHidAccordian();
        hideInterestccordian();
        hideNotificationDetails();
        hidePersonalDetails();
        hidePaymentOption();
        hideTermsOption();
        hideCommunications();
        hideSupportOption();
        hideSubscriptions();
        hideChangeBuilding();
        hideMyLedger();
        trackAccordianTappedAnalytics();
    }

    private void hideClearDataOption() {
        ll_my_account.setVisibility(View.GONE);
        ll_parent_data.expandLayout(false);
        showHideClearData = 0;
    }

    private void showClearDataOption() {
        ll_parent_data.expandLayout(true);
        ll_my_account.setVisibility(View.VISIBLE);
    }

    private void showHidePaymentOption() {
        if (showHidePayment == 0) {
            showHidePayment = 1;
            showPaymentOption();
        } else if (showHidePayment == 1) {
            showHidePayment = 0;
            hidePaymentOption();
        }
        hideMyQRCode();
        hideHidAccordian();
        hideInterestccordian();
        hideNotificationDetails();
        hidePersonalDetails();
        hideClearDataOption();
        hideTermsOption();
        hideCommunications();
        hideSupportOption();
        hideSubscriptions();
        hideChangeBuilding();
        hideMyLedger();
        trackAccordianTappedAnalytics();
    }

    private void showHideNotification() {
        if (showHideNotification == 0) {
            showHideNotification = 1;
            showNotificationDetails();
        } else if (showHideNotification == 1) {
            showHideNotification = 0;
            hideNotificationDetails();
        }
        hideMyQRCode();
        hideHidAccordian();
        hideInterestccordian();
        hidePersonalDetails();
        hidePaymentOption();
        hideClearDataOption();
        hideTermsOption();
        hideCommunications();
        hideSupportOption();
        hideSubscriptions();
        hideChangeBuilding();
        hideMyLedger();
        trackAccordianTappedAnalytics();
    }

    private void hidePaymentOption() {
        ll_credit_card.setVisibility(View.GONE);
        ll_parent_payment.expandLayout(false);
        showHidePayment = 0;
    }

    private void showPaymentOption() {
        ll_parent_payment.expandLayout(true);
        ll_credit_card.setVisibility(View.VISIBLE);
    }

    private void hideNotificationDetails() {
        llNotification.setVisibility(View.GONE);
        ll_parent_notification.expandLayout(false);
        showHideNotification = 0;
    }

    private void showNotificationDetails() {
        ll_parent_notification.expandLayout(true);
        llNotification.setVisibility(View.VISIBLE);
    }

    private void showHidePersonalDetail() {
        if (showHidePersonalDetail == 0) {
            showHidePersonalDetail = 1;
            showPersonalDetails();
        } else if (showHidePersonalDetail == 1) {
            showHidePersonalDetail = 0;
            hidePersonalDetails();
        }
        hideMyQRCode();
        hideHidAccordian();
        hideInterestccordian();
        hideNotificationDetails();
        hidePaymentOption();
        hideClearDataOption();
        hideTermsOption();
        hideCommunications();
        hideSupportOption();
        hideSubscriptions();
        hideChangeBuilding();
        hideMyLedger();
        trackAccordianTappedAnalytics();
    }

    private void showPersonalDetails() {
        ll_parent_personal.expandLayout(true);
        ll_my_details.setVisibility(View.VISIBLE);
    }

    private void hidePersonalDetails() {
        ll_parent_personal.expandLayout(false);
        ll_my_details.setVisibility(View.GONE);
        showHidePersonalDetail = 0;
    }

    private void showHideMyQRCode() {
        // When the flag is false the section is open, so this call closes it. Otherwise the
        // previous image is cleared so a stale code is never shown while the new one loads.
        if (!showHideMyQRCode) {
            showHideMyQRCode = true;
            hideMyQRCode();
        } else {
            showHideMyQRCode = false;
            ivQR.setImageResource(0);
            showMyQRCode();
        }
    }

    private void showMyQRCode() {
        // The window is secured before the request so the code is never visible without
        // FLAG_SECURE; the scroll listener then takes over as the user scrolls.
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        makeCallToQRCodeAPI();
        ll_parent_qr_code.expandLayout(true);
        ll_my_qr_code.setVisibility(View.VISIBLE);
    }

    private void hideMyQRCode() {
        // Hiding also sends a QR request, then clears the secure flag and stops the refresh timer.
        // When the response arrives, displayQRCode sets the image but does not restart the timer
        // while the section is gone.
        makeCallToQRCodeAPI();
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        progress.stop();
        ll_parent_qr_code.expandLayout(false);
        ll_my_qr_code.setVisibility(View.GONE);
        showHideMyQRCode = true;
    }

    private void startManageCardFragment() {
        // Opens card management in edit mode on top of the current activity.
        ManageCardsFragment.newInstance(CardEditMode.EDIT).display(requireActivity());
    }

    private void validatePersonalDetails() {
        // Fields are trimmed and stored in the instance fields, because makeCallToCreateUserAPI
        // and savaDataInSharedPreferences read them after the request returns.
        this.firstName = etFirstName.getText().trim();
        this.lastName = etLastName.getText().trim();
        String companyName = buildingDataModel.tenant;
        this.mobileNumber = etMobile.getText().trim();
        this.emailAddress = etEmail.getText().trim();
        String visitors;
        // The selected option's title is mapped back to a dialling code by getCountryCode, which
        // returns "" when no title matches.
        String countryCode = getCountryCode(((FormFieldValue.SelectionValue) spinnerCountryCode.getValue()).getData().getFirst());

        List<String> newPersonalDetails = new ArrayList<>(Arrays.asList(
                firstName,
                lastName,
                countryCode,
                mobileNumber,
                emailAddress
        ));

        // When the five values equal the snapshot taken in initializeControls, nothing is sent.
        // The notification checkboxes are not part of this comparison.
        if (currentPersonalDetails.equals(newPersonalDetails)) {
            return;
        }

        // With visitor access disabled the notification value is empty; otherwise it lists the
        // checked channels 1 (mail), 2 (sms) and 3 (notification), joined by commas.
        if (buildingDataModel.disable_visitor_access.equalsIgnoreCase("1")) {
            visitors = "";
        } else {
            // Worked cases: mail alone gives "1", sms and notification give "2,3", all three give
            // "1,2,3". No box checked ends with an error below.
            visitors = "1";
            if (cb_mail.isChecked()) {
                visitors = visitors + "";
            } else {
                visitors = "";
            }
            if (cb_sms.isChecked()) {
                if (cb_mail.isChecked()) {
                    visitors = visitors + "," + "2";
                } else {
                    visitors = "2";
                }
            }
            if (cb_notification.isChecked()) {
                if (cb_mail.isChecked() || cb_sms.isChecked()) {
                    visitors = visitors + "," + "3";
                } else {
                    visitors = "3";
                }
            }

            if (!cb_sms.isChecked() && !cb_mail.isChecked() && !cb_notification.isChecked()) {
                showError(getStringFromResourceWrapper(R.string.toast_visitor_text));
                return;
            }
        }

        // Checks run in order and stop at the first error: names must be at least 2 characters,
        // the company must be set, the mobile must be present and in range, and the email must be
        // present and well formed.
        if (this.firstName.equals("")) {
            showError(getStringFromResourceWrapper(R.string.toast_enter_first_name));
        } else if (this.firstName.length() < 2) {
            showError(getStringFromResourceWrapper(R.string.toast_atleast_char));
        } else if (this.lastName.equals("")) {
            showError(getStringFromResourceWrapper(R.string.toast_enter_last_name));
        } else if (this.lastName.length() < 2) {
            showError(getStringFromResourceWrapper(R.string.toast_atleast_char));
        } else if (TextUtils.isEmpty(companyName)) {
            showError(getStringFromResourceWrapper(R.string.toast_company));
        } else if (TextUtils.isEmpty(this.mobileNumber)) {
            showError(getStringFromResourceWrapper(R.string.enter_mobile_number));
        } else if (this.mobileNumber.length() < userModel.mobileMin || this.mobileNumber.length() > userModel.mobileMax) {
            showError(getStringFromResourceWrapper(R.string.enter_valid_mobile_number));
        } else if (this.emailAddress.equals("")) {
            showError(getStringFromResourceWrapper(R.string.toast_enter_email));
        } else {
            final String PATTERN = "[a-zA-Z0-9.!#$%&'*+-/=?^_`{|}~]+@[A-Za-z0-9.-]+\\.+[a-zA-Z.]+";
            if (!Pattern.matches(PATTERN, this.emailAddress)) {
                showError(getStringFromResourceWrapper(R.string.toast_valid_email));
            } else {
                if (Pattern.matches(PATTERN, this.emailAddress)) {
                    String domain = this.emailAddress.substring(this.emailAddress.lastIndexOf("@"));
                    if (userModel.domainList != null && userModel.domainList.size() > 0) {
                        if (!userModel.domainList.contains(domain)) {
                            showError(getStringFromResourceWrapper(R.string.toast_work_email));
                            etEmail.setSelected(true);
                            etEmail.requestFocus();
                            return;
                        } else {
                            checkForInternetConnection(visitors);
                        }
                    } else {
                        checkForInternetConnection(visitors);
                    }
                } else {
                    checkForInternetConnection(visitors);
                }
            }
        }
    }

    private void checkForInternetConnection(String visitors) {
        // mobileNumber and emailAddress are the fields stored by validatePersonalDetails; visitors
        // is the channel list built there.
        Utility.ifNetworkConnected(getActivity(), () -> makeCallToCreateUserAPI(mobileNumber, emailAddress, visitors));

    }

    private void saveInterestGroups() {
        Utility.ifNetworkConnected(getActivity(), () -> {
            // Sends the values currently chosen in the interest container; the presenter confirms
            // through showInterestGroupsUpdatedMsg.
            presenter.saveSelectedInterestGroups(llInterestContainer.getData());
        });
    }

    private void makeCallToCreateUserAPI(String mobileNumber, String emailAddress, String visitors) {
        Utility.ifNetworkConnected(getContext(), () -> {
            showLoading();
            int selectedFloor = this.selectedFloor;
            // The floor update goes through the presenter, separate from the profile request, and
            // only when a floor was picked.
            if (selectedFloor >= 0) {
                presenter.updateDefaultFloor(selectedFloor);
            }
            deviceID = userModel.deviceID;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("first_name", firstName);
                jsonObject.put("last_name", lastName);
                jsonObject.put("email_address", emailAddress);
                // The prefix is read from the selector again rather than reused from
                // validatePersonalDetails, so it reflects the selection at the time of sending.
                jsonObject.put("mobile_prefix", getCountryCode(((FormFieldValue.SelectionValue) spinnerCountryCode.getValue()).getData().getFirst()));
                jsonObject.put("tenantid", buildingDataModel.tenantID);
                jsonObject.put("buildingid", buildingDataModel.buildingID);
                jsonObject.put("device_token", deviceID);
                jsonObject.put("mobile_number", mobileNumber);
                jsonObject.put("device_type", "android");
                jsonObject.put("user_notification", visitors);
            } catch (Exception e) {
                Timber.e(e);
            }
            // The JSON keys listed above form the request body. A put failure is logged, and the
            // request is sent with whatever fields were added before it.
            APIManager.getSharedInstance().makeCreateUserAPIRequest(getActivity(), jsonObject, true);
        });
    }

    /**
     * Matches by position: the option at index i was built from listCountryCode entry i in
     * initializeControls, so both lists must keep the same order and length.
     */
    private String getCountryCode(String spinnerText) {
        for (int i = 0; i < spinnerCountryCode.getOptions().size(); i++) {
            if (spinnerCountryCode.getOptions().get(i).getTitle().equals(spinnerText)) {
                return buildingDataModel.listCountryCode.get(i).countryCode;
            }
        }
        return "";
    }

    //endregion

    //region WebService Response

    public void saveDataAfterWebServiceResponse(Object data) {
        // data is expected to be a ResponseModel. Null shows a generic error, an "error" status
        // shows the server message, and anything else commits the edits locally.
        hideLoading();
        if (data == null) {
            showError(getStringFromResourceWrapper(R.string.error));
        } else {
            ResponseModel model = (ResponseModel) data;
            if (model.status.equalsIgnoreCase("error")) {
                showError(model.message);
            } else {
                savaDataInSharedPreferences(mobileNumber, emailAddress);
            }
        }
    }

    private void savaDataInSharedPreferences(String mobileNUmber, String emailAddress) {
        // A changed email, compared ignoring case with the saved one, marks the address as not
        // validated and triggers a new auth call.
        if (!emailAddress.equalsIgnoreCase(userModel.emailAddress)) {
            userModel.isEmailValidated = "0";
            Utility.makeCallToAuthAPI(requireContext());
        }

        etMobile.setText(mobileNUmber);
        userModel.name = firstName + " " + lastName;
        userModel.firstName = firstName;
        userModel.lastName = lastName;
        userModel.mobilePrefix = getCountryCode(((FormFieldValue.SelectionValue) spinnerCountryCode.getValue()).getData().getFirst());
        userModel.mobileNumber = mobileNUmber;
        userModel.emailAddress = emailAddress;
        // Concatenation with an empty string stores "true" or "false", the form initializeControls
        // reads back when setting the checkboxes.
        userModel.isEmailChecked = "" + cb_mail.isChecked();
        userModel.isSMSChecked = "" + cb_sms.isChecked();
        userModel.isNotificationChecked = "" + cb_notification.isChecked();

        profileHeader.updateDetails();

        // The edited model is saved to config after the header refresh, so the next screen load
        // starts from these values.
        cbreConfig.saveUserDetails(userModel);
        showError(getStringFromResourceWrapper(R.string.toast_details));
        AnalyticsUtil.trackEventsForFb(getActivity(), saveProfileAnalyticsKey, null);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Dispatches on the observable's type. Every branch treats null as a generic error and a
        // status of "error" as the server's message.
        if (observable instanceof ObserverProfilePic || observable instanceof ObserverFetchProfilePic) {
            hideLoading();
            if (o == null) {
                showError(getStringFromResourceWrapper(R.string.error));
            } else {
                ProfilePicModel model = (ProfilePicModel) o;
                if (model.status.equalsIgnoreCase("error")) {
                    showError(model.message);
                } else {
                    // The new image is saved to config before the header refresh, which redraws
                    // from the saved details.
                    userModel.profileImage = model.image;
                    cbreConfig.saveUserDetails(userModel);
                    profileHeader.updateDetails();
                    AnalyticsUtil.trackEventsForFb(getActivity(), EventName.UPDATE_AVATAR.getKey(), null);
                }
            }
        } else if (observable instanceof EraseDataObserver) {
            if (o == null) {
                progressBar_profile.setVisibility(View.GONE);
                showError(getStringFromResourceWrapper(R.string.error));
            } else {
                ResponseModel model = (ResponseModel) o;
                if (model.status.equalsIgnoreCase("error")) {
                    progressBar_profile.setVisibility(View.GONE);
                    showError(model.message);
                } else {
                    // Only a successful erase reaches clearData; failures hide the spinner shown
                    // in makeCallToEraseDataAPI.
                    clearData();
                    AnalyticsUtil.trackEventsForFb(getActivity(), EventName.CLEAR_DATA.getKey(), null);
                }
            }
        } else if (observable instanceof QRObserver) {
            if (o == null) {
                showError(getStringFromResourceWrapper(R.string.error));
            } else {
                ResponseModel model = (ResponseModel) o;
                if (model.status.equalsIgnoreCase("error")) {
                    showError(model.message);
                } else {
                    displayQRCode(model);
                }
            }
        }
    }

    private void displayQRCode(ResponseModel model) {
        // Encodes the response data as a 410 x 410 pixel QR bitmap; for HKL the quiet-zone margin
        // hint is set to "1".
        QRCode qr = QRCode.from(model.data).withSize(410, 410);
        if (Config.client == AppConsts.CLIENT.HKL) {
            qr.withHint(EncodeHintType.MARGIN, "1");
        }
        ivQR.setImageBitmap(qr.bitmap());
        // The timer restarts only while the section is open, so responses that arrive after
        // hideMyQRCode do not start a new refresh cycle.
        if (ll_my_qr_code.getVisibility() == View.VISIBLE) {
            progress.start();
        }
    }

    private void clearData() {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            // With a stored RITUAL provider the user is sent to re-authenticate. Otherwise all
            // local data is erased and, after a 1000 ms delay, the app relaunches from its
            // launcher intent.
            final AuthManager.ProviderProfile provider = sharedPrefWrapper.getAuthProvider(AppConsts.AUTH_PROVIDER_TYPES.RITUAL.getKey());
            if (provider != null) {
                progressBar_profile.setVisibility(View.GONE);
                RitualAuthActivity.Companion.launchActivity(FragmentSetting.this, provider, "", 8004);
            } else {
                Utility.eraseAllData(activity);
                new Handler().postDelayed(() -> {
                    progressBar_profile.setVisibility(View.GONE);
                    Intent i = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
                    // CLEAR_TOP is added to the launcher intent before the current activity
                    // finishes, and the launch starts from that finished activity's context.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.finish();
                    activity.startActivity(i);
                }, 1000);
            }
        }
    }

    //endregion

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Observers are removed when the view goes, and the secure flag is cleared so it does not
        // carry over to the next screen in this window.
        deleteObserver();
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    private void deleteObserver() {
        ObserverProfilePic.getSharedInstance().deleteObserver(this);
        ObserverFetchProfilePic.getSharedInstance().deleteObserver(this);
        EraseDataObserver.getSharedInstance().deleteObserver(this);
        QRObserver.getSharedInstance().deleteObserver(this);
    }

    private void launchTermsActivity(Policy policy, boolean writeMode) {
        // Write mode lets the user change acceptance of the policy; read mode only displays it.
        final TermsModalActivity.Mode mode = writeMode ? TermsModalActivity.Mode.WRITE : TermsModalActivity.Mode.READ;
        final Intent intent = TermsModalActivity.createIntent(getContext(), policy, mode);
        startActivity(intent);
    }

    private void launchMultiTermsActivity() {
        // The vendor list always opens in write mode.
        final Intent intent = MultiTermsActivity.createIntent(getContext(), MultiTermsActivity.Mode.WRITE);
        startActivity(intent);
    }

    //region Show QR Code
    private void showQrCode() {
        // The QR section is toggled first; the hide calls that follow leave it alone, since none
        // of them is hideMyQRCode.
        showHideMyQRCode();
        hideHidAccordian();
        hideInterestccordian();
        hidePersonalDetails();
        hideNotificationDetails();
        hidePaymentOption();
        hideClearDataOption();
        hideTermsOption();
        hideCommunications();
        hideSupportOption();
        hideSubscriptions();
        hideChangeBuilding();
        hideMyLedger();
        trackAccordianTappedAnalytics();
    }
    //endregion


    @Override
    public void handleGetInterestGroupFailure() {
        // When loading fails, the spinner and the accordion header are hidden, so the section
        // cannot be opened.
        progressBarInterestGroup.setVisibility(View.GONE);
        rlInterestAccordian.setVisibility(View.GONE);
    }

    @Override
    public void showInterestGroups(@NotNull List<CustomField> interestGroups) {
        progressBarInterestGroup.setVisibility(View.GONE);
        llInterestContainer.setVisibility(View.VISIBLE);
        // The fields are built with the parent fragment manager so their selection dialogs can be
        // shown.
        llInterestContainer.setCustomFields(getParentFragmentManager(), interestGroups);
    }

    @Override
    public void showInterestGroupsUpdatedMsg() {
        showError(getStringFromResourceWrapper(R.string.interest_groups_updated_msg));
    }

    @Override
    public void presentFloors(@NonNull List<QuantityPriceOption> floors) {
        defaultFloorField.setOptions(floors);
        defaultFloorField.setVisibility(View.VISIBLE);

        defaultFloorField.setListener(floorIndex -> {
            // Stores the option's id, not its index: picking index 2 whose option id is 15 sets
            // selectedFloor to 15.
            selectedFloor = floors.get(floorIndex).getId();
        });

    }

    @Override
    public void handleGetFloorsFailure() {
        // Hides the selector, so selectedFloor stays -1 and no floor update is sent on save.
        defaultFloorField.setVisibility(View.GONE);
    }
}
