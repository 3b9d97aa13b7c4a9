/*
 * Binds the card row of row_ledger_transactions and its one child, the LinearLayout
 * llTransactionsContainer. Both inflate overloads end in bind. bind looks the child up by id,
 * casts the root to CustomCardView only after the child is found, and throws with the id's
 * resource name if the child is absent.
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
import com.dalteza.fusionapplication.customview.CustomCardView;

public final class RowLedgerTransactionsBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final LinearLayout llTransactionsContainer;

  private RowLedgerTransactionsBinding(@NonNull CustomCardView rootView,
      @NonNull LinearLayout llTransactionsContainer) {
    this.rootView = rootView;
    this.llTransactionsContainer = llTransactionsContainer;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLedgerTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLedgerTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false uses parent only for layout params. Attaching is done
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_ledger_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLedgerTransactionsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before the lookup, so if the lookup returns null, the break leaves id holding
    // the id of the view that was not found.
    missingId: {
      id = R.id.ll_transactions_container;
      LinearLayout llTransactionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTransactionsContainer == null) {
        break missingId;
      }

      // The CustomCardView cast is reached only after the child exists. A root of another type
      // throws ClassCastException here instead of the missing-view error.
      return new RowLedgerTransactionsBinding((CustomCardView) rootView, llTransactionsContainer);
    }
    // getResourceName turns the int id into a name such as
    // "<package>:id/ll_transactions_container". The thrown message then reads "Missing required
    // view with ID: <package>:id/ll_transactions_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
