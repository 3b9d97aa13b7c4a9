/*
 * Wraps the root and fourteen named child views of the fragment_mobile_access_pin_entry layout in
 * one object with typed, non-null fields. Callers either inflate the layout through one of the two
 * inflate overloads, which both end in bind, or call bind on a view tree they already inflated.
 * bind looks up every required child by ID in a fixed order and builds the object only when all
 * fourteen are found; otherwise it throws a NullPointerException naming the first ID it could not
 * find.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances exist only through bind, because the constructor is private, so every public field
 * refers to a view that bind found under the same root.
 */
public final class FragmentMobileAccessPinEntryBinding implements ViewBinding {
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final CustomMaterialButton btnCancel;

  @NonNull
  public final CustomMaterialButton btnContinue;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CardView cvDeviceRegistrationNote;

  @NonNull
  public final CardView cvInvalidPIN;

  @NonNull
  public final CustomEditText etPinEntry;

  @NonNull
  public final TextInputLayout pinEntryLayout;

  @NonNull
  public final CustomTextView pinText;

  @NonNull
  public final CustomTextView pinVerification;

  @NonNull
  public final CustomTextView pinVerificationDescription;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final CustomTextView tvWarningHeader;

  @NonNull
  public final CustomTextView tvWarningText;

  @NonNull
  public final CustomTextView txtErrorNotification;

  private FragmentMobileAccessPinEntryBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CustomMaterialButton btnCancel, @NonNull CustomMaterialButton btnContinue,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CardView cvDeviceRegistrationNote,
      @NonNull CardView cvInvalidPIN, @NonNull CustomEditText etPinEntry,
      @NonNull TextInputLayout pinEntryLayout, @NonNull CustomTextView pinText,
      @NonNull CustomTextView pinVerification, @NonNull CustomTextView pinVerificationDescription,
      @NonNull RelativeLayout relativeLayout, @NonNull CustomTextView tvWarningHeader,
      @NonNull CustomTextView tvWarningText, @NonNull CustomTextView txtErrorNotification) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.cbreToolbarView = cbreToolbarView;
    this.cvDeviceRegistrationNote = cvDeviceRegistrationNote;
    this.cvInvalidPIN = cvInvalidPIN;
    this.etPinEntry = etPinEntry;
    this.pinEntryLayout = pinEntryLayout;
    this.pinText = pinText;
    this.pinVerification = pinVerification;
    this.pinVerificationDescription = pinVerificationDescription;
    this.relativeLayout = relativeLayout;
    this.tvWarningHeader = tvWarningHeader;
    this.tvWarningText = tvWarningText;
    this.txtErrorNotification = txtErrorNotification;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to CustomRelativeLayout, so callers can use
   * that class's members without a cast.
   */
  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the inflater has no parent from which to
   * build layout params for the root; the caller attaches the returned root itself.
   */
  @NonNull
  public static FragmentMobileAccessPinEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since parent.addView is then called on it;
   * with a parent but attachToParent false, the parent only shapes the root's layout params.
   */
  @NonNull
  public static FragmentMobileAccessPinEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true, because with true the inflater would
    // return the parent rather than the layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_mobile_access_pin_entry, parent, false);
    // Attaching after inflation adds the root as the parent's last child, using the layout params
    // built from parent above.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CustomRelativeLayout, or the cast before the constructor throws
   * ClassCastException; views are looked up in the order below and the search stops at the first
   * that is missing.
   */
  @NonNull
  public static FragmentMobileAccessPinEntryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Example: if cvInvalidPIN is absent, the first four lookups succeed, id is
      // R.id.cvInvalidPIN when the block is left, and etPinEntry and the later views are never
      // searched.
      id = R.id.btnCancel;
      CustomMaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      CustomMaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.cvDeviceRegistrationNote;
      CardView cvDeviceRegistrationNote = ViewBindings.findChildViewById(rootView, id);
      if (cvDeviceRegistrationNote == null) {
        break missingId;
      }

      id = R.id.cvInvalidPIN;
      CardView cvInvalidPIN = ViewBindings.findChildViewById(rootView, id);
      if (cvInvalidPIN == null) {
        break missingId;
      }

      id = R.id.etPinEntry;
      CustomEditText etPinEntry = ViewBindings.findChildViewById(rootView, id);
      if (etPinEntry == null) {
        break missingId;
      }

      id = R.id.pinEntryLayout;
      TextInputLayout pinEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinEntryLayout == null) {
        break missingId;
      }

      id = R.id.pinText;
      CustomTextView pinText = ViewBindings.findChildViewById(rootView, id);
      if (pinText == null) {
        break missingId;
      }

      id = R.id.pinVerification;
      CustomTextView pinVerification = ViewBindings.findChildViewById(rootView, id);
      if (pinVerification == null) {
        break missingId;
      }

      id = R.id.pinVerificationDescription;
      CustomTextView pinVerificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (pinVerificationDescription == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tvWarningHeader;
      CustomTextView tvWarningHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningHeader == null) {
        break missingId;
      }

      id = R.id.tvWarningText;
      CustomTextView tvWarningText = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningText == null) {
        break missingId;
      }

      id = R.id.txtErrorNotification;
      CustomTextView txtErrorNotification = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorNotification == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null, which is what lets every field
      // be declared @NonNull.
      return new FragmentMobileAccessPinEntryBinding((CustomRelativeLayout) rootView, btnCancel,
          btnContinue, cbreToolbarView, cvDeviceRegistrationNote, cvInvalidPIN, etPinEntry,
          pinEntryLayout, pinText, pinVerification, pinVerificationDescription, relativeLayout,
          tvWarningHeader, tvWarningText, txtErrorNotification);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a binding with an empty
    // field; only the first missing ID is reported even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
