/*
 * Inflates or wraps the row_order_history_item layout and exposes its card root and twelve child
 * views as typed final fields, including two guidelines, a divider and a nested recycler. Both
 * inflate overloads end in bind, which looks up each id in field order. bind either returns a
 * complete binding or throws a NullPointerException naming the first id not found. Each field is
 * assigned once in the private constructor and holds a non-null view for the binding's lifetime.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowOrderHistoryItemBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomMaterialButton cancelOrderButton;

  /**
   * Typed as plain View, so any view class under the divider id satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View divider;

  /**
   * Guidelines are looked up like other children, so removing one from the layout makes bind throw
   * even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AdjustableImageHeaderView imageHeaderView;

  @NonNull
  public final CustomTextView orderDateView;

  @NonNull
  public final CustomTextView orderIdView;

  @NonNull
  public final CustomTextView orderStatus;

  @NonNull
  public final CustomTextView orderTotalAmount;

  @NonNull
  public final CustomTextView orderTotalLabel;

  /**
   * Holds the nested list view only; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final CustomRecyclerView productsRecyclerView;

  @NonNull
  public final CustomMaterialButton viewReceiptButton;

  private RowOrderHistoryItemBinding(@NonNull CustomCardView rootView,
      @NonNull CustomMaterialButton cancelOrderButton, @NonNull View divider,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull AdjustableImageHeaderView imageHeaderView, @NonNull CustomTextView orderDateView,
      @NonNull CustomTextView orderIdView, @NonNull CustomTextView orderStatus,
      @NonNull CustomTextView orderTotalAmount, @NonNull CustomTextView orderTotalLabel,
      @NonNull CustomRecyclerView productsRecyclerView,
      @NonNull CustomMaterialButton viewReceiptButton) {
    this.rootView = rootView;
    this.cancelOrderButton = cancelOrderButton;
    this.divider = divider;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageHeaderView = imageHeaderView;
    this.orderDateView = orderDateView;
    this.orderIdView = orderIdView;
    this.orderStatus = orderStatus;
    this.orderTotalAmount = orderTotalAmount;
    this.orderTotalLabel = orderTotalLabel;
    this.productsRecyclerView = productsRecyclerView;
    this.viewReceiptButton = viewReceiptButton;
  }

  /**
   * Returns the CustomCardView root, the view a container holds when it shows this row.
   */
  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching; attaching then depends
    // only on the flag, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.row_order_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderHistoryItemBinding bind(@NonNull View rootView) {
    // Any lookup that fails leaves the block, and its id is reported below.
    int id;
    // Thirteen views take part: twelve looked up here and the root, which passes through the cast
    // at the end.
    missingId: {
      id = R.id.cancelOrderButton;
      CustomMaterialButton cancelOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelOrderButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.imageHeaderView;
      // imageHeaderView must be an AdjustableImageHeaderView; a view of another class under that
      // id throws ClassCastException at this assignment before reaching the null check.
      AdjustableImageHeaderView imageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderView == null) {
        break missingId;
      }

      id = R.id.orderDateView;
      CustomTextView orderDateView = ViewBindings.findChildViewById(rootView, id);
      if (orderDateView == null) {
        break missingId;
      }

      id = R.id.orderIdView;
      CustomTextView orderIdView = ViewBindings.findChildViewById(rootView, id);
      if (orderIdView == null) {
        break missingId;
      }

      id = R.id.orderStatus;
      CustomTextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.orderTotalAmount;
      CustomTextView orderTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (orderTotalAmount == null) {
        break missingId;
      }

      id = R.id.orderTotalLabel;
      CustomTextView orderTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderTotalLabel == null) {
        break missingId;
      }

      id = R.id.productsRecyclerView;
      CustomRecyclerView productsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productsRecyclerView == null) {
        break missingId;
      }

      id = R.id.viewReceiptButton;
      CustomMaterialButton viewReceiptButton = ViewBindings.findChildViewById(rootView, id);
      if (viewReceiptButton == null) {
        break missingId;
      }

      // Only reached when all twelve lookups succeed; the root cast comes last, so a root of
      // another class fails here rather than earlier.
      return new RowOrderHistoryItemBinding((CustomCardView) rootView, cancelOrderButton, divider,
          guidelineEnd, guidelineStart, imageHeaderView, orderDateView, orderIdView, orderStatus,
          orderTotalAmount, orderTotalLabel, productsRecyclerView, viewReceiptButton);
    }
    // Example: with every view up to orderStatus found but orderTotalAmount absent, id holds
    // R.id.orderTotalAmount, and its package:id/entry name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
