/*
 * Inflates the dialog_spaces_payment_tiers layout and collects typed references to five descendant
 * views and the root LinearLayoutCompat in one immutable holder. Both inflate overloads end in
 * bind. bind looks up each id in a fixed order. It then either builds the holder or throws a
 * NullPointerException naming the first id it could not find. Callers keep the returned object and
 * reach views through its final fields instead of calling findViewById again.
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
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class DialogSpacesPaymentTiersBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView paymentTiersCloseBtn;

  @NonNull
  public final CustomMaterialButton paymentTiersContinueBtn;

  @NonNull
  public final CustomTextView paymentTiersDiscountBadge;

  @NonNull
  public final CustomTextView paymentTiersHeadingText;

  @NonNull
  public final CustomRecyclerView paymentTiersList;

  /**
   * Private, so instances come only from bind after every lookup has returned a view.
   */
  private DialogSpacesPaymentTiersBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView paymentTiersCloseBtn,
      @NonNull CustomMaterialButton paymentTiersContinueBtn,
      @NonNull CustomTextView paymentTiersDiscountBadge,
      @NonNull CustomTextView paymentTiersHeadingText,
      @NonNull CustomRecyclerView paymentTiersList) {
    this.rootView = rootView;
    this.paymentTiersCloseBtn = paymentTiersCloseBtn;
    this.paymentTiersContinueBtn = paymentTiersContinueBtn;
    this.paymentTiersDiscountBadge = paymentTiersDiscountBadge;
    this.paymentTiersHeadingText = paymentTiersHeadingText;
    this.paymentTiersList = paymentTiersList;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpacesPaymentTiersBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached root whose layout params come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpacesPaymentTiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false even when a parent is given lets the parent supply layout params, and
    // attaching happens separately below. When attachToParent is true the parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_spaces_payment_tiers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpacesPaymentTiersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching. If a search returns null, the break leaves id
    // holding exactly the missing id. For example, if the close and continue buttons are found but
    // not the badge, id is R.id.paymentTiersDiscountBadge when control reaches the throw.
    missingId: {
      id = R.id.paymentTiersCloseBtn;
      ImageView paymentTiersCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (paymentTiersCloseBtn == null) {
        break missingId;
      }

      id = R.id.paymentTiersContinueBtn;
      CustomMaterialButton paymentTiersContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (paymentTiersContinueBtn == null) {
        break missingId;
      }

      id = R.id.paymentTiersDiscountBadge;
      CustomTextView paymentTiersDiscountBadge = ViewBindings.findChildViewById(rootView, id);
      if (paymentTiersDiscountBadge == null) {
        break missingId;
      }

      id = R.id.paymentTiersHeadingText;
      CustomTextView paymentTiersHeadingText = ViewBindings.findChildViewById(rootView, id);
      if (paymentTiersHeadingText == null) {
        break missingId;
      }

      id = R.id.paymentTiersList;
      CustomRecyclerView paymentTiersList = ViewBindings.findChildViewById(rootView, id);
      if (paymentTiersList == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root element is not a
      // LinearLayoutCompat.
      return new DialogSpacesPaymentTiersBinding((LinearLayoutCompat) rootView, paymentTiersCloseBtn,
          paymentTiersContinueBtn, paymentTiersDiscountBadge, paymentTiersHeadingText,
          paymentTiersList);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
