/*
 * Gives the building PIN screen typed access to its views. inflate builds the layout without
 * attaching it, adds the root to parent only when asked, then hands it to bind. bind looks up each
 * child by id in a fixed order and throws a NullPointerException naming the first one that is
 * missing. The root CoordinatorLayout is held twice, as rootView and as mainLayout.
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

public final class ActivityBuildingPinBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomTextView btnContinue;

  @NonNull
  public final CustomTextView incorrectPinWarning;

  /**
   * Not looked up by id: bind casts the root itself, so the layout's root must be a
   * CoordinatorLayout or bind throws ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final CustomEditText pinEntry;

  @NonNull
  public final CustomTextView pinEntryLabel;

  @NonNull
  public final TextInputLayout pinEntryLayout;

  @NonNull
  public final ProgressBar progressBarBuilding;

  private ActivityBuildingPinBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityBuildingPinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuildingPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root instead of parent. When parent is
    // given, it still supplies layout params.
    View root = inflater.inflate(R.layout.activity_building_pin, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuildingPinBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Example: if pin_entry is missing, btn_continue and incorrect_pin_warning are found and id
    // becomes pin_entry. That lookup returns null and control jumps past the return to the throw,
    // so pin_entry_label and the later ids are never searched.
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

      // This cast is not tied to any id step, so a wrong root type fails here with
      // ClassCastException, not with the missing-view message.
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

      // Reached only when all six lookups succeeded.
      return new ActivityBuildingPinBinding((CoordinatorLayout) rootView, btnContinue,
          incorrectPinWarning, mainLayout, pinEntry, pinEntryLabel, pinEntryLayout,
          progressBarBuilding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
