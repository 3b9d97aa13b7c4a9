/*
 * Binds the dialog_pin_success layout: a CustomLinearLayout root with one button and a title and
 * message text. bind checks the three children in turn and builds the binding only when all exist.
 * Both inflate overloads route through bind.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class DialogPinSuccessBinding implements ViewBinding {
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnNegative;

  @NonNull
  public final CustomTextView offerSuccessMsg;

  @NonNull
  public final CustomTextView offerSuccessTitle;

  private DialogPinSuccessBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomMaterialButton btnNegative, @NonNull CustomTextView offerSuccessMsg,
      @NonNull CustomTextView offerSuccessTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.offerSuccessMsg = offerSuccessMsg;
    this.offerSuccessTitle = offerSuccessTitle;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPinSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPinSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root, which bind needs. When attachToParent is set,
    // addView attaches the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pin_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPinSuccessBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // btn_negative is the same R.id constant used by the pin entry layout. The lookup searches
      // only under this root, so the shared name does not mix the two dialogs.
      id = R.id.btn_negative;
      CustomMaterialButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.offer_success_msg;
      CustomTextView offerSuccessMsg = ViewBindings.findChildViewById(rootView, id);
      if (offerSuccessMsg == null) {
        break missingId;
      }

      id = R.id.offer_success_title;
      CustomTextView offerSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (offerSuccessTitle == null) {
        break missingId;
      }

      // The root is cast to CustomLinearLayout, and any other root class throws ClassCastException
      // here.
      return new DialogPinSuccessBinding((CustomLinearLayout) rootView, btnNegative,
          offerSuccessMsg, offerSuccessTitle);
    }
    // With only offer_success_msg absent, id holds R.id.offer_success_msg and the exception
    // message ends in id/offer_success_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
