/*
 * Wraps one payment tier row and exposes its four TextViews as final fields. inflate builds the
 * row from R.layout.item_payment_tier, and bind resolves each text view by id, reporting the first
 * missing id by name through a NullPointerException. The root is reachable only through getRoot.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;

/**
 * Fields are final and set once by bind, so a binding always points at one row.
 */
public final class ItemPaymentTierBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView paymentTierBlockText;

  @NonNull
  public final TextView paymentTierCostText;

  @NonNull
  public final TextView paymentTierNameText;

  @NonNull
  public final TextView paymentTierRangeText;

  private ItemPaymentTierBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView paymentTierBlockText, @NonNull TextView paymentTierCostText,
      @NonNull TextView paymentTierNameText, @NonNull TextView paymentTierRangeText) {
    this.rootView = rootView;
    this.paymentTierBlockText = paymentTierBlockText;
    this.paymentTierCostText = paymentTierCostText;
    this.paymentTierNameText = paymentTierNameText;
    this.paymentTierRangeText = paymentTierRangeText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and attachToParent false.
   */
  @NonNull
  public static ItemPaymentTierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentTierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so root is the row; attachToParent is honoured by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_payment_tier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentTierBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run block, cost, name, range; the first null breaks out with id naming that view.
    missingId: {
      id = R.id.paymentTierBlockText;
      TextView paymentTierBlockText = ViewBindings.findChildViewById(rootView, id);
      if (paymentTierBlockText == null) {
        break missingId;
      }

      id = R.id.paymentTierCostText;
      TextView paymentTierCostText = ViewBindings.findChildViewById(rootView, id);
      if (paymentTierCostText == null) {
        break missingId;
      }

      id = R.id.paymentTierNameText;
      TextView paymentTierNameText = ViewBindings.findChildViewById(rootView, id);
      if (paymentTierNameText == null) {
        break missingId;
      }

      id = R.id.paymentTierRangeText;
      TextView paymentTierRangeText = ViewBindings.findChildViewById(rootView, id);
      if (paymentTierRangeText == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat runs only after all four lookups, so a root of another type
      // throws ClassCastException rather than the missing-id error.
      return new ItemPaymentTierBinding((LinearLayoutCompat) rootView, paymentTierBlockText,
          paymentTierCostText, paymentTierNameText, paymentTierRangeText);
    }
    // Example: with only paymentTierRangeText absent, the first three lookups pass and id is
    // R.id.paymentTierRangeText when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
