/*
 * Inflates or wraps the row_order_history_product layout, whose root is a LinearLayout, and holds
 * its two text children as typed final fields. Both inflate overloads lead to bind, which finds
 * productCount then productTitle and throws a NullPointerException naming whichever is absent
 * first.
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

public final class RowOrderHistoryProductBinding implements ViewBinding {
  /**
   * This root is a LinearLayout, not a card, and getRoot returns that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView productCount;

  @NonNull
  public final CustomTextView productTitle;

  private RowOrderHistoryProductBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView productCount, @NonNull CustomTextView productTitle) {
    this.rootView = rootView;
    this.productCount = productCount;
    this.productTitle = productTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderHistoryProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderHistoryProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.row_order_history_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderHistoryProductBinding bind(@NonNull View rootView) {
    // Any lookup that fails leaves the block, and its id is reported below.
    int id;
    // If both ids are absent, only R.id.productCount is reported, since the first miss leaves the
    // block.
    missingId: {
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

      // The LinearLayout cast runs after both lookups, so a root of another class throws
      // ClassCastException here.
      return new RowOrderHistoryProductBinding((LinearLayout) rootView, productCount, productTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
