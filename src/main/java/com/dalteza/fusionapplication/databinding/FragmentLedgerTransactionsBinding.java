/*
 * Maps the ledger transactions layout onto typed view references. inflate builds the view tree
 * from the layout resource and passes its root to bind. bind looks up each required child by id
 * and builds the binding only after every lookup has succeeded. Callers read the public final
 * fields (the add-funds button, toolbar, separator, transaction list with its empty-state view,
 * and the balance and membership text views) and use getRoot for the top LinearLayout. If any
 * child is absent, bind throws rather than return a partly filled binding.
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
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.EmptyStateView;

public final class FragmentLedgerTransactionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton bAddFunds;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final View separator;

  @NonNull
  public final CustomRecyclerView transactions;

  @NonNull
  public final EmptyStateView transactionsEmptyMessage;

  @NonNull
  public final CustomTextView tvBalance;

  @NonNull
  public final CustomTextView tvBalanceLabel;

  @NonNull
  public final CustomTextView tvMembershipId;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private FragmentLedgerTransactionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton bAddFunds, @NonNull CbreToolbar cbreToolbarView,
      @NonNull View separator, @NonNull CustomRecyclerView transactions,
      @NonNull EmptyStateView transactionsEmptyMessage, @NonNull CustomTextView tvBalance,
      @NonNull CustomTextView tvBalanceLabel, @NonNull CustomTextView tvMembershipId) {
    this.rootView = rootView;
    this.bAddFunds = bAddFunds;
    this.cbreToolbarView = cbreToolbarView;
    this.separator = separator;
    this.transactions = transactions;
    this.transactionsEmptyMessage = transactionsEmptyMessage;
    this.tvBalance = tvBalance;
    this.tvBalanceLabel = tvBalanceLabel;
    this.tvMembershipId = tvMembershipId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLedgerTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout parameters
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLedgerTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's own root rather than the
    // parent. bind needs that root to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_ledger_transactions, parent, false);
    // A true attachToParent with a null parent reaches parent.addView and throws
    // NullPointerException, so callers that attach must pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLedgerTransactionsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break out of the labelled block leaves it holding the id
    // of the first missing view.
    int id;
    missingId: {
      id = R.id.b_add_funds;
      // findChildViewById returns null when no descendant carries the id. The result is assigned
      // to the declared type unchecked, so a view of another class under this id fails with
      // ClassCastException.
      CustomMaterialButton bAddFunds = ViewBindings.findChildViewById(rootView, R.id.b_add_funds);
      if (bAddFunds == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, R.id.cbre_toolbar_view);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
      if (separator == null) {
        break missingId;
      }

      id = R.id.transactions;
      CustomRecyclerView transactions = ViewBindings.findChildViewById(rootView, R.id.transactions);
      if (transactions == null) {
        break missingId;
      }

      id = R.id.transactions_empty_message;
      EmptyStateView transactionsEmptyMessage = ViewBindings.findChildViewById(rootView, R.id.transactions_empty_message);
      if (transactionsEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      CustomTextView tvBalance = ViewBindings.findChildViewById(rootView, R.id.tv_balance);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_balance_label;
      CustomTextView tvBalanceLabel = ViewBindings.findChildViewById(rootView, R.id.tv_balance_label);
      if (tvBalanceLabel == null) {
        break missingId;
      }

      id = R.id.tv_membership_id;
      CustomTextView tvMembershipId = ViewBindings.findChildViewById(rootView, R.id.tv_membership_id);
      if (tvMembershipId == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root itself is cast, not looked up.
      return new FragmentLedgerTransactionsBinding((LinearLayout) rootView, bAddFunds,
          cbreToolbarView, separator, transactions, transactionsEmptyMessage, tvBalance,
          tvBalanceLabel, tvMembershipId);
    }
    // getResourceName turns the numeric id into package:type/name form, e.g.
    // com.dalteza.fusionapplication:id/tv_balance, and the exception message carries that name.
    // Lookups after the missing view are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
