/*
 * Wraps the row_booked_space_buttons_layout layout, a RelativeLayout holding cancel, details and
 * unlock CustomMaterialButton views plus a center line view, in an object with one final field per
 * view. Callers get it from inflate or bind and then work with the buttons through the fields.
 * bind refuses to build the object unless all four children exist.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;

public final class RowBookedSpaceButtonsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomMaterialButton cancelBtn;

  @NonNull
  public final View centerLine;

  @NonNull
  public final CustomMaterialButton detailsBtn;

  @NonNull
  public final CustomMaterialButton unlockBtn;

  private RowBookedSpaceButtonsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomMaterialButton cancelBtn, @NonNull View centerLine,
      @NonNull CustomMaterialButton detailsBtn, @NonNull CustomMaterialButton unlockBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.centerLine = centerLine;
    this.detailsBtn = detailsBtn;
    this.unlockBtn = unlockBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBookedSpaceButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout parameters during inflation and for the optional addView, and
   * it must be non-null when attachToParent is true.
   */
  @NonNull
  public static RowBookedSpaceButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_booked_space_buttons_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the four children in the order cancel, center line, details, unlock. The first absent
   * one decides the id that is reported, and the root must be a RelativeLayout for the final cast
   * to succeed.
   */
  @NonNull
  public static RowBookedSpaceButtonsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.cancel_btn;
      CustomMaterialButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.detailsBtn;
      CustomMaterialButton detailsBtn = ViewBindings.findChildViewById(rootView, id);
      if (detailsBtn == null) {
        break missingId;
      }

      id = R.id.unlockBtn;
      CustomMaterialButton unlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (unlockBtn == null) {
        break missingId;
      }

      return new RowBookedSpaceButtonsLayoutBinding((RelativeLayout) rootView, cancelBtn, centerLine,
          detailsBtn, unlockBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
