/*
 * Binds layout_my_ledger_expanded: inflate loads the layout and calls bind. bind finds two
 * CustomMaterialButton views and a balance CustomTextView inside the LinearLayout root and builds
 * the binding only when all three exist. Any absent view makes bind throw NullPointerException
 * with that view's resource name.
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
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class LayoutMyLedgerExpandedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton bAddFunds;

  @NonNull
  public final CustomMaterialButton bViewTransaction;

  @NonNull
  public final CustomTextView myLedgerBalance;

  private LayoutMyLedgerExpandedBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton bAddFunds, @NonNull CustomMaterialButton bViewTransaction,
      @NonNull CustomTextView myLedgerBalance) {
    this.rootView = rootView;
    this.bAddFunds = bAddFunds;
    this.bViewTransaction = bViewTransaction;
    this.myLedgerBalance = myLedgerBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyLedgerExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyLedgerExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the layout's root instead of the parent; adding to the
    // parent is done by hand below.
    View root = inflater.inflate(R.layout.layout_my_ledger_expanded, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyLedgerExpandedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order b_add_funds, b_view_transaction, my_ledger_balance, and id is set
    // before each, so the first one absent is the one reported.
    missingId: {
      id = R.id.b_add_funds;
      CustomMaterialButton bAddFunds = ViewBindings.findChildViewById(rootView, id);
      if (bAddFunds == null) {
        break missingId;
      }

      id = R.id.b_view_transaction;
      CustomMaterialButton bViewTransaction = ViewBindings.findChildViewById(rootView, id);
      if (bViewTransaction == null) {
        break missingId;
      }

      id = R.id.my_ledger_balance;
      CustomTextView myLedgerBalance = ViewBindings.findChildViewById(rootView, id);
      if (myLedgerBalance == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new LayoutMyLedgerExpandedBinding((LinearLayout) rootView, bAddFunds, bViewTransaction,
          myLedgerBalance);
    }
    // For example, with b_add_funds present but b_view_transaction absent, the message names
    // "com.dalteza.fusionapplication:id/b_view_transaction".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
