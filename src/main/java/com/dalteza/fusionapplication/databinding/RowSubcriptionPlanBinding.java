/*
 * Binds the row_subcription_plan layout: a LinearLayout root holding a radio button and three text
 * views for cost, description and an unavailable notice. Either inflate overload ends in bind,
 * which finds the four children by ID in a fixed order and fails on the first one missing. The
 * result keeps them as final fields tied to that one inflated row.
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
import com.dalteza.fusionapplication.customview.CustomRadioButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowSubcriptionPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRadioButton radioSubscription;

  @NonNull
  public final CustomTextView subscriptionCost;

  @NonNull
  public final CustomTextView subscriptionDescription;

  @NonNull
  public final CustomTextView subscriptionUnavailable;

  private RowSubcriptionPlanBinding(@NonNull LinearLayout rootView,
      @NonNull CustomRadioButton radioSubscription, @NonNull CustomTextView subscriptionCost,
      @NonNull CustomTextView subscriptionDescription,
      @NonNull CustomTextView subscriptionUnavailable) {
    this.rootView = rootView;
    this.radioSubscription = radioSubscription;
    this.subscriptionCost = subscriptionCost;
    this.subscriptionDescription = subscriptionDescription;
    this.subscriptionUnavailable = subscriptionUnavailable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSubcriptionPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSubcriptionPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; adding to it is done explicitly so that the
    // row root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.row_subcription_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSubcriptionPlanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order radio, cost, description, unavailable; if two are missing, only the
    // earlier one is named, since the first null breaks out.
    missingId: {
      id = R.id.radio_subscription;
      CustomRadioButton radioSubscription = ViewBindings.findChildViewById(rootView, id);
      if (radioSubscription == null) {
        break missingId;
      }

      id = R.id.subscription_cost;
      CustomTextView subscriptionCost = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCost == null) {
        break missingId;
      }

      id = R.id.subscription_description;
      CustomTextView subscriptionDescription = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDescription == null) {
        break missingId;
      }

      id = R.id.subscription_unavailable;
      CustomTextView subscriptionUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionUnavailable == null) {
        break missingId;
      }

      // All four views are known to be non-null here, matching the @NonNull fields; a root that is
      // not a LinearLayout throws ClassCastException.
      return new RowSubcriptionPlanBinding((LinearLayout) rootView, radioSubscription,
          subscriptionCost, subscriptionDescription, subscriptionUnavailable);
    }
    // Example: with subscription_cost missing, id holds R.id.subscription_cost when the break
    // happens, and getResourceName gives a name ending in id/subscription_cost for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
