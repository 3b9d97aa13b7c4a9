/*
 * Binds the row_subscription_history layout: a LinearLayout root with two text views for a
 * subscription date and ID. Inflation passes the new root to bind, which requires both children
 * and otherwise throws with the missing view's resource name.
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
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowSubscriptionHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView txtSubscriptionDate;

  @NonNull
  public final CustomTextView txtSubscriptionId;

  private RowSubscriptionHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView txtSubscriptionDate, @NonNull CustomTextView txtSubscriptionId) {
    this.rootView = rootView;
    this.txtSubscriptionDate = txtSubscriptionDate;
    this.txtSubscriptionId = txtSubscriptionId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached row with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_subscription_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSubscriptionHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The date view is searched first, so a layout missing both children reports
    // txt_subscription_date.
    missingId: {
      id = R.id.txt_subscription_date;
      CustomTextView txtSubscriptionDate = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionDate == null) {
        break missingId;
      }

      id = R.id.txt_subscription_id;
      CustomTextView txtSubscriptionId = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionId == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException rather
      // than the missing-view error.
      return new RowSubscriptionHistoryBinding((LinearLayout) rootView, txtSubscriptionDate,
          txtSubscriptionId);
    }
    // Example: a missing txt_subscription_id leaves id at R.id.txt_subscription_id, so the message
    // ends with id/txt_subscription_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
