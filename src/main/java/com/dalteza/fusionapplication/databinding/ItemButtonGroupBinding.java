/*
 * Binds a layout whose root is a MaterialButtonToggleGroup containing three CustomMaterialButton
 * options: normal, low and very low. bind takes the root itself as the group, then looks up the
 * buttons in the order low, normal, very low, stopping at the first one that is missing. The
 * resulting binding holds the group and all three buttons in final fields.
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
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ItemButtonGroupBinding implements ViewBinding {
  @NonNull
  private final MaterialButtonToggleGroup rootView;

  /**
   * Same object as rootView: the toggle group is the layout's root, not a child found by id.
   */
  @NonNull
  public final MaterialButtonToggleGroup buttonGroup;

  @NonNull
  public final CustomMaterialButton buttonLow;

  @NonNull
  public final CustomMaterialButton buttonNormal;

  @NonNull
  public final CustomMaterialButton buttonVeryLow;

  private ItemButtonGroupBinding(@NonNull MaterialButtonToggleGroup rootView,
      @NonNull MaterialButtonToggleGroup buttonGroup, @NonNull CustomMaterialButton buttonLow,
      @NonNull CustomMaterialButton buttonNormal, @NonNull CustomMaterialButton buttonVeryLow) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.buttonLow = buttonLow;
    this.buttonNormal = buttonNormal;
    this.buttonVeryLow = buttonVeryLow;
  }

  @Override
  @NonNull
  public MaterialButtonToggleGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form is the detached case, with a null parent and attachToParent false,
    // which leaves the caller to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_button_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast needs the inflated root to be a MaterialButtonToggleGroup. Any other root type
      // fails here with ClassCastException before any button is searched.
      MaterialButtonToggleGroup buttonGroup = (MaterialButtonToggleGroup) rootView;

      // If both this button and buttonNormal are absent, the exception names buttonLow, because
      // the lookups stop at the first miss.
      CustomMaterialButton buttonLow = ViewBindings.findChildViewById(rootView, R.id.buttonLow);
      if (buttonLow == null) {
        id = R.id.buttonLow;
        break missingId;
      }

      CustomMaterialButton buttonNormal = ViewBindings.findChildViewById(rootView,
          R.id.buttonNormal);
      if (buttonNormal == null) {
        id = R.id.buttonNormal;
        break missingId;
      }

      CustomMaterialButton buttonVeryLow = ViewBindings.findChildViewById(rootView,
          R.id.buttonVeryLow);
      if (buttonVeryLow == null) {
        id = R.id.buttonVeryLow;
        break missingId;
      }

      return new ItemButtonGroupBinding((MaterialButtonToggleGroup) rootView, buttonGroup,
          buttonLow, buttonNormal, buttonVeryLow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
