/*
 * Binds the fragment_order_summary layout, a ConstraintLayout root, to its place-order footer
 * button, toolbar and order summary recycler view. Callers either inflate through the overloads,
 * which end in bind, or bind an existing view directly. bind resolves the three children by ID in
 * order and builds the instance only when all are found; otherwise it throws with the first
 * missing ID's resource name.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.FooterButton;

public final class FragmentOrderSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FooterButton btnPlaceOrder;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomRecyclerView orderSummaryRecyclerView;

  /**
   * Private, so each instance comes from a bind call whose lookups all returned non-null views.
   */
  private FragmentOrderSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FooterButton btnPlaceOrder, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomRecyclerView orderSummaryRecyclerView) {
    this.rootView = rootView;
    this.btnPlaceOrder = btnPlaceOrder;
    this.cbreToolbarView = cbreToolbarView;
    this.orderSummaryRecyclerView = orderSummaryRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; attaching happens below and fails on a null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_order_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Each break exits with id set to the failed lookup and skips later lookups, so when two views
    // are missing only the earlier one is reported.
    missingId: {
      id = R.id.btnPlaceOrder;
      FooterButton btnPlaceOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaceOrder == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.orderSummaryRecyclerView;
      CustomRecyclerView orderSummaryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentOrderSummaryBinding((ConstraintLayout) rootView, btnPlaceOrder,
          cbreToolbarView, orderSummaryRecyclerView);
    }
    // For instance, a missing btnPlaceOrder stops the chain at the first check, and the message
    // names the R.id.btnPlaceOrder resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
