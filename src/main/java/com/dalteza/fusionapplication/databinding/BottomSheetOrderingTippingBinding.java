/*
 * Binds the bottom_sheet_ordering_tipping layout to a typed holder of its button toggle group and
 * submit button. inflate creates the views and passes the root to bind, which resolves both ids in
 * order. It either returns a new instance holding them with the root or throws for the first id
 * missing.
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
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class BottomSheetOrderingTippingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButtonToggleGroup buttonGroup;

  @NonNull
  public final CustomMaterialButton submitOrderBtn;

  private BottomSheetOrderingTippingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButtonToggleGroup buttonGroup,
      @NonNull CustomMaterialButton submitOrderBtn) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.submitOrderBtn = submitOrderBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetOrderingTippingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the result is a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetOrderingTippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_ordering_tipping, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation, and only when asked; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetOrderingTippingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; id holds the one that was last tried.
    int id;
    missingId: {
      id = R.id.buttonGroup;
      // The toggle group is checked first, so when both views are absent the error names
      // buttonGroup.
      MaterialButtonToggleGroup buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.submitOrderBtn;
      CustomMaterialButton submitOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitOrderBtn == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout; a layout with another root type fails here with
      // ClassCastException.
      return new BottomSheetOrderingTippingBinding((CoordinatorLayout) rootView, buttonGroup,
          submitOrderBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
