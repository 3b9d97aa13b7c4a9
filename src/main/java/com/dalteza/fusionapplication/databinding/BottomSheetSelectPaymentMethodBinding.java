/*
 * Binds the bottom_sheet_select_payment_method layout to typed fields for an add-option image, a
 * footer button, the list of payment options and a progress frame. inflate produces the tree and
 * passes its root to bind. bind looks up the four ids in order and builds an instance only when
 * all are found; otherwise it throws, naming the first one missing.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.FooterButton;

public final class BottomSheetSelectPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView addPaymentOption;

  @NonNull
  public final FooterButton footerButton;

  @NonNull
  public final CustomRecyclerView paymentOptionsList;

  @NonNull
  public final FrameLayout progress;

  private BottomSheetSelectPaymentMethodBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView addPaymentOption, @NonNull FooterButton footerButton,
      @NonNull CustomRecyclerView paymentOptionsList, @NonNull FrameLayout progress) {
    this.rootView = rootView;
    this.addPaymentOption = addPaymentOption;
    this.footerButton = footerButton;
    this.paymentOptionsList = paymentOptionsList;
    this.progress = progress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectPaymentMethodBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSelectPaymentMethodBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only; attaching is a separate step below so
    // bind always gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_select_payment_method, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectPaymentMethodBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; id holds the one that was last tried.
    int id;
    // A null from any lookup breaks straight to the throw, skipping the remaining checks.
    missingId: {
      id = R.id.addPaymentOption;
      ImageView addPaymentOption = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentOption == null) {
        break missingId;
      }

      id = R.id.footerButton;
      FooterButton footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.paymentOptionsList;
      CustomRecyclerView paymentOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionsList == null) {
        break missingId;
      }

      // progress is looked up last, so it is named in an error only when the three earlier views
      // were all found.
      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new BottomSheetSelectPaymentMethodBinding((CoordinatorLayout) rootView,
          addPaymentOption, footerButton, paymentOptionsList, progress);
    }
    // For example, a layout lacking footerButton stops at the second check, and the message
    // carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
