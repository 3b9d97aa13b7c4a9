/*
 * Gives typed, final references to the views of the settings layout so callers reach each one
 * without searching the tree. Either inflate overload turns R.layout.fragment_setting into a view
 * tree, optionally adds it to a parent, and passes it to bind. bind finds each required descendant
 * by id, checks that it is present, and hands all of them to the private constructor. No instance
 * exists unless every lookup succeeded, so every public field is set and non-null for the object's
 * lifetime. Nothing is cached: each bind call searches the tree again.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomCardViewWithAccordianHeader;
import com.dalteza.fusionapplication.customview.CustomCheckBox;
import com.dalteza.fusionapplication.customview.CustomImageView;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomSwitchView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ProfileHeaderView;
import com.dalteza.fusionapplication.customview.TimerProgressView;
import com.dalteza.fusionapplication.customview.accordian.AccordionHeader;
import com.dalteza.fusionapplication.customview.accordian.AccordionNavItem;
import com.dalteza.fusionapplication.customview.customfields.CustomFieldsContainer;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView;

/**
 * Holds the root plus one reference per required view. The references never change after
 * construction, because every field is final and only the private constructor assigns them.
 */
public final class FragmentSettingBinding implements ViewBinding {
  /**
   * The root of the bound tree, returned by getRoot(). bind stores the same object here and in
   * rlApp, so both names reach one RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field, like every public field below, is non-null once construction finishes, because
   * bind builds an instance only after each lookup has returned a view.
   */
  @NonNull
  public final Button btnCancel;

  /**
   * Bound from R.id.btn_save as a plain Button. It is a different view from btnSave1, which comes
   * from R.id.btnSave and is a CustomMaterialButton.
   */
  @NonNull
  public final Button btnSave;

  /**
   * Bound from R.id.btnSave. Code that needs a save control must choose between this field and
   * btnSave by id and type, not by field name.
   */
  @NonNull
  public final CustomMaterialButton btnSave1;

  @NonNull
  public final CustomMaterialButton btnSaveInterests;

  /**
   * cbMail, cbNotification and cbSms come from cb_mail, cb_notification and cb_sms. All three
   * share the CustomCheckBox type, so swapping two of them in the constructor call still compiles.
   */
  @NonNull
  public final CustomCheckBox cbMail;

  @NonNull
  public final CustomCheckBox cbNotification;

  @NonNull
  public final CustomCheckBox cbSms;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  /**
   * One of six SingleLineTextFormFieldView fields, with emailField, firstNameField, lastNameField,
   * memberIdField and mobileNumberField.
   */
  @NonNull
  public final SingleLineTextFormFieldView companyField;

  /**
   * One of two SelectionFormFieldView fields; the other is defaultFloorField.
   */
  @NonNull
  public final SelectionFormFieldView countryCodeField;

  /**
   * Crop widget from the com.canhub.cropper library, bound from the id cropimageview. Its
   * all-lowercase field name matches that id as written.
   */
  @NonNull
  public final CropImageView cropimageview;

  /**
   * First of ten fields typed CustomCardView. Because they share one type, their order in the
   * constructor call cannot be checked by the compiler.
   */
  @NonNull
  public final CustomCardView cvClearData;

  @NonNull
  public final CustomCardView cvCommunicationPreferences;

  @NonNull
  public final CustomCardView cvHidAccordian;

  @NonNull
  public final CustomCardView cvInterestAccordian;

  /**
   * The only field typed CustomCardViewWithAccordianHeader. The view under cv_my_ledger must be
   * that type or a subtype, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomCardViewWithAccordianHeader cvMyLedger;

  @NonNull
  public final CustomCardView cvMyQrcode;

  @NonNull
  public final CustomCardView cvMySubscriptions;

  @NonNull
  public final CustomCardView cvNotificationType;

  @NonNull
  public final CustomCardView cvPaymentOptions;

  @NonNull
  public final CustomCardView cvPersonalDetail;

  /**
   * Bound from cv_policies_HKL. The uppercase part of the id carries into the field name
   * unchanged.
   */
  @NonNull
  public final CustomCardView cvPoliciesHKL;

  @NonNull
  public final SelectionFormFieldView defaultFloorField;

  @NonNull
  public final SingleLineTextFormFieldView emailField;

  @NonNull
  public final SingleLineTextFormFieldView firstNameField;

  /**
   * Bound from ivHidItemArrow as a plain ImageView, unlike ivQR, which must be a CustomImageView.
   */
  @NonNull
  public final ImageView ivHidItemArrow;

  @NonNull
  public final ImageView ivItemImage;

  @NonNull
  public final CustomImageView ivQR;

  @NonNull
  public final SingleLineTextFormFieldView lastNameField;

