/*
 * Wraps the root of row_ledger_transaction_separator, a layout with no named children, so the
 * binding holds nothing but that root View. inflate builds the view, optionally attaches it to a
 * parent, and hands it to bind, which only rejects null.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;

public final class RowLedgerTransactionSeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private RowLedgerTransactionSeparatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLedgerTransactionSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLedgerTransactionSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params. It is added to only when attachToParent is
    // true, and then it must be non-null.
    View root = inflater.inflate(R.layout.row_ledger_transaction_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLedgerTransactionSeparatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is kept as a plain View, so no cast is made and any non-null view is accepted.
    return new RowLedgerTransactionSeparatorBinding(rootView);
  }
}
