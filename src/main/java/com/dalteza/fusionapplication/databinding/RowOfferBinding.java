/*
 * Inflates or wraps the row_offer layout and holds its card root and four child views as typed
 * final fields. Both inflate overloads end in bind, which resolves the children in field order and
 * either builds the binding or throws naming the first id it could not find.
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
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider;

public final class RowOfferBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomTextView descriptionLabel;

  @NonNull
  public final CustomTextView expiryLabel;

  @NonNull
  public final ImageSlider imageHeaderView;

  @NonNull
  public final CustomMaterialButton redeemBtn;

  private RowOfferBinding(@NonNull CustomCardView rootView,
      @NonNull CustomTextView descriptionLabel, @NonNull CustomTextView expiryLabel,
      @NonNull ImageSlider imageHeaderView, @NonNull CustomMaterialButton redeemBtn) {
    this.rootView = rootView;
    this.descriptionLabel = descriptionLabel;
    this.expiryLabel = expiryLabel;
    this.imageHeaderView = imageHeaderView;
    this.redeemBtn = redeemBtn;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the row has no parent layout params
    // until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_offer, parent, false);
    // Attaching happens here, not in inflate, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOfferBinding bind(@NonNull View rootView) {
    // Any lookup that fails leaves the block, and its id is reported below.
    int id;
    // For example, with descriptionLabel and expiryLabel present but imageHeaderView missing, the
    // break leaves id at R.id.imageHeaderView, and redeemBtn is never searched for.
    missingId: {
      id = R.id.descriptionLabel;
      CustomTextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.expiryLabel;
      CustomTextView expiryLabel = ViewBindings.findChildViewById(rootView, id);
      if (expiryLabel == null) {
        break missingId;
      }

      id = R.id.imageHeaderView;
      ImageSlider imageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderView == null) {
        break missingId;
      }

      id = R.id.redeemBtn;
      CustomMaterialButton redeemBtn = ViewBindings.findChildViewById(rootView, id);
      if (redeemBtn == null) {
        break missingId;
      }

      // The cast comes last, so a root of another class throws ClassCastException only when all
      // four children exist.
      return new RowOfferBinding((CustomCardView) rootView, descriptionLabel, expiryLabel,
          imageHeaderView, redeemBtn);
    }
    // getResourceName turns the numeric id into the package:id/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
