/*
 * Binds the cart custom-field cost row so its six child views are reachable as final fields. The
 * single-argument inflate forwards to the three-argument one, which inflates the layout,
 * optionally adds it to a parent, and passes the root to bind. bind resolves the children in
 * declaration order and builds the object only if every lookup succeeds. If any child is absent,
 * it throws a NullPointerException that carries the resource name of the first missing view.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowCartCustomFieldCostAdapterItemBinding implements ViewBinding {
    /**
     * ConstraintLayout at the top of the row, returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
  public final Barrier costBarrier;

    @NonNull
  public final Guideline costGuideline;

    @NonNull
  public final CustomTextView customFieldCost;

    @NonNull
  public final CustomTextView customFieldTitle;

    @NonNull
  public final Guideline endGuideline;

    @NonNull
  public final Guideline startGuideline;

    /**
     * Private, so the only way to get an instance is through bind, after every lookup has returned
     * a view.
     */
    private RowCartCustomFieldCostAdapterItemBinding(@NonNull ConstraintLayout rootView,
           @NonNull Barrier costBarrier, @NonNull Guideline costGuideline,
          @NonNull CustomTextView customFieldCost,
           @NonNull CustomTextView customFieldTitle,
           @NonNull Guideline endGuideline, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.costBarrier = costBarrier;
    this.costGuideline = costGuideline;
    this.customFieldCost = customFieldCost;
    this.customFieldTitle = customFieldTitle;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
  }

    @Override
    @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    @NonNull
  public static RowCartCustomFieldCostAdapterItemBinding inflate(@NonNull LayoutInflater inflater
      ) {
    // Uses no parent and does not attach, so the caller decides later where the root view goes.
    return inflate(inflater, null, false);
  }

    @NonNull
  public static RowCartCustomFieldCostAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
             @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag defers attaching, so a separate addView below is the only point where parent
    // gains the row.
    View root = inflater.inflate(R.layout.row_cart_custom_field_cost_adapter_item, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

    /**
     * The lookup order is costBarrier, costGuideline, customFieldCost, customFieldTitle,
     * endGuideline, startGuideline, so a failure reports only the earliest absent view.
     */
    @NonNull
  public static RowCartCustomFieldCostAdapterItemBinding bind(@NonNull View rootView) {
      // Keeps the ID being looked up so a missing view can be reported by name.
      int id;
      // Each break leaves the block with id still set to the failed lookup, so control skips the
      // constructor call and reaches the error path.
      missingId: {
      id = R.id.costBarrier;
      Barrier costBarrier = ViewBindings.findChildViewById(rootView, id);
      if (costBarrier == null) {
        break missingId;
      }

      id = R.id.costGuideline;
      Guideline costGuideline = ViewBindings.findChildViewById(rootView, id);
      if (costGuideline == null) {
        break missingId;
      }

      id = R.id.customFieldCost;
      CustomTextView customFieldCost = ViewBindings.findChildViewById(rootView, id);
      if (customFieldCost == null) {
        break missingId;
      }

      id = R.id.customFieldTitle;
      CustomTextView customFieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (customFieldTitle == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so binding a view of another type throws
      // ClassCastException even when all six children exist.
      return new RowCartCustomFieldCostAdapterItemBinding((ConstraintLayout) rootView, costBarrier,
          costGuideline, customFieldCost, customFieldTitle, endGuideline, startGuideline);
      }
      // Example: if customFieldTitle is missing, id is R.id.customFieldTitle, and getResourceName
      // turns it into a readable package:id/customFieldTitle string for the exception.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
