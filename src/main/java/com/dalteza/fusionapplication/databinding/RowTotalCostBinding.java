/*
 * Wraps the row_total_cost layout, whose LinearLayoutCompat root holds a single amountLabel text
 * view. Both inflate overloads inflate the layout and pass its root to bind. bind finds
 * amountLabel among the root's descendants and returns the holder, or throws a
 * NullPointerException naming the id if the label is absent. The root is cast to
 * LinearLayoutCompat, so a different root type fails with ClassCastException.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowTotalCostBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView amountLabel;

  private RowTotalCostBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView amountLabel) {
    this.rootView = rootView;
    this.amountLabel = amountLabel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTotalCostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTotalCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the row root; the parent only supplies
    // LayoutParams, and attaching happens below only on request.
    View root = inflater.inflate(R.layout.row_total_cost, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTotalCostBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, a break here always means amountLabel is missing, and id still holds
    // R.id.amountLabel for the message below.
    missingId: {
      id = R.id.amountLabel;
      CustomTextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      return new RowTotalCostBinding((LinearLayoutCompat) rootView, amountLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
