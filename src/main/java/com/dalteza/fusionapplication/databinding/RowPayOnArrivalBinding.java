/*
 * Binds the pay-on-arrival row: a LinearLayoutCompat root holding a CustomTextView label and an
 * ImageView selectedBadge. Both inflate overloads route to bind, which finds label and then
 * selectedBadge under the root. It calls the private constructor only when both exist, so a
 * RowPayOnArrivalBinding always carries non-null views.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowPayOnArrivalBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView label;

  @NonNull
  public final ImageView selectedBadge;

  private RowPayOnArrivalBinding(@NonNull LinearLayoutCompat rootView, @NonNull CustomTextView label,
      @NonNull ImageView selectedBadge) {
    this.rootView = rootView;
    this.label = label;
    this.selectedBadge = selectedBadge;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPayOnArrivalBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached row with no parent; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPayOnArrivalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_pay_on_arrival, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPayOnArrivalBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID left in id.
    int id;
    missingId: {
      id = R.id.label;
      // Looked up before selectedBadge, so if both are missing the exception names label.
      CustomTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.selectedBadge;
      ImageView selectedBadge = ViewBindings.findChildViewById(rootView, id);
      if (selectedBadge == null) {
        break missingId;
      }

      return new RowPayOnArrivalBinding((LinearLayoutCompat) rootView, label, selectedBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing layout child is reported as NullPointerException, so this signals a layout that
    // lacks a required view, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
