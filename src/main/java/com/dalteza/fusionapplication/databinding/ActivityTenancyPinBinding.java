/*
 * Binds the activity_tenancy_pin layout, whose root is a CoordinatorLayout, to typed fields. These
 * fields are a PIN edit text with its label, a Material TextInputLayout, an incorrect-PIN warning,
 * a continue control and a progress bar. The inflate methods build the tree and pass its root to
 * bind. bind finds six children by id in order and throws on the first one it cannot find.
 * mainLayout is not looked up; it is the root itself, so it is the same object getRoot() returns.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityTenancyPinBinding implements ViewBinding {
  /**
   * The bound root, returned by getRoot and also stored as mainLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomTextView btnContinue;

  @NonNull
  public final CustomTextView incorrectPinWarning;

  /**
   * Set from the root cast in bind rather than by id, so it always refers to the same view as
   * rootView.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final CustomEditText pinEntry;

  @NonNull
  public final CustomTextView pinEntryLabel;

  /**
   * A TextInputLayout from the Material components library. bind requires a view of that type at
   * pin_entry_layout.
   */
  @NonNull
  public final TextInputLayout pinEntryLayout;

  @NonNull
  public final ProgressBar progressBarBuilding;

  /**
   * Private, so instances come only from bind, after all six lookups have returned non-null views.
   */
  private ActivityTenancyPinBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomTextView btnContinue, @NonNull CustomTextView incorrectPinWarning,
      @NonNull CoordinatorLayout mainLayout, @NonNull CustomEditText pinEntry,
      @NonNull CustomTextView pinEntryLabel, @NonNull TextInputLayout pinEntryLayout,
      @NonNull ProgressBar progressBarBuilding) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.incorrectPinWarning = incorrectPinWarning;
    this.mainLayout = mainLayout;
    this.pinEntry = pinEntry;
    this.pinEntryLabel = pinEntryLabel;
    this.pinEntryLayout = pinEntryLayout;
    this.progressBarBuilding = progressBarBuilding;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTenancyPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTenancyPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the value passed to bind is the layout root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_tenancy_pin, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTenancyPinBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    // Each break jumps past the constructor to the error code, so lookups after a missing view are
    // never run.
    missingId: {
      id = R.id.btn_continue;
      CustomTextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.incorrect_pin_warning;
      CustomTextView incorrectPinWarning = ViewBindings.findChildViewById(rootView, id);
      if (incorrectPinWarning == null) {
        break missingId;
      }

      // Does not change id, which still holds R.id.incorrect_pin_warning. A non-CoordinatorLayout
      // root throws ClassCastException here, not the missing-view error.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = R.id.pin_entry;
      CustomEditText pinEntry = ViewBindings.findChildViewById(rootView, id);
      if (pinEntry == null) {
        break missingId;
      }

      id = R.id.pin_entry_label;
      CustomTextView pinEntryLabel = ViewBindings.findChildViewById(rootView, id);
      if (pinEntryLabel == null) {
        break missingId;
      }

      id = R.id.pin_entry_layout;
      TextInputLayout pinEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinEntryLayout == null) {
        break missingId;
      }

      id = R.id.progressBar_building;
      ProgressBar progressBarBuilding = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBuilding == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast gives the same object already held in
      // mainLayout.
      return new ActivityTenancyPinBinding((CoordinatorLayout) rootView, btnContinue,
          incorrectPinWarning, mainLayout, pinEntry, pinEntryLabel, pinEntryLayout,
          progressBarBuilding);
    }
    // getResourceName gives a readable name such as com.dalteza.fusionapplication:id/pin_entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. For example, if btn_continue, incorrect_pin_warning and
    // pin_entry are found but pin_entry_label is missing, the message names pin_entry_label.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
