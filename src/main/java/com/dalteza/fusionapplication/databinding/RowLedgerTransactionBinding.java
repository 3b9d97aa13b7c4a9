/*
 * Inflates or wraps the row_ledger_transaction layout and exposes four text views (caption,
 * credit, debit and title) inside a LinearLayout root. inflate builds the view tree and hands it
 * to bind. bind checks the children in a fixed order and constructs the binding only when all four
 * are present. Otherwise it throws a NullPointerException naming the first one missing, so fields
 * of a returned binding are never null.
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

public final class RowLedgerTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four text fields are independent children. Their order here matches the order in which
   * bind checks them.
   */
  @NonNull
  public final CustomTextView tvCaption;

  @NonNull
  public final CustomTextView tvCredit;

  @NonNull
  public final CustomTextView tvDebit;

  @NonNull
  public final CustomTextView tvTitle;

  private RowLedgerTransactionBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView tvCaption, @NonNull CustomTextView tvCredit,
      @NonNull CustomTextView tvDebit, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.tvCaption = tvCaption;
    this.tvCredit = tvCredit;
    this.tvDebit = tvDebit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLedgerTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLedgerTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only, and attaching is a separate addView. A true
    // attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.row_ledger_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLedgerTransactionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tv_caption;
      CustomTextView tvCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      // Credit and debit are separate required views. A layout missing either one fails at its own
      // lookup rather than yielding a binding with one of them absent.
      id = R.id.tv_credit;
      CustomTextView tvCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvCredit == null) {
        break missingId;
      }

      id = R.id.tv_debit;
      CustomTextView tvDebit = ViewBindings.findChildViewById(rootView, id);
      if (tvDebit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a plain LinearLayout or a subclass of it, otherwise this cast throws a
      // ClassCastException.
      return new RowLedgerTransactionBinding((LinearLayout) rootView, tvCaption, tvCredit,
          tvDebit, tvTitle);
    }
    // For example, if tv_debit is missing, id holds R.id.tv_debit and the tv_title lookup never
    // runs, so the message names tv_debit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
