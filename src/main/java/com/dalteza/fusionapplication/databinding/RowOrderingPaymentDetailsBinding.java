/*
 * Wraps the row_ordering_payment_details layout, whose only view is a PaymentDetailsView at the
 * root. inflate creates it and forwards it to bind, which casts it once and keeps that same object
 * as both the root and paymentDetailsView, so no child search takes place.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.payment.PaymentDetailsView;

public final class RowOrderingPaymentDetailsBinding implements ViewBinding {
  @NonNull
  private final PaymentDetailsView rootView;

  @NonNull
  public final PaymentDetailsView paymentDetailsView;

  private RowOrderingPaymentDetailsBinding(@NonNull PaymentDetailsView rootView,
      @NonNull PaymentDetailsView paymentDetailsView) {
    this.rootView = rootView;
    this.paymentDetailsView = paymentDetailsView;
  }

  @Override
  @NonNull
  public PaymentDetailsView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderingPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderingPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_ordering_payment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderingPaymentDetailsBinding bind(@NonNull View rootView) {
    // Because nothing is looked up by ID, this check is the only guard against a null view and
    // fails with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of any other class makes this cast throw ClassCastException.
    PaymentDetailsView paymentDetailsView = (PaymentDetailsView) rootView;

    return new RowOrderingPaymentDetailsBinding((PaymentDetailsView) rootView,
        paymentDetailsView);
  }
}
