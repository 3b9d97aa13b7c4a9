/*
 * Wraps the row_ordering_place_order layout, whose root is itself the FooterButton. bind casts the
 * view it receives and stores it as both root and btnPlaceOrder, so getRoot and btnPlaceOrder
 * return the same instance.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.FooterButton;

public final class RowOrderingPlaceOrderBinding implements ViewBinding {
  @NonNull
  private final FooterButton rootView;

  @NonNull
  public final FooterButton btnPlaceOrder;

  private RowOrderingPlaceOrderBinding(@NonNull FooterButton rootView,
      @NonNull FooterButton btnPlaceOrder) {
    this.rootView = rootView;
    this.btnPlaceOrder = btnPlaceOrder;
  }

  @Override
  @NonNull
  public FooterButton getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderingPlaceOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderingPlaceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.row_ordering_place_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderingPlaceOrderBinding bind(@NonNull View rootView) {
    // The cast below does not search by ID, so a null view is rejected here with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FooterButton.
    FooterButton btnPlaceOrder = (FooterButton) rootView;

    return new RowOrderingPlaceOrderBinding((FooterButton) rootView, btnPlaceOrder);
  }
}
