/*
 * Wraps the row_ordering_cost_summary layout, whose single view is a CostSummaryView at the root,
 * so no ID lookups are needed. inflate creates that view and passes it to bind, which casts it and
 * stores the same object as both root and costSummaryView.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.payment.CostSummaryView;

public final class RowOrderingCostSummaryBinding implements ViewBinding {
  @NonNull
  private final CostSummaryView rootView;

  @NonNull
  public final CostSummaryView costSummaryView;

  private RowOrderingCostSummaryBinding(@NonNull CostSummaryView rootView,
      @NonNull CostSummaryView costSummaryView) {
    this.rootView = rootView;
    this.costSummaryView = costSummaryView;
  }

  @Override
  @NonNull
  public CostSummaryView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderingCostSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderingCostSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_ordering_cost_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderingCostSummaryBinding bind(@NonNull View rootView) {
    // The view is cast rather than searched, so this explicit check is what rejects a null view,
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a CostSummaryView.
    CostSummaryView costSummaryView = (CostSummaryView) rootView;

    return new RowOrderingCostSummaryBinding((CostSummaryView) rootView, costSummaryView);
  }
}
