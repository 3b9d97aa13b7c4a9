/*
 * Binds the row_select_credit_card layout to two CustomTextView labels and two ImageViews under a
 * LinearLayoutCompat root. inflate builds the tree and passes its root to bind. bind resolves each
 * child by id, stopping at the first one it cannot find and throwing a NullPointerException that
 * names it. When all four are present, the private constructor stores the references in final
 * fields.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowSelectCreditCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView cardDigitsLabel;

  @NonNull
  public final CustomTextView cardExpiryLabel;

  @NonNull
  public final ImageView creditCardIcon;

  @NonNull
  public final ImageView selectedBadge;

  private RowSelectCreditCardBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView cardDigitsLabel, @NonNull CustomTextView cardExpiryLabel,
      @NonNull ImageView creditCardIcon, @NonNull ImageView selectedBadge) {
    this.rootView = rootView;
    this.cardDigitsLabel = cardDigitsLabel;
    this.cardExpiryLabel = cardExpiryLabel;
    this.creditCardIcon = creditCardIcon;
    this.selectedBadge = selectedBadge;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the root's layout params. Attaching happens
    // through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_select_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectCreditCardBinding bind(@NonNull View rootView) {
    // Breaks out to the error path at the first missing child view.
    int id;
    missingId: {
      // Checked in the order cardDigitsLabel, cardExpiryLabel, creditCardIcon, selectedBadge. With
      // both image views missing, id is R.id.creditCardIcon at the break, so the message names
      // creditCardIcon and selectedBadge is never searched.
      id = R.id.cardDigitsLabel;
      CustomTextView cardDigitsLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardDigitsLabel == null) {
        break missingId;
      }

      id = R.id.cardExpiryLabel;
      CustomTextView cardExpiryLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardExpiryLabel == null) {
        break missingId;
      }

      id = R.id.creditCardIcon;
      ImageView creditCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (creditCardIcon == null) {
        break missingId;
      }

      id = R.id.selectedBadge;
      ImageView selectedBadge = ViewBindings.findChildViewById(rootView, id);
      if (selectedBadge == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws a ClassCastException after
      // every lookup has passed.
      return new RowSelectCreditCardBinding((LinearLayoutCompat) rootView, cardDigitsLabel,
          cardExpiryLabel, creditCardIcon, selectedBadge);
    }
    // Turns the failing id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
