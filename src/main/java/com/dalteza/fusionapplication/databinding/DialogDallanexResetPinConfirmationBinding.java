/*
 * Gives typed access to two buttons, a CardView, a progress bar and an error text in the
 * dialog_dallanex_reset_pin_confirmation layout, whose root is a LinearLayout. Callers can inflate
 * the layout through either inflate overload or pass an already inflated root to bind. Every path
 * ends in bind, which returns a binding only when all five children are found.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * Holds the views of dialog_dallanex_reset_pin_confirmation. All five child views must exist under
 * the root, or bind throws.
 */
public final class DialogDallanexResetPinConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnCancel;

  @NonNull
  public final CustomMaterialButton btnResetPin;

  @NonNull
  public final CardView cvInvalidPIN;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTextView txtErrorNotification;

  private DialogDallanexResetPinConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton btnCancel, @NonNull CustomMaterialButton btnResetPin,
      @NonNull CardView cvInvalidPIN, @NonNull ProgressBar progressBar,
      @NonNull CustomTextView txtErrorNotification) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnResetPin = btnResetPin;
    this.cvInvalidPIN = cvInvalidPIN;
    this.progressBar = progressBar;
    this.txtErrorNotification = txtErrorNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDallanexResetPinConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDallanexResetPinConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, not the parent. The parent serves
    // only for layout params, and addView attaches the view once, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_dallanex_reset_pin_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDallanexResetPinConfirmationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // Lookups run in constructor parameter order. If both cvInvalidPIN and progressBar are
      // absent, the break at cvInvalidPIN fires first and only that id is reported.
      CustomMaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnResetPin;
      CustomMaterialButton btnResetPin = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPin == null) {
        break missingId;
      }

      id = R.id.cvInvalidPIN;
      // The local is the androidx CardView, so a different card class under this id fails here
      // with ClassCastException.
      CardView cvInvalidPIN = ViewBindings.findChildViewById(rootView, id);
      if (cvInvalidPIN == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtErrorNotification;
      CustomTextView txtErrorNotification = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorNotification == null) {
        break missingId;
      }

      // Every local is non-null by this point, which is what lets the fields carry @NonNull. The
      // root cast still requires a LinearLayout.
      return new DialogDallanexResetPinConfirmationBinding((LinearLayout) rootView, btnCancel,
          btnResetPin, cvInvalidPIN, progressBar, txtErrorNotification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of inflate and bind get it without any throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
