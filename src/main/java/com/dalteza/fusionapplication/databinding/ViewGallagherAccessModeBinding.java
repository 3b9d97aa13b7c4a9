/*
 * Binds the access-mode panel layout: a description text, a toggle group, three buttons, and two
 * option rows that each hold a layout, a label and a radio button. Callers either use an inflate
 * overload, which always ends by calling bind, or pass an already inflated tree to bind directly.
 * bind looks up all eleven required children by ID and builds the binding only when every one is
 * present; otherwise it throws. The binding only holds references, so the views' state lives in
 * the view tree itself.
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
import com.dalteza.fusionapplication.customview.CustomRadioButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * A generated class implementing {@link androidx.viewbinding.ViewBinding} for view {@code R.layout.view_gallagher_access_mode}
 */
@SuppressWarnings("all")
public final class ViewGallagherAccessModeBinding implements ViewBinding {
  /**
   * The top-level LinearLayout of the inflated layout. It is the same object that bind received,
   * cast to LinearLayout, and it is what getRoot hands to callers that add it to a window or
   * container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView accessModeDescription;

  @NonNull
  public final MaterialButtonToggleGroup buttonGroup;

  @NonNull
  public final CustomMaterialButton foregroundBtn;

  @NonNull
  public final CustomMaterialButton handsFreeBtn;

  @NonNull
  public final LinearLayout lightOption;

  @NonNull
  public final CustomTextView lightOptionLabel;

  @NonNull
  public final CustomRadioButton lightOptionRadio;

  @NonNull
  public final LinearLayout normalOption;

  @NonNull
  public final CustomTextView normalOptionLabel;

  @NonNull
  public final CustomRadioButton normalOptionRadio;

  @NonNull
  public final CustomMaterialButton screenOnBtn;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * public fields therefore never hold null.
   */
  private ViewGallagherAccessModeBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView accessModeDescription,
      @NonNull MaterialButtonToggleGroup buttonGroup, @NonNull CustomMaterialButton foregroundBtn,
      @NonNull CustomMaterialButton handsFreeBtn, @NonNull LinearLayout lightOption,
      @NonNull CustomTextView lightOptionLabel, @NonNull CustomRadioButton lightOptionRadio,
      @NonNull LinearLayout normalOption, @NonNull CustomTextView normalOptionLabel,
      @NonNull CustomRadioButton normalOptionRadio, @NonNull CustomMaterialButton screenOnBtn) {
    this.rootView = rootView;
    this.accessModeDescription = accessModeDescription;
    this.buttonGroup = buttonGroup;
    this.foregroundBtn = foregroundBtn;
    this.handsFreeBtn = handsFreeBtn;
    this.lightOption = lightOption;
    this.lightOptionLabel = lightOptionLabel;
    this.lightOptionRadio = lightOptionRadio;
    this.normalOption = normalOption;
    this.normalOptionLabel = normalOptionLabel;
    this.normalOptionRadio = normalOptionRadio;
    this.screenOnBtn = screenOnBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a parent
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ViewGallagherAccessModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is used for addView.
   */
  @NonNull
  public static ViewGallagherAccessModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false but still passes parent, so LayoutInflater can build
    // matching layout parameters for the root. Attaching is done by the addView below, which keeps
    // the returned root equal to the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.view_gallagher_access_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and stops at the first one missing. Each result
   * is assigned to its declared type, so a view with a matching ID but a different class fails
   * with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ViewGallagherAccessModeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break out of this labeled block, it still
    // names the view that was not found. Example: if both foregroundBtn and screenOnBtn are
    // absent, the break happens at foregroundBtn, and that ID is the one reported.
    missingId: {
      id = R.id.accessModeDescription;
      CustomTextView accessModeDescription = ViewBindings.findChildViewById(rootView, id);
      if (accessModeDescription == null) {
        break missingId;
      }

      id = R.id.buttonGroup;
      MaterialButtonToggleGroup buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.foregroundBtn;
      CustomMaterialButton foregroundBtn = ViewBindings.findChildViewById(rootView, id);
      if (foregroundBtn == null) {
        break missingId;
      }

      id = R.id.handsFreeBtn;
      CustomMaterialButton handsFreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (handsFreeBtn == null) {
        break missingId;
      }

      id = R.id.lightOption;
      LinearLayout lightOption = ViewBindings.findChildViewById(rootView, id);
      if (lightOption == null) {
        break missingId;
      }

      id = R.id.lightOptionLabel;
      CustomTextView lightOptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (lightOptionLabel == null) {
        break missingId;
      }

      id = R.id.lightOptionRadio;
      CustomRadioButton lightOptionRadio = ViewBindings.findChildViewById(rootView, id);
      if (lightOptionRadio == null) {
        break missingId;
      }

      id = R.id.normalOption;
      LinearLayout normalOption = ViewBindings.findChildViewById(rootView, id);
      if (normalOption == null) {
        break missingId;
      }

      id = R.id.normalOptionLabel;
      CustomTextView normalOptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (normalOptionLabel == null) {
        break missingId;
      }

      id = R.id.normalOptionRadio;
      CustomRadioButton normalOptionRadio = ViewBindings.findChildViewById(rootView, id);
      if (normalOptionRadio == null) {
        break missingId;
      }

      id = R.id.screenOnBtn;
      CustomMaterialButton screenOnBtn = ViewBindings.findChildViewById(rootView, id);
      if (screenOnBtn == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires the bound root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ViewGallagherAccessModeBinding((LinearLayout) rootView, accessModeDescription,
          buttonGroup, foregroundBtn, handsFreeBtn, lightOption, lightOptionLabel, lightOptionRadio,
          normalOption, normalOptionLabel, normalOptionRadio, screenOnBtn);
    }
    // Turns the numeric ID into its full resource name for the error message, so the failure names
    // the missing view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
