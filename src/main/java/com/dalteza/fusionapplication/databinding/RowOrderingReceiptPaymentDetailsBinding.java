/*
 * Wraps one inflated payment-details row of the ordering receipt, a ConstraintLayout holding an
 * icon and three text views, and exposes those views as final fields. Callers either inflate the
 * row layout through one of the two inflate overloads or hand an existing view to bind. Both paths
 * end in bind, which looks up every required child and only then calls the private constructor. A
 * binding is never built with a missing view: the first absent ID stops the lookup and raises an
 * exception naming it.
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

public final class RowOrderingReceiptPaymentDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView amountPaidField;

  @NonNull
  public final CustomTextView paymentInfo;

  @NonNull
  public final ImageView paymentTypeIcon;

  @NonNull
  public final CustomTextView tvLabel;

  private RowOrderingReceiptPaymentDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView amountPaidField, @NonNull CustomTextView paymentInfo,
      @NonNull ImageView paymentTypeIcon, @NonNull CustomTextView tvLabel) {
    this.rootView = rootView;
    this.amountPaidField = amountPaidField;
    this.paymentInfo = paymentInfo;
    this.paymentTypeIcon = paymentTypeIcon;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderingReceiptPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderingReceiptPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when a parent is given, so the parent only supplies
    // layout params and the returned view is the row itself rather than the parent. Attaching is
    // done by hand below; if attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.row_ordering_receipt_payment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderingReceiptPaymentDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID left in id.
    int id;
    missingId: {
      id = R.id.amountPaidField;
      CustomTextView amountPaidField = ViewBindings.findChildViewById(rootView, id);
      if (amountPaidField == null) {
        break missingId;
      }

      id = R.id.paymentInfo;
      CustomTextView paymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfo == null) {
        break missingId;
      }

      id = R.id.paymentTypeIcon;
      ImageView paymentTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeIcon == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new RowOrderingReceiptPaymentDetailsBinding((ConstraintLayout) rootView,
          amountPaidField, paymentInfo, paymentTypeIcon, tvLabel);
    }
    // Reached only through a break, with id holding the first missing view; for example, if
    // paymentInfo is absent the message ends with the resource name of R.id.paymentInfo in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
