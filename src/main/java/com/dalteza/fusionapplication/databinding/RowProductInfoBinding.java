/*
 * Binds a product info row: a ConstraintLayout with an ImageView and four CustomTextViews for
 * title, description, price and attributes. Each inflate overload inflates the row and passes the
 * root to bind, which is the only path to the private constructor and fills every field. bind
 * looks the five children up in a fixed order and stops at the first absent one, throwing
 * NullPointerException with its resource name. Callers can therefore read all fields without null
 * checks.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowProductInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView productAttributesView;

  @NonNull
  public final CustomTextView productDescriptionView;

  @NonNull
  public final ImageView productImageView;

  @NonNull
  public final CustomTextView productPriceView;

  @NonNull
  public final CustomTextView productTitleView;

  /**
   * Only reached from bind after all five lookups succeeded, so each argument is non-null.
   */
  private RowProductInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView productAttributesView,
      @NonNull CustomTextView productDescriptionView, @NonNull ImageView productImageView,
      @NonNull CustomTextView productPriceView, @NonNull CustomTextView productTitleView) {
    this.rootView = rootView;
    this.productAttributesView = productAttributesView;
    this.productDescriptionView = productDescriptionView;
    this.productImageView = productImageView;
    this.productPriceView = productPriceView;
    this.productTitleView = productTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent for layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false keeps the row
    // detached until the addView below.
    View root = inflater.inflate(R.layout.row_product_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProductInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID left in id.
    int id;
    missingId: {
      id = R.id.productAttributesView;
      CustomTextView productAttributesView = ViewBindings.findChildViewById(rootView, id);
      if (productAttributesView == null) {
        break missingId;
      }

      id = R.id.productDescriptionView;
      CustomTextView productDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (productDescriptionView == null) {
        break missingId;
      }

      id = R.id.productImageView;
      ImageView productImageView = ViewBindings.findChildViewById(rootView, id);
      if (productImageView == null) {
        break missingId;
      }

      id = R.id.productPriceView;
      CustomTextView productPriceView = ViewBindings.findChildViewById(rootView, id);
      if (productPriceView == null) {
        break missingId;
      }

      id = R.id.productTitleView;
      CustomTextView productTitleView = ViewBindings.findChildViewById(rootView, id);
      if (productTitleView == null) {
        break missingId;
      }

      // Casting to ConstraintLayout assumes the row root type; a different root throws
      // ClassCastException.
      return new RowProductInfoBinding((ConstraintLayout) rootView, productAttributesView,
          productDescriptionView, productImageView, productPriceView, productTitleView);
    }
    // For example, if productImageView is missing, the two lookups before it succeeded and id is
    // R.id.productImageView, so that entry's name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
