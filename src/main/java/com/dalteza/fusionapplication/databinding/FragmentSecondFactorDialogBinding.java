/*
 * Binds the second-factor dialog layout, whose LinearLayout root contains cancel, fingerprint and
 * passcode buttons. bind looks the buttons up in that order and stops at the first missing one, so
 * a binding exists only when all three are found.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;

public final class FragmentSecondFactorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton cancelBtn;

  @NonNull
  public final CustomMaterialButton fingerprintBtn;

  @NonNull
  public final CustomMaterialButton passcodeBtn;

  /**
   * Private; bind is the only caller, and it passes only views it has already null-checked.
   */
  private FragmentSecondFactorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton cancelBtn, @NonNull CustomMaterialButton fingerprintBtn,
      @NonNull CustomMaterialButton passcodeBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.fingerprintBtn = fingerprintBtn;
    this.passcodeBtn = passcodeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondFactorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecondFactorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value as the dialog's own root, and attaching is done
    // afterwards if asked.
    View root = inflater.inflate(R.layout.fragment_second_factor_dialog, parent, false);
    // This branch needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondFactorDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    // If cancelBtn is missing, the break reports cancelBtn even when the other two buttons are
    // also missing, because checking stops at the first failure.
    missingId: {
      id = R.id.cancelBtn;
      CustomMaterialButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.fingerprintBtn;
      CustomMaterialButton fingerprintBtn = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintBtn == null) {
        break missingId;
      }

      id = R.id.passcodeBtn;
      CustomMaterialButton passcodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (passcodeBtn == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout happens last, so a wrong root type surfaces as
      // ClassCastException only after all buttons are found.
      return new FragmentSecondFactorDialogBinding((LinearLayout) rootView, cancelBtn,
          fingerprintBtn, passcodeBtn);
    }
    // getResourceName maps the failing int id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
