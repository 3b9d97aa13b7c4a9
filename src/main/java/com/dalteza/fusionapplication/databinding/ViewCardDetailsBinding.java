/*
 * Binds the view_card_details layout, which is inflated directly into a required parent, to its
 * action text, card icon and card number views. The parent stays the root: inflate attaches the
 * content to it and then binds on the parent. So getRoot returns that parent, and all three
 * lookups search among its children.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ViewCardDetailsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView actionBtn;

  @NonNull
  public final ImageView creditCardIcon;

  @NonNull
  public final CustomTextView creditCardNumber;

  private ViewCardDetailsBinding(@NonNull View rootView, @NonNull CustomTextView actionBtn,
      @NonNull ImageView creditCardIcon, @NonNull CustomTextView creditCardNumber) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.creditCardIcon = creditCardIcon;
    this.creditCardNumber = creditCardNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is checked explicitly because inflation attaches to it and bind searches it. A null
    // parent fails here with an exception naming parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_card_details, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCardDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Lookups run actionBtn, creditCardIcon, then creditCardNumber. The first absent one ends the
    // block, so its name is the one reported.
    missingId: {
      id = R.id.actionBtn;
      CustomTextView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.creditCardIcon;
      ImageView creditCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (creditCardIcon == null) {
        break missingId;
      }

      id = R.id.creditCardNumber;
      CustomTextView creditCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (creditCardNumber == null) {
        break missingId;
      }

      // The root is kept as a plain View, so no cast is needed and any view containing the three
      // IDs can be bound.
      return new ViewCardDetailsBinding(rootView, actionBtn, creditCardIcon, creditCardNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
