/*
 * Binds the cart product row, giving direct field access to its title, count, cost label, count
 * container and two guidelines. Callers either inflate the row through inflate or wrap an existing
 * root through bind. Both routes end in bind, which checks the six children in a fixed order. A
 * missing child stops binding with a NullPointerException that carries its resource name, and a
 * complete set is wrapped in a new instance whose fields never change.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowCartProductBinding implements ViewBinding {
    /**
     * Top-level ConstraintLayout of the row; getRoot exposes it for adding to a list or container.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * FrameLayout looked up first, so its absence is reported before any other missing view.
     */
    @NonNull
  public final FrameLayout countContainer;

    @NonNull
  public final Guideline endGuideline;

    @NonNull
  public final CustomTextView productCostLabel;

    @NonNull
  public final CustomTextView productCount;

    @NonNull
  public final CustomTextView productTitle;

    @NonNull
  public final Guideline startGuideline;

    /**
     * Private constructor reached only from bind after all six references are confirmed present.
     */
    private RowCartProductBinding(@NonNull ConstraintLayout rootView,
           @NonNull FrameLayout countContainer, @NonNull Guideline endGuideline,
           @NonNull CustomTextView productCostLabel, @NonNull CustomTextView productCount,
            @NonNull CustomTextView productTitle, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.countContainer = countContainer;
    this.endGuideline = endGuideline;
    this.productCostLabel = productCostLabel;
    this.productCount = productCount;
    this.productTitle = productTitle;
    this.startGuideline = startGuideline;
  }

    @Override
    @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    @NonNull
  public static RowCartProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving placement of the root to the
    // caller.
    return inflate(inflater, null, false);
  }

    @NonNull
  public static RowCartProductBinding inflate(@NonNull LayoutInflater inflater,
             @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so parent can shape layout parameters while
    // addView below stays the sole point of attachment.
    View root = inflater.inflate(R.layout.row_cart_product, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it
    // unconditionally.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

    /**
     * Checks countContainer, endGuideline, productCostLabel, productCount, productTitle and
     * startGuideline in that order.
     */
    @NonNull
  public static RowCartProductBinding bind(@NonNull View rootView) {
      // Keeps the ID being looked up so a missing view can be reported by name.
      int id;
      missingId: {
      id = R.id.countContainer;
      FrameLayout countContainer = ViewBindings.findChildViewById(rootView, id);
      if (countContainer == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.productCostLabel;
      CustomTextView productCostLabel = ViewBindings.findChildViewById(rootView, id);
      if (productCostLabel == null) {
        break missingId;
      }

      id = R.id.productCount;
      CustomTextView productCount = ViewBindings.findChildViewById(rootView, id);
      if (productCount == null) {
        break missingId;
      }

      id = R.id.productTitle;
      CustomTextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // Only reached when no lookup broke out; binding a root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new RowCartProductBinding((ConstraintLayout) rootView, countContainer, endGuideline,
          productCostLabel, productCount, productTitle, startGuideline);
      }
      // Example: if productCount and productTitle are both missing, id holds R.id.productCount
      // when the block exits, so only productCount is named.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
