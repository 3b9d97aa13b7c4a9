/*
 * Binds the resend-PIN bottom sheet, a CoordinatorLayout root with a caption and two action
 * buttons, one to resend and one to change the phone number. inflate builds
 * R.layout.bottom_sheet_braxos_resend_pin and passes the inflated root to bind. bind requires all
 * three children and keeps them as final fields on the binding it returns.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class BottomSheetBraxosResendPinBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomTextView resendPinCaption;

  @NonNull
  public final CustomMaterialButton resendPinChangePhoneNumber;

  @NonNull
  public final CustomMaterialButton resendPinResend;

  private BottomSheetBraxosResendPinBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomTextView resendPinCaption,
      @NonNull CustomMaterialButton resendPinChangePhoneNumber,
      @NonNull CustomMaterialButton resendPinResend) {
    this.rootView = rootView;
    this.resendPinCaption = resendPinCaption;
    this.resendPinChangePhoneNumber = resendPinChangePhoneNumber;
    this.resendPinResend = resendPinResend;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBraxosResendPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBraxosResendPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation, not through the inflater, so attachToParent only decides
    // whether the view is added, never what bind receives.
    View root = inflater.inflate(R.layout.bottom_sheet_braxos_resend_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBraxosResendPinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run caption, then change-number button, then resend button; if both buttons are
    // missing, id holds R.id.resend_pin_change_phone_number at the break, so only that one is
    // reported.
    missingId: {
      id = R.id.resend_pin_caption;
      CustomTextView resendPinCaption = ViewBindings.findChildViewById(rootView, id);
      if (resendPinCaption == null) {
        break missingId;
      }

      id = R.id.resend_pin_change_phone_number;
      CustomMaterialButton resendPinChangePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (resendPinChangePhoneNumber == null) {
        break missingId;
      }

      id = R.id.resend_pin_resend;
      CustomMaterialButton resendPinResend = ViewBindings.findChildViewById(rootView, id);
      if (resendPinResend == null) {
        break missingId;
      }

      // The root cast waits until every lookup has succeeded; a root that is not a
      // CoordinatorLayout throws ClassCastException here.
      return new BottomSheetBraxosResendPinBinding((CoordinatorLayout) rootView, resendPinCaption,
          resendPinChangePhoneNumber, resendPinResend);
    }
    // getResourceName turns the numeric ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
