/*
 * Binds the single CustomTextView that makes up the whole row_ledger_transaction_date layout, so
 * callers can set its text without searching for a child. Both inflate overloads end in bind.
 * Because the layout has only one view, bind casts the root and exposes that same object as both
 * getRoot and tvDate.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowLedgerTransactionDateBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView tvDate;

  private RowLedgerTransactionDateBinding(@NonNull CustomTextView rootView,
      @NonNull CustomTextView tvDate) {
    this.rootView = rootView;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLedgerTransactionDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLedgerTransactionDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params without adding the
    // view. Attaching happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_ledger_transaction_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLedgerTransactionDateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvDate is the root object itself, not a separate child. A root of any other type fails here
    // with ClassCastException.
    CustomTextView tvDate = (CustomTextView) rootView;

    return new RowLedgerTransactionDateBinding((CustomTextView) rootView, tvDate);
  }
}
