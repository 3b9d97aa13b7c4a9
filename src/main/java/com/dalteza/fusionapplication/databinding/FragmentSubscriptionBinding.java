/*
 * Holds the views of the fragment_subscription layout, a LinearLayout root with eleven required
 * children, as final fields. Inflation goes through inflate, which always ends in bind. bind looks
 * up each child by ID in a fixed order and stops at the first one that is absent. When all are
 * present, it passes them in a fixed order to the private constructor. The instance keeps only
 * these references and has no other state.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CreditCardSelector;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentSubscriptionBinding implements ViewBinding {
  /**
   * Stored privately and exposed only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton addBtn;

  @NonNull
  public final CustomMaterialButton btnCancel;

  @NonNull
  public final CustomCardView cardSubscription;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomLinearLayout creditCardError;

  /**
   * creditCardProgress and progressBar share the ProgressBar type but come from the distinct IDs
   * credit_card_progress and progress_bar. Swapping them in the constructor call would still
   * compile and would bind each field to the wrong view.
   */
  @NonNull
  public final ProgressBar creditCardProgress;

  @NonNull
  public final CreditCardSelector creditCardSelector;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTextView tvSubscriptionHistory;

  @NonNull
  public final CustomTextView txtSubscriptionDetails;

  @NonNull
  public final CustomTextView txtSubscriptionName;

  private FragmentSubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton addBtn, @NonNull CustomMaterialButton btnCancel,
      @NonNull CustomCardView cardSubscription, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomLinearLayout creditCardError, @NonNull ProgressBar creditCardProgress,
      @NonNull CreditCardSelector creditCardSelector, @NonNull ProgressBar progressBar,
      @NonNull CustomTextView tvSubscriptionHistory,
      @NonNull CustomTextView txtSubscriptionDetails,
      @NonNull CustomTextView txtSubscriptionName) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.btnCancel = btnCancel;
    this.cardSubscription = cardSubscription;
    this.cbreToolbarView = cbreToolbarView;
    this.creditCardError = creditCardError;
    this.creditCardProgress = creditCardProgress;
    this.creditCardSelector = creditCardSelector;
    this.progressBar = progressBar;
    this.tvSubscriptionHistory = tvSubscriptionHistory;
    this.txtSubscriptionDetails = txtSubscriptionDetails;
    this.txtSubscriptionName = txtSubscriptionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root gets no layout params from a
    // parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the view is added at most once, by the
    // explicit addView below; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Eleven lookups run in sequence inside this labelled block, and the first null result breaks
    // out with id still set to the missing view's ID.
    missingId: {
      id = R.id.addBtn;
      CustomMaterialButton addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      CustomMaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.card_subscription;
      CustomCardView cardSubscription = ViewBindings.findChildViewById(rootView, id);
      if (cardSubscription == null) {
        break missingId;
      }

      // This is the same toolbar ID constant the other bindings use, but the lookup only searches
      // under this rootView, so matching IDs in other layouts do not interfere.
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.credit_card_error;
      CustomLinearLayout creditCardError = ViewBindings.findChildViewById(rootView, id);
      if (creditCardError == null) {
        break missingId;
      }

      id = R.id.credit_card_progress;
      ProgressBar creditCardProgress = ViewBindings.findChildViewById(rootView, id);
      if (creditCardProgress == null) {
        break missingId;
      }

      id = R.id.credit_card_selector;
      CreditCardSelector creditCardSelector = ViewBindings.findChildViewById(rootView, id);
      if (creditCardSelector == null) {
        break missingId;
      }

      // Example: if credit_card_selector is found but progress_bar is not, id equals
      // R.id.progress_bar at the break after eight lookups. The exception then names progress_bar,
      // and the last three views are never searched for.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_subscription_history;
      CustomTextView tvSubscriptionHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionHistory == null) {
        break missingId;
      }

      id = R.id.txt_subscription_details;
      CustomTextView txtSubscriptionDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionDetails == null) {
        break missingId;
      }

      id = R.id.txt_subscription_name;
      CustomTextView txtSubscriptionName = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionName == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order. The cast
      // requires the root view to be a LinearLayout.
      return new FragmentSubscriptionBinding((LinearLayout) rootView, addBtn, btnCancel,
          cardSubscription, cbreToolbarView, creditCardError, creditCardProgress, creditCardSelector,
          progressBar, tvSubscriptionHistory, txtSubscriptionDetails, txtSubscriptionName);
    }
    // Reachable only via a break, since the block otherwise returns; the NullPointerException
    // message carries the resolved resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
