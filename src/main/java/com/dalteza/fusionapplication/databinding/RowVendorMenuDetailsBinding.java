/*
 * Gives typed access to the row_vendor_menu_details layout, rooted at a ConstraintLayout holding
 * two Guidelines, an AdjustableImageHeaderView and two CustomTextViews. Each of these sits in a
 * final field set once by the private constructor. The inflate overloads create the view tree and
 * pass it to bind, which looks up the five children by ID in declaration order and builds the
 * instance only when all are found. The first missing child stops the lookups and is reported by
 * resource name in a NullPointerException.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowVendorMenuDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AdjustableImageHeaderView imageHeaderView;

  @NonNull
  public final CustomTextView vendorInfo;

  @NonNull
  public final CustomTextView vendorOrderInfo;

  private RowVendorMenuDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull AdjustableImageHeaderView imageHeaderView, @NonNull CustomTextView vendorInfo,
      @NonNull CustomTextView vendorOrderInfo) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageHeaderView = imageHeaderView;
    this.vendorInfo = vendorInfo;
    this.vendorOrderInfo = vendorOrderInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVendorMenuDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVendorMenuDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only lends its layout params here because attachToRoot is false; the
    // root is added to it below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_vendor_menu_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVendorMenuDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup so a break carries the failing ID out of the block; with
    // only guidelineStart missing, guidelineEnd is found, then id stays R.id.guidelineStart.
    missingId: {
      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.imageHeaderView;
      AdjustableImageHeaderView imageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderView == null) {
        break missingId;
      }

      id = R.id.vendorInfo;
      CustomTextView vendorInfo = ViewBindings.findChildViewById(rootView, id);
      if (vendorInfo == null) {
        break missingId;
      }

      id = R.id.vendorOrderInfo;
      CustomTextView vendorOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (vendorOrderInfo == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root and throws ClassCastException for any other type.
      return new RowVendorMenuDetailsBinding((ConstraintLayout) rootView, guidelineEnd,
          guidelineStart, imageHeaderView, vendorInfo, vendorOrderInfo);
    }
    // Resolves the int ID to its resource name so the exception identifies which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
