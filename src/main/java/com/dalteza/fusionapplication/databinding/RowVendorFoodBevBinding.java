/*
 * Gives typed access to the row_vendor_food_bev layout, whose root is a CustomCardView holding an
 * inner ConstraintLayout, three Guidelines, an AdjustableImageHeaderView, two CustomTextViews and
 * a nested ViewRitualIndicatorBinding. The inflate overloads build the tree and pass it to bind.
 * bind resolves the eight children by ID in the order the fields are declared and stops at the
 * first one not found with a NullPointerException naming it. Only after the eighth view is found
 * is it handed to ViewRitualIndicatorBinding.bind, and that result, not the raw view, goes into
 * the instance.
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
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowVendorFoodBevBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final Guideline guidelineBottom;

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

  /**
   * Holds the binding that ViewRitualIndicatorBinding.bind returned for the view with ID
   * vendorRitualIndicator, not that view itself.
   */
  @NonNull
  public final ViewRitualIndicatorBinding vendorRitualIndicator;

  private RowVendorFoodBevBinding(@NonNull CustomCardView rootView,
      @NonNull ConstraintLayout constraintContainer, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull AdjustableImageHeaderView imageHeaderView, @NonNull CustomTextView vendorInfo,
      @NonNull CustomTextView vendorOrderInfo,
      @NonNull ViewRitualIndicatorBinding vendorRitualIndicator) {
    this.rootView = rootView;
    this.constraintContainer = constraintContainer;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageHeaderView = imageHeaderView;
    this.vendorInfo = vendorInfo;
    this.vendorOrderInfo = vendorOrderInfo;
    this.vendorRitualIndicator = vendorRitualIndicator;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVendorFoodBevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVendorFoodBevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params during inflation; a true
    // attachToParent adds the root by hand and so needs a non-null parent.
    View root = inflater.inflate(R.layout.row_vendor_food_bev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVendorFoodBevBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves the failing ID in place; if only
    // vendorOrderInfo is absent, the six views before it are found and the message names
    // vendorOrderInfo.
    missingId: {
      id = R.id.constraintContainer;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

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

      id = R.id.vendorRitualIndicator;
      // This lookup is typed as a plain View because the field takes the nested binding, which is
      // built from this view on the next step.
      View vendorRitualIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vendorRitualIndicator == null) {
        break missingId;
      }
      // Runs only after all eight lookups succeed, so the nested bind never receives a null view
      // from here.
      ViewRitualIndicatorBinding binding_vendorRitualIndicator = ViewRitualIndicatorBinding.bind(vendorRitualIndicator);

      // The root is cast to CustomCardView, so a layout with another root type fails here with
      // ClassCastException.
      return new RowVendorFoodBevBinding((CustomCardView) rootView, constraintContainer,
          guidelineBottom, guidelineEnd, guidelineStart, imageHeaderView, vendorInfo,
          vendorOrderInfo, binding_vendorRitualIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