  @NonNull
  public final CustomMaterialButton launchEventScanner;

  @NonNull
  public final CustomTextView learnMore;

  @NonNull
  public final LinearLayout llCommunicationExpandedLayout;

  @NonNull
  public final LinearLayout llCommunicationHeaderLayout;

  @NonNull
  public final CustomLinearLayout llCreditCard;

  /**
   * One of four AccordionNavItem fields, with llPrivacy, llTerms and llVendors.
   */
  @NonNull
  public final AccordionNavItem llGeneralVendor;

  @NonNull
  public final CustomLinearLayout llHidItem;

  /**
   * Typed CustomFieldsContainer, not LinearLayout, so the view under ll_interest_container must be
   * that class or a subtype.
   */
  @NonNull
  public final CustomFieldsContainer llInterestContainer;

  @NonNull
  public final LinearLayout llInterestItem;

  @NonNull
  public final CustomLinearLayout llMyAccount;

  @NonNull
  public final CustomLinearLayout llMyDetails;

  @NonNull
  public final CustomLinearLayout llMyQrCode;

  @NonNull
  public final CustomLinearLayout llNotification;

  @NonNull
  public final LinearLayout llNotificationType;

  /**
   * First of eight llParent fields typed AccordionHeader. Together with rlHidAccordian and
   * rlInterestAccordian, ten fields share that type.
   */
  @NonNull
  public final AccordionHeader llParentCommunication;

  @NonNull
  public final AccordionHeader llParentData;

  @NonNull
  public final AccordionHeader llParentMySubscriptions;

  @NonNull
  public final AccordionHeader llParentNotification;

  @NonNull
  public final AccordionHeader llParentPayment;

  @NonNull
  public final AccordionHeader llParentPersonal;

  @NonNull
  public final AccordionHeader llParentQrCode;

  @NonNull
  public final AccordionHeader llParentTermsPolicies;

  @NonNull
  public final LinearLayout llPolicyExpandedLayout;

  @NonNull
  public final AccordionNavItem llPrivacy;

  @NonNull
  public final LinearLayout llSelector;

  @NonNull
  public final LinearLayout llSubscriptionsDetails;

  /**
   * Typed RelativeLayout, unlike the LinearLayout fields around it. Callers get RelativeLayout
   * methods here without a cast.
   */
  @NonNull
  public final RelativeLayout llSubscriptionsExpandedLayout;

  @NonNull
  public final AccordionNavItem llTerms;

  @NonNull
  public final LinearLayout llUserRoles;

  @NonNull
  public final AccordionNavItem llVendors;

  @NonNull
  public final CustomSwitchView marketingSwitch;

  @NonNull
  public final CustomTextView marketingTitle;

  @NonNull
  public final SingleLineTextFormFieldView memberIdField;

  @NonNull
  public final SingleLineTextFormFieldView mobileNumberField;

  /**
   * A TimerProgressView bound from the id progress. It is a different type from the two
   * ProgressBar fields below.
   */
  @NonNull
  public final TimerProgressView progress;

  /**
   * A FrameLayout, not a ProgressBar, even though it sits among the progress fields. Only
   * FrameLayout methods are available without a cast.
   */
  @NonNull
  public final FrameLayout progressBarInterestGroup;

  /**
   * Bound from progressBar_profile. That id mixes camel case and an underscore, which the field
   * name drops.
   */
  @NonNull
  public final ProgressBar progressBarProfile;

  @NonNull
  public final ProgressBar progressBarSubscription;

  /**
   * Not found by id. bind casts the root to fill this field, so it always equals rootView and can
   * never be the reason binding fails.
   */
  @NonNull
  public final RelativeLayout rlApp;

  @NonNull
  public final RelativeLayout rlClearData;

  @NonNull
  public final RelativeLayout rlCropView;

  @NonNull
  public final RelativeLayout rlHelpSupport;

  /**
   * Typed AccordionHeader, while rlClearData, rlCropView, rlHelpSupport, rlHidItem and
   * rlPaymentOption are RelativeLayouts.
   */
  @NonNull
  public final AccordionHeader rlHidAccordian;

  @NonNull
  public final RelativeLayout rlHidItem;

  @NonNull
  public final AccordionHeader rlInterestAccordian;

  @NonNull
  public final RelativeLayout rlPaymentOption;

