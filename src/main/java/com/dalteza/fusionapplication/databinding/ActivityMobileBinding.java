/*
 * Binds the activity_mobile layout, with a CoordinatorLayout root, to final fields: thirteen child
 * views looked up by id, plus the root itself exposed again as mainLayout. Both inflate methods
 * pass the inflated root to bind, and bind can also be called directly. bind checks the children
 * in a fixed order, and the first one that is missing ends the lookup with an exception naming
 * that id. The root is cast to CoordinatorLayout partway through the sequence, so a wrong root
 * type can fail before later ids are checked. Five of the fields share the PolicyCheckboxLayout
 * type and differ only by id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.PolicyCheckboxLayout;

public final class ActivityMobileBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object that mainLayout holds.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomTextView btnContinue;

  @NonNull
  public final CustomTextView dummyState;

  @NonNull
  public final CustomEditText etMobile;

  @NonNull
  public final PolicyCheckboxLayout generalVendorPolicy;

  /**
   * Not a child. bind fills this with the root view cast to CoordinatorLayout, so mainLayout and
   * getRoot return the same instance.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final PolicyCheckboxLayout marketingPolicy;

  @NonNull
  public final CustomTextView policyReminderText;

  @NonNull
  public final PolicyCheckboxLayout privacyPolicy;

  /**
   * Held as a plain ProgressBar. This class never changes its visibility or progress; that is left
   * to callers.
   */
  @NonNull
  public final ProgressBar progressBarProfile;

  @NonNull
  public final CustomLinearLayout rlName;

  @NonNull
  public final Spinner spinnerCountry;

  @NonNull
  public final PolicyCheckboxLayout termPolicy;

  @NonNull
  public final CustomTextView tvAsteriskExplanation;

  @NonNull
  public final PolicyCheckboxLayout vendorsPolicy;

  /**
   * Only bind calls this, after each of the thirteen child lookups has returned non-null and the
   * root cast has succeeded.
   */
  private ActivityMobileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomTextView btnContinue, @NonNull CustomTextView dummyState,
      @NonNull CustomEditText etMobile, @NonNull PolicyCheckboxLayout generalVendorPolicy,
      @NonNull CoordinatorLayout mainLayout, @NonNull PolicyCheckboxLayout marketingPolicy,
      @NonNull CustomTextView policyReminderText, @NonNull PolicyCheckboxLayout privacyPolicy,
      @NonNull ProgressBar progressBarProfile, @NonNull CustomLinearLayout rlName,
      @NonNull Spinner spinnerCountry, @NonNull PolicyCheckboxLayout termPolicy,
      @NonNull CustomTextView tvAsteriskExplanation,
      @NonNull PolicyCheckboxLayout vendorsPolicy) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.dummyState = dummyState;
    this.etMobile = etMobile;
    this.generalVendorPolicy = generalVendorPolicy;
    this.mainLayout = mainLayout;
    this.marketingPolicy = marketingPolicy;
    this.policyReminderText = policyReminderText;
    this.privacyPolicy = privacyPolicy;
    this.progressBarProfile = progressBarProfile;
    this.rlName = rlName;
    this.spinnerCountry = spinnerCountry;
    this.termPolicy = termPolicy;
    this.tvAsteriskExplanation = tvAsteriskExplanation;
    this.vendorsPolicy = vendorsPolicy;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is returned detached and has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root and not the parent. Any
    // attaching is done by the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each lookup sets id before searching, so a break always leaves id pointing at the view
      // that was missing.
      id = R.id.btn_continue;
      CustomTextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.dummy_state;
      CustomTextView dummyState = ViewBindings.findChildViewById(rootView, id);
      if (dummyState == null) {
        break missingId;
      }

      id = R.id.etMobile;
      CustomEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.general_vendor_policy;
      PolicyCheckboxLayout generalVendorPolicy = ViewBindings.findChildViewById(rootView, id);
      if (generalVendorPolicy == null) {
        break missingId;
      }

      // mainLayout is the root itself, so it is cast rather than looked up, and id is left
      // untouched. The cast runs mid-sequence: if the root is not a CoordinatorLayout,
      // ClassCastException is thrown after general_vendor_policy is found, even if
      // marketing_policy is also missing.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      // The remaining lookups still report their own id on failure, because the root cast above
      // does not overwrite id.
      id = R.id.marketing_policy;
      PolicyCheckboxLayout marketingPolicy = ViewBindings.findChildViewById(rootView, id);
      if (marketingPolicy == null) {
        break missingId;
      }

      id = R.id.policy_reminder_text;
      CustomTextView policyReminderText = ViewBindings.findChildViewById(rootView, id);
      if (policyReminderText == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      PolicyCheckboxLayout privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.progressBar_profile;
      ProgressBar progressBarProfile = ViewBindings.findChildViewById(rootView, id);
      if (progressBarProfile == null) {
        break missingId;
      }

      id = R.id.rlName;
      CustomLinearLayout rlName = ViewBindings.findChildViewById(rootView, id);
      if (rlName == null) {
        break missingId;
      }

      id = R.id.spinnerCountry;
      Spinner spinnerCountry = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountry == null) {
        break missingId;
      }

      id = R.id.term_policy;
      PolicyCheckboxLayout termPolicy = ViewBindings.findChildViewById(rootView, id);
      if (termPolicy == null) {
        break missingId;
      }

      id = R.id.tv_asterisk_explanation;
      CustomTextView tvAsteriskExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvAsteriskExplanation == null) {
        break missingId;
      }

      id = R.id.vendors_policy;
      PolicyCheckboxLayout vendorsPolicy = ViewBindings.findChildViewById(rootView, id);
      if (vendorsPolicy == null) {
        break missingId;
      }

      // This second cast of the same object cannot fail, because the cast for mainLayout has
      // already succeeded.
      return new ActivityMobileBinding((CoordinatorLayout) rootView, btnContinue, dummyState,
          etMobile, generalVendorPolicy, mainLayout, marketingPolicy, policyReminderText,
          privacyPolicy, progressBarProfile, rlName, spinnerCountry, termPolicy,
          tvAsteriskExplanation, vendorsPolicy);
    }
    // Only a break reaches this point. For example, a layout without tv_asterisk_explanation
    // yields a message ending in id/tv_asterisk_explanation, provided every earlier lookup
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so this escapes from bind and from both inflate methods
    // without any throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
