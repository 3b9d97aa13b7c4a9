/*
 * Inflates or wraps the event checkout layout and holds typed references to its eleven required
 * views, from the toolbar and order summary list to the payment details and two terms views. Both
 * inflate overloads end in bind, which checks the eleven ids one after another and builds the
 * holder only when all of them resolve. The first absent id stops the check and is named in the
 * thrown NullPointerException. The references are final and set once in the private constructor,
 * so the holder cannot be re-pointed at another tree.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.FooterButton;
import com.dalteza.fusionapplication.customview.TsAndCsView;
import com.dalteza.fusionapplication.customview.payment.PaymentDetailsView;

public final class FragmentEventCheckoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView eventTimeDuration;

  @NonNull
  public final PaymentDetailsView paymentDetailsView;

  /**
   * Both order buttons are required ids; a layout with only one of them fails bind.
   */
  @NonNull
  public final FooterButton placeEventOrderBtn;

  @NonNull
  public final FooterButton placeEventOrderBtnScrollable;

  @NonNull
  public final CustomRecyclerView rvOrderSummary;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomTextView tvEventTitle;

  /**
   * Typed as plain View, so bind accepts any view class under this id, unlike the other fields,
   * which must match their specific types.
   */
  @NonNull
  public final View vBottomPlaceHolder;

  @NonNull
  public final TsAndCsView vPolicies;

  @NonNull
  public final TsAndCsView vTerms;

  /**
   * Parameter order must match the argument order in bind's return statement. Two FooterButton
   * parameters and two TsAndCsView parameters sit side by side, so swapping either pair would
   * compile but mix up the references.
   */
  private FragmentEventCheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomTextView eventTimeDuration,
      @NonNull PaymentDetailsView paymentDetailsView, @NonNull FooterButton placeEventOrderBtn,
      @NonNull FooterButton placeEventOrderBtnScrollable,
      @NonNull CustomRecyclerView rvOrderSummary, @NonNull NestedScrollView scrollView,
      @NonNull CustomTextView tvEventTitle, @NonNull View vBottomPlaceHolder,
      @NonNull TsAndCsView vPolicies, @NonNull TsAndCsView vTerms) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.eventTimeDuration = eventTimeDuration;
    this.paymentDetailsView = paymentDetailsView;
    this.placeEventOrderBtn = placeEventOrderBtn;
    this.placeEventOrderBtnScrollable = placeEventOrderBtnScrollable;
    this.rvOrderSummary = rvOrderSummary;
    this.scrollView = scrollView;
    this.tvEventTitle = tvEventTitle;
    this.vBottomPlaceHolder = vBottomPlaceHolder;
    this.vPolicies = vPolicies;
    this.vTerms = vTerms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view by hand if asked; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_event_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventCheckoutBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one leaves the block
    // and its id is reported.
    int id;
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.eventTimeDuration;
      CustomTextView eventTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (eventTimeDuration == null) {
        break missingId;
      }

      id = R.id.paymentDetailsView;
      PaymentDetailsView paymentDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsView == null) {
        break missingId;
      }

      id = R.id.placeEventOrderBtn;
      FooterButton placeEventOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (placeEventOrderBtn == null) {
        break missingId;
      }

      // Checked after placeEventOrderBtn; if both buttons are absent, only placeEventOrderBtn is
      // reported, because the first failure ends the block.
      id = R.id.placeEventOrderBtnScrollable;
      FooterButton placeEventOrderBtnScrollable = ViewBindings.findChildViewById(rootView, id);
      if (placeEventOrderBtnScrollable == null) {
        break missingId;
      }

      id = R.id.rvOrderSummary;
      CustomRecyclerView rvOrderSummary = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderSummary == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvEventTitle;
      CustomTextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      id = R.id.vBottomPlaceHolder;
      View vBottomPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (vBottomPlaceHolder == null) {
        break missingId;
      }

      id = R.id.vPolicies;
      TsAndCsView vPolicies = ViewBindings.findChildViewById(rootView, id);
      if (vPolicies == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means every one of the eleven ids
      // resolved.
      id = R.id.vTerms;
      TsAndCsView vTerms = ViewBindings.findChildViewById(rootView, id);
      if (vTerms == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout top element; any other type throws
      // ClassCastException instead of the missing-id message.
      return new FragmentEventCheckoutBinding((ConstraintLayout) rootView, cbreToolbarView,
          eventTimeDuration, paymentDetailsView, placeEventOrderBtn, placeEventOrderBtnScrollable,
          rvOrderSummary, scrollView, tvEventTitle, vBottomPlaceHolder, vPolicies, vTerms);
    }
    // Example: a layout missing both vPolicies and vTerms breaks at vPolicies, so id still holds
    // R.id.vPolicies and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