  /**
   * Found by searching under the root, so it is a descendant and never the root itself.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CustomLinearLayout settingsContainer;

  /**
   * A ProfileHeaderView bound from settingsHeaderView. The view must be that type or a subtype, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final ProfileHeaderView settingsHeaderView;

  @NonNull
  public final CustomTextView tvAppVersionBuild;

  @NonNull
  public final CustomTextView tvCardOption;

  @NonNull
  public final CustomTextView tvHidOption;

  @NonNull
  public final CustomTextView tvNotificationType;

  /**
   * Paired with txtNoSubscriptionTitle. Both are required, so a layout variant that lacks either
   * one fails in bind.
   */
  @NonNull
  public final CustomTextView txtNoSubscriptionMessage;

  @NonNull
  public final CustomTextView txtNoSubscriptionTitle;

  /**
   * Private, so bind is the only way to create an instance. It takes the root, then one view per
   * public field in declaration order, and stores each without checking, relying on bind to pass
   * only non-null views.
   */
  private FragmentSettingBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull CustomMaterialButton btnSave1,
      @NonNull CustomMaterialButton btnSaveInterests, @NonNull CustomCheckBox cbMail,
      @NonNull CustomCheckBox cbNotification, @NonNull CustomCheckBox cbSms,
      @NonNull CbreToolbar cbreToolbarView, @NonNull SingleLineTextFormFieldView companyField,
      @NonNull SelectionFormFieldView countryCodeField, @NonNull CropImageView cropimageview,
      @NonNull CustomCardView cvClearData, @NonNull CustomCardView cvCommunicationPreferences,
      @NonNull CustomCardView cvHidAccordian, @NonNull CustomCardView cvInterestAccordian,
      @NonNull CustomCardViewWithAccordianHeader cvMyLedger, @NonNull CustomCardView cvMyQrcode,
      @NonNull CustomCardView cvMySubscriptions, @NonNull CustomCardView cvNotificationType,
      @NonNull CustomCardView cvPaymentOptions, @NonNull CustomCardView cvPersonalDetail,
      @NonNull CustomCardView cvPoliciesHKL, @NonNull SelectionFormFieldView defaultFloorField,
      @NonNull SingleLineTextFormFieldView emailField,
      @NonNull SingleLineTextFormFieldView firstNameField, @NonNull ImageView ivHidItemArrow,
      @NonNull ImageView ivItemImage, @NonNull CustomImageView ivQR,
      @NonNull SingleLineTextFormFieldView lastNameField,
      @NonNull CustomMaterialButton launchEventScanner, @NonNull CustomTextView learnMore,
      @NonNull LinearLayout llCommunicationExpandedLayout,
      @NonNull LinearLayout llCommunicationHeaderLayout, @NonNull CustomLinearLayout llCreditCard,
      @NonNull AccordionNavItem llGeneralVendor, @NonNull CustomLinearLayout llHidItem,
      @NonNull CustomFieldsContainer llInterestContainer, @NonNull LinearLayout llInterestItem,
      @NonNull CustomLinearLayout llMyAccount, @NonNull CustomLinearLayout llMyDetails,
      @NonNull CustomLinearLayout llMyQrCode, @NonNull CustomLinearLayout llNotification,
      @NonNull LinearLayout llNotificationType, @NonNull AccordionHeader llParentCommunication,
      @NonNull AccordionHeader llParentData, @NonNull AccordionHeader llParentMySubscriptions,
      @NonNull AccordionHeader llParentNotification, @NonNull AccordionHeader llParentPayment,
      @NonNull AccordionHeader llParentPersonal, @NonNull AccordionHeader llParentQrCode,
      @NonNull AccordionHeader llParentTermsPolicies,
      @NonNull LinearLayout llPolicyExpandedLayout, @NonNull AccordionNavItem llPrivacy,
      @NonNull LinearLayout llSelector, @NonNull LinearLayout llSubscriptionsDetails,
      @NonNull RelativeLayout llSubscriptionsExpandedLayout, @NonNull AccordionNavItem llTerms,
      @NonNull LinearLayout llUserRoles, @NonNull AccordionNavItem llVendors,
      @NonNull CustomSwitchView marketingSwitch, @NonNull CustomTextView marketingTitle,
      @NonNull SingleLineTextFormFieldView memberIdField,
      @NonNull SingleLineTextFormFieldView mobileNumberField, @NonNull TimerProgressView progress,
      @NonNull FrameLayout progressBarInterestGroup, @NonNull ProgressBar progressBarProfile,
      @NonNull ProgressBar progressBarSubscription, @NonNull RelativeLayout rlApp,
      @NonNull RelativeLayout rlClearData, @NonNull RelativeLayout rlCropView,
      @NonNull RelativeLayout rlHelpSupport, @NonNull AccordionHeader rlHidAccordian,
      @NonNull RelativeLayout rlHidItem, @NonNull AccordionHeader rlInterestAccordian,
      @NonNull RelativeLayout rlPaymentOption, @NonNull ScrollView scrollView,
      @NonNull CustomLinearLayout settingsContainer, @NonNull ProfileHeaderView settingsHeaderView,
      @NonNull CustomTextView tvAppVersionBuild, @NonNull CustomTextView tvCardOption,
      @NonNull CustomTextView tvHidOption, @NonNull CustomTextView tvNotificationType,
      @NonNull CustomTextView txtNoSubscriptionMessage,
      @NonNull CustomTextView txtNoSubscriptionTitle) {
    // Each line copies a reference into a final field. The views themselves stay part of the
    // inflated tree and are never copied.
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.btnSave1 = btnSave1;
    this.btnSaveInterests = btnSaveInterests;
    this.cbMail = cbMail;
    this.cbNotification = cbNotification;
    this.cbSms = cbSms;
    this.cbreToolbarView = cbreToolbarView;
    this.companyField = companyField;
    this.countryCodeField = countryCodeField;
    this.cropimageview = cropimageview;
    this.cvClearData = cvClearData;
    this.cvCommunicationPreferences = cvCommunicationPreferences;
    this.cvHidAccordian = cvHidAccordian;
    this.cvInterestAccordian = cvInterestAccordian;
    this.cvMyLedger = cvMyLedger;
    this.cvMyQrcode = cvMyQrcode;
    this.cvMySubscriptions = cvMySubscriptions;
    this.cvNotificationType = cvNotificationType;
    this.cvPaymentOptions = cvPaymentOptions;
    this.cvPersonalDetail = cvPersonalDetail;
    this.cvPoliciesHKL = cvPoliciesHKL;
    this.defaultFloorField = defaultFloorField;
    this.emailField = emailField;
    this.firstNameField = firstNameField;
    this.ivHidItemArrow = ivHidItemArrow;
    this.ivItemImage = ivItemImage;
    this.ivQR = ivQR;
    this.lastNameField = lastNameField;
    this.launchEventScanner = launchEventScanner;
    this.learnMore = learnMore;
    this.llCommunicationExpandedLayout = llCommunicationExpandedLayout;
    this.llCommunicationHeaderLayout = llCommunicationHeaderLayout;
    this.llCreditCard = llCreditCard;
    this.llGeneralVendor = llGeneralVendor;
    this.llHidItem = llHidItem;
    this.llInterestContainer = llInterestContainer;
    this.llInterestItem = llInterestItem;
    this.llMyAccount = llMyAccount;
    this.llMyDetails = llMyDetails;
    this.llMyQrCode = llMyQrCode;
    this.llNotification = llNotification;
    this.llNotificationType = llNotificationType;
    this.llParentCommunication = llParentCommunication;
    this.llParentData = llParentData;
    this.llParentMySubscriptions = llParentMySubscriptions;
    this.llParentNotification = llParentNotification;
    this.llParentPayment = llParentPayment;
    this.llParentPersonal = llParentPersonal;
    this.llParentQrCode = llParentQrCode;
    this.llParentTermsPolicies = llParentTermsPolicies;
    this.llPolicyExpandedLayout = llPolicyExpandedLayout;
    this.llPrivacy = llPrivacy;
    this.llSelector = llSelector;
    this.llSubscriptionsDetails = llSubscriptionsDetails;
    this.llSubscriptionsExpandedLayout = llSubscriptionsExpandedLayout;
    this.llTerms = llTerms;
    this.llUserRoles = llUserRoles;
    this.llVendors = llVendors;
    this.marketingSwitch = marketingSwitch;
    this.marketingTitle = marketingTitle;
    this.memberIdField = memberIdField;
    this.mobileNumberField = mobileNumberField;
    this.progress = progress;
    this.progressBarInterestGroup = progressBarInterestGroup;
    this.progressBarProfile = progressBarProfile;
    this.progressBarSubscription = progressBarSubscription;
    this.rlApp = rlApp;
    this.rlClearData = rlClearData;
    this.rlCropView = rlCropView;
    this.rlHelpSupport = rlHelpSupport;
    this.rlHidAccordian = rlHidAccordian;
    this.rlHidItem = rlHidItem;
    this.rlInterestAccordian = rlInterestAccordian;
    this.rlPaymentOption = rlPaymentOption;
    this.scrollView = scrollView;
    this.settingsContainer = settingsContainer;
    this.settingsHeaderView = settingsHeaderView;
    this.tvAppVersionBuild = tvAppVersionBuild;
    this.tvCardOption = tvCardOption;
    this.tvHidOption = tvHidOption;
    this.tvNotificationType = tvNotificationType;
    this.txtNoSubscriptionMessage = txtNoSubscriptionMessage;
    this.txtNoSubscriptionTitle = txtNoSubscriptionTitle;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout methods
   * without a cast. It returns the exact view bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and does not attach. With no parent, LayoutInflater cannot build
   * LayoutParams from the root's layout attributes, so whoever adds the root later supplies them
   * or gets the container's defaults.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root. When it is false, parent is only used to shape the root's LayoutParams.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached by passing false. Passing parent still lets the root receive
    // LayoutParams matching the parent's type before any attachment happens.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // The root is added as the last child of parent. The binding's getRoot() still returns the
    // inflated root, never the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment. If a required view is missing, the exception is thrown while
    // the root is already inside parent.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere. rootView must be a RelativeLayout, and every required
   * id must appear among its descendants, or this method throws.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Code inside the labeled block returns on success. Any break jumps past the block to the
    // error path below, so the statements after it run only when a lookup failed.
    missingId: {
      // id is set before each lookup so that, when a break happens, it still holds the id that
      // failed.
      id = R.id.btn_cancel;
      // findChildViewById searches the root's descendants and returns null if none has this id.
      // The generic result is cast to Button on assignment, so a view of another type under this
      // id throws ClassCastException instead of returning null.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // A separate id from R.id.btn_save just above. These two results go to btnSave1 and btnSave
      // respectively, and they differ in type.
      id = R.id.btnSave;
      CustomMaterialButton btnSave1 = ViewBindings.findChildViewById(rootView, id);
      if (btnSave1 == null) {
        break missingId;
      }

      id = R.id.btnSaveInterests;
      CustomMaterialButton btnSaveInterests = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveInterests == null) {
        break missingId;
      }

      id = R.id.cb_mail;
      CustomCheckBox cbMail = ViewBindings.findChildViewById(rootView, id);
      if (cbMail == null) {
        break missingId;
      }

      id = R.id.cb_notification;
      CustomCheckBox cbNotification = ViewBindings.findChildViewById(rootView, id);
      if (cbNotification == null) {
        break missingId;
      }

      id = R.id.cb_sms;
      CustomCheckBox cbSms = ViewBindings.findChildViewById(rootView, id);
      if (cbSms == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.companyField;
      SingleLineTextFormFieldView companyField = ViewBindings.findChildViewById(rootView, id);
      if (companyField == null) {
        break missingId;
      }

      id = R.id.countryCodeField;
      SelectionFormFieldView countryCodeField = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeField == null) {
        break missingId;
      }

      // CropImageView comes from the cropper library, so the view under this id must be an
      // instance of that class for the assignment to succeed.
      id = R.id.cropimageview;
      CropImageView cropimageview = ViewBindings.findChildViewById(rootView, id);
      if (cropimageview == null) {
        break missingId;
      }

      id = R.id.cv_clear_data;
      CustomCardView cvClearData = ViewBindings.findChildViewById(rootView, id);
      if (cvClearData == null) {
        break missingId;
      }

      id = R.id.cv_communication_preferences;
      CustomCardView cvCommunicationPreferences = ViewBindings.findChildViewById(rootView, id);
      if (cvCommunicationPreferences == null) {
        break missingId;
      }

      id = R.id.cv_hid_accordian;
      CustomCardView cvHidAccordian = ViewBindings.findChildViewById(rootView, id);
      if (cvHidAccordian == null) {
        break missingId;
      }

      id = R.id.cv_interest_accordian;
      CustomCardView cvInterestAccordian = ViewBindings.findChildViewById(rootView, id);
      if (cvInterestAccordian == null) {
        break missingId;
      }

      // The declared type here is CustomCardViewWithAccordianHeader, not CustomCardView, so the
      // view found under cv_my_ledger must match it.
      id = R.id.cv_my_ledger;
      CustomCardViewWithAccordianHeader cvMyLedger = ViewBindings.findChildViewById(rootView, id);
      if (cvMyLedger == null) {
        break missingId;
      }

      id = R.id.cv_my_qrcode;
      CustomCardView cvMyQrcode = ViewBindings.findChildViewById(rootView, id);
      if (cvMyQrcode == null) {
        break missingId;
      }

      id = R.id.cv_my_subscriptions;
      CustomCardView cvMySubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (cvMySubscriptions == null) {
        break missingId;
      }

      id = R.id.cv_notification_type;
      CustomCardView cvNotificationType = ViewBindings.findChildViewById(rootView, id);
      if (cvNotificationType == null) {
        break missingId;
      }

      id = R.id.cv_payment_options;
      CustomCardView cvPaymentOptions = ViewBindings.findChildViewById(rootView, id);
      if (cvPaymentOptions == null) {
        break missingId;
      }

      id = R.id.cvPersonalDetail;
      CustomCardView cvPersonalDetail = ViewBindings.findChildViewById(rootView, id);
      if (cvPersonalDetail == null) {
        break missingId;
      }

      // Lookups follow field order. If a layout lacks both cv_policies_HKL and defaultFloorField,
      // this check breaks first and only cv_policies_HKL is reported.
      id = R.id.cv_policies_HKL;
      CustomCardView cvPoliciesHKL = ViewBindings.findChildViewById(rootView, id);
      if (cvPoliciesHKL == null) {
        break missingId;
      }

      id = R.id.defaultFloorField;
      SelectionFormFieldView defaultFloorField = ViewBindings.findChildViewById(rootView, id);
      if (defaultFloorField == null) {
        break missingId;
      }

      id = R.id.emailField;
      SingleLineTextFormFieldView emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.firstNameField;
      SingleLineTextFormFieldView firstNameField = ViewBindings.findChildViewById(rootView, id);
      if (firstNameField == null) {
        break missingId;
      }

      id = R.id.ivHidItemArrow;
      ImageView ivHidItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivHidItemArrow == null) {
        break missingId;
      }

      id = R.id.ivItemImage;
      ImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.ivQR;
      CustomImageView ivQR = ViewBindings.findChildViewById(rootView, id);
      if (ivQR == null) {
        break missingId;
      }

      id = R.id.lastNameField;
      SingleLineTextFormFieldView lastNameField = ViewBindings.findChildViewById(rootView, id);
      if (lastNameField == null) {
        break missingId;
      }

      // Bound as a CustomMaterialButton, the same type as btnSave1 and btnSaveInterests, so these
      // three can be confused in the constructor call without a compile error.
      id = R.id.launch_event_scanner;
      CustomMaterialButton launchEventScanner = ViewBindings.findChildViewById(rootView, id);
      if (launchEventScanner == null) {
        break missingId;
      }

      id = R.id.learn_more;
      CustomTextView learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

      id = R.id.ll_communication_expanded_layout;
      LinearLayout llCommunicationExpandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCommunicationExpandedLayout == null) {
        break missingId;
      }

      id = R.id.ll_communication_header_layout;
      LinearLayout llCommunicationHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCommunicationHeaderLayout == null) {
        break missingId;
      }

      id = R.id.ll_credit_card;
      CustomLinearLayout llCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (llCreditCard == null) {
        break missingId;
      }

      id = R.id.ll_general_vendor;
      AccordionNavItem llGeneralVendor = ViewBindings.findChildViewById(rootView, id);
      if (llGeneralVendor == null) {
        break missingId;
      }

      id = R.id.ll_hid_item;
      CustomLinearLayout llHidItem = ViewBindings.findChildViewById(rootView, id);
      if (llHidItem == null) {
        break missingId;
      }

      // Returns null for a missing id. A view of the wrong class under ll_interest_container
      // throws at the assignment before the null check is reached.
      id = R.id.ll_interest_container;
      CustomFieldsContainer llInterestContainer = ViewBindings.findChildViewById(rootView, id);
      if (llInterestContainer == null) {
        break missingId;
      }

      id = R.id.llInterestItem;
      LinearLayout llInterestItem = ViewBindings.findChildViewById(rootView, id);
      if (llInterestItem == null) {
        break missingId;
      }

      id = R.id.ll_my_account;
      CustomLinearLayout llMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (llMyAccount == null) {
        break missingId;
      }

      id = R.id.ll_my_details;
      CustomLinearLayout llMyDetails = ViewBindings.findChildViewById(rootView, id);
      if (llMyDetails == null) {
        break missingId;
      }

      id = R.id.ll_my_qr_code;
      CustomLinearLayout llMyQrCode = ViewBindings.findChildViewById(rootView, id);
      if (llMyQrCode == null) {
        break missingId;
      }

      id = R.id.llNotification;
      CustomLinearLayout llNotification = ViewBindings.findChildViewById(rootView, id);
      if (llNotification == null) {
        break missingId;
      }

      id = R.id.llNotificationType;
      LinearLayout llNotificationType = ViewBindings.findChildViewById(rootView, id);
      if (llNotificationType == null) {
        break missingId;
      }

      id = R.id.ll_parent_communication;
      AccordionHeader llParentCommunication = ViewBindings.findChildViewById(rootView, id);
      if (llParentCommunication == null) {
        break missingId;
      }

      id = R.id.ll_parent_data;
      AccordionHeader llParentData = ViewBindings.findChildViewById(rootView, id);
      if (llParentData == null) {
        break missingId;
      }

      id = R.id.ll_parent_my_subscriptions;
      AccordionHeader llParentMySubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (llParentMySubscriptions == null) {
        break missingId;
      }

      id = R.id.ll_parent_notification;
      AccordionHeader llParentNotification = ViewBindings.findChildViewById(rootView, id);
      if (llParentNotification == null) {
        break missingId;
      }

      id = R.id.ll_parent_payment;
      AccordionHeader llParentPayment = ViewBindings.findChildViewById(rootView, id);
      if (llParentPayment == null) {
        break missingId;
      }

      id = R.id.ll_parent_personal;
      AccordionHeader llParentPersonal = ViewBindings.findChildViewById(rootView, id);
      if (llParentPersonal == null) {
        break missingId;
      }

      id = R.id.ll_parent_qr_code;
      AccordionHeader llParentQrCode = ViewBindings.findChildViewById(rootView, id);
      if (llParentQrCode == null) {
        break missingId;
      }

      id = R.id.ll_parent_terms_policies;
      AccordionHeader llParentTermsPolicies = ViewBindings.findChildViewById(rootView, id);
      if (llParentTermsPolicies == null) {
        break missingId;
      }

      id = R.id.ll_policy_expanded_layout;
      LinearLayout llPolicyExpandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPolicyExpandedLayout == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      AccordionNavItem llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.llSelector;
      LinearLayout llSelector = ViewBindings.findChildViewById(rootView, id);
      if (llSelector == null) {
        break missingId;
      }

      id = R.id.ll_subscriptions_details;
      LinearLayout llSubscriptionsDetails = ViewBindings.findChildViewById(rootView, id);
      if (llSubscriptionsDetails == null) {
        break missingId;
      }

      // Declared as a RelativeLayout, so a LinearLayout under ll_subscriptions_expanded_layout
      // would throw ClassCastException here rather than report a missing id.
      id = R.id.ll_subscriptions_expanded_layout;
      RelativeLayout llSubscriptionsExpandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSubscriptionsExpandedLayout == null) {
        break missingId;
      }

      id = R.id.ll_terms;
      AccordionNavItem llTerms = ViewBindings.findChildViewById(rootView, id);
      if (llTerms == null) {
        break missingId;
      }

      id = R.id.llUserRoles;
      LinearLayout llUserRoles = ViewBindings.findChildViewById(rootView, id);
      if (llUserRoles == null) {
        break missingId;
      }

      id = R.id.ll_vendors;
      AccordionNavItem llVendors = ViewBindings.findChildViewById(rootView, id);
      if (llVendors == null) {
        break missingId;
      }

      id = R.id.marketing_switch;
      CustomSwitchView marketingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (marketingSwitch == null) {
        break missingId;
      }

      id = R.id.marketing_title;
      CustomTextView marketingTitle = ViewBindings.findChildViewById(rootView, id);
      if (marketingTitle == null) {
        break missingId;
      }

      id = R.id.memberIdField;
      SingleLineTextFormFieldView memberIdField = ViewBindings.findChildViewById(rootView, id);
      if (memberIdField == null) {
        break missingId;
      }

      id = R.id.mobileNumberField;
      SingleLineTextFormFieldView mobileNumberField = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberField == null) {
        break missingId;
      }

      // The id progress is checked like any other. A ProgressBar under this id would fail the
      // TimerProgressView cast unless it is also a TimerProgressView.
      id = R.id.progress;
      TimerProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Expected to be a FrameLayout. Any FrameLayout subclass is accepted by the assignment.
      id = R.id.progressBarInterestGroup;
      FrameLayout progressBarInterestGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressBarInterestGroup == null) {
        break missingId;
      }

      id = R.id.progressBar_profile;
      ProgressBar progressBarProfile = ViewBindings.findChildViewById(rootView, id);
      if (progressBarProfile == null) {
        break missingId;
      }

      id = R.id.progress_bar_subscription;
      ProgressBar progressBarSubscription = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSubscription == null) {
        break missingId;
      }

      // The root is taken by cast, with no lookup and no null check. A root that is not a
      // RelativeLayout throws ClassCastException here, after all the earlier lookups have passed.
      RelativeLayout rlApp = (RelativeLayout) rootView;

      // Lookups resume after rlApp. id still holds progress_bar_subscription at this point, but it
      // is overwritten before the next check, so a failure never reports a stale id.
      id = R.id.rl_clear_data;
      RelativeLayout rlClearData = ViewBindings.findChildViewById(rootView, id);
      if (rlClearData == null) {
        break missingId;
      }

      id = R.id.rl_crop_view;
      RelativeLayout rlCropView = ViewBindings.findChildViewById(rootView, id);
      if (rlCropView == null) {
        break missingId;
      }

      // Bound from rl_Help_Support. The mixed-case id still maps to the camel-case field
      // rlHelpSupport.
      id = R.id.rl_Help_Support;
      RelativeLayout rlHelpSupport = ViewBindings.findChildViewById(rootView, id);
      if (rlHelpSupport == null) {
        break missingId;
      }

      id = R.id.rl_hid_accordian;
      AccordionHeader rlHidAccordian = ViewBindings.findChildViewById(rootView, id);
      if (rlHidAccordian == null) {
        break missingId;
      }

      id = R.id.rl_hid_item;
      RelativeLayout rlHidItem = ViewBindings.findChildViewById(rootView, id);
      if (rlHidItem == null) {
        break missingId;
      }

      id = R.id.rl_interest_accordian;
      AccordionHeader rlInterestAccordian = ViewBindings.findChildViewById(rootView, id);
      if (rlInterestAccordian == null) {
        break missingId;
      }

      id = R.id.rl_payment_option;
      RelativeLayout rlPaymentOption = ViewBindings.findChildViewById(rootView, id);
      if (rlPaymentOption == null) {
        break missingId;
      }

      // The scroll_view found here only has to be somewhere under the root. bind does not check
      // which views it contains.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.settings_container;
      CustomLinearLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      // If several descendants share an id, findViewById returns the first match in its traversal,
      // and that view is the one bound.
      id = R.id.settingsHeaderView;
      ProfileHeaderView settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderView == null) {
        break missingId;
      }

      id = R.id.tv_app_version_build;
      CustomTextView tvAppVersionBuild = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersionBuild == null) {
        break missingId;
      }

      id = R.id.tvCardOption;
      CustomTextView tvCardOption = ViewBindings.findChildViewById(rootView, id);
      if (tvCardOption == null) {
        break missingId;
      }

      id = R.id.tvHidOption;
      CustomTextView tvHidOption = ViewBindings.findChildViewById(rootView, id);
      if (tvHidOption == null) {
        break missingId;
      }

      id = R.id.tvNotificationType;
      CustomTextView tvNotificationType = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationType == null) {
        break missingId;
      }

      id = R.id.txt_no_subscription_message;
      CustomTextView txtNoSubscriptionMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtNoSubscriptionMessage == null) {
        break missingId;
      }

      // Last check. Once it passes, every local is non-null and the block returns below.
      id = R.id.txt_no_subscription_title;
      CustomTextView txtNoSubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtNoSubscriptionTitle == null) {
        break missingId;
      }

      // Arguments are positional and many share a type, such as the ten CustomCardView cards, so
      // the order must match the constructor exactly. A swap still compiles but binds the wrong
      // view to a field. The root is passed twice, as rootView and as rlApp.
      return new FragmentSettingBinding((RelativeLayout) rootView, btnCancel, btnSave, btnSave1,
          btnSaveInterests, cbMail, cbNotification, cbSms, cbreToolbarView, companyField,
          countryCodeField, cropimageview, cvClearData, cvCommunicationPreferences,
          cvHidAccordian, cvInterestAccordian, cvMyLedger, cvMyQrcode, cvMySubscriptions,
          cvNotificationType, cvPaymentOptions, cvPersonalDetail, cvPoliciesHKL, defaultFloorField,
          emailField, firstNameField, ivHidItemArrow, ivItemImage, ivQR, lastNameField,
          launchEventScanner, learnMore, llCommunicationExpandedLayout, llCommunicationHeaderLayout,
          llCreditCard, llGeneralVendor, llHidItem, llInterestContainer, llInterestItem,
          llMyAccount, llMyDetails, llMyQrCode, llNotification, llNotificationType,
          llParentCommunication, llParentData, llParentMySubscriptions, llParentNotification,
          llParentPayment, llParentPersonal, llParentQrCode, llParentTermsPolicies,
          llPolicyExpandedLayout, llPrivacy, llSelector, llSubscriptionsDetails,
          llSubscriptionsExpandedLayout, llTerms, llUserRoles, llVendors, marketingSwitch,
          marketingTitle, memberIdField, mobileNumberField, progress, progressBarInterestGroup,
          progressBarProfile, progressBarSubscription, rlApp, rlClearData, rlCropView, rlHelpSupport,
          rlHidAccordian, rlHidItem, rlInterestAccordian, rlPaymentOption, scrollView,
          settingsContainer, settingsHeaderView, tvAppVersionBuild, tvCardOption, tvHidOption,
          tvNotificationType, txtNoSubscriptionMessage, txtNoSubscriptionTitle);
    }
    // Reached only through a break. getResourceName turns the failing id into its
    // package:type/entry form, so a missing btn_cancel yields a name ending in :id/btn_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    // Each attempt reports one id only. A layout missing three required ids fails three times,
    // naming them in field order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
