/*
 * Holds typed references to the fourteen views inside the row_ordering_cart_product layout, whose
 * root is a ConstraintLayout. Callers either inflate the layout through one of the inflate
 * overloads or hand an existing view to bind, and both paths end in bind. bind looks up each view
 * by ID and passes them all to the private constructor. All fields are final, so a binding keeps
 * pointing at the views of the one tree it was bound to.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;

public final class RowOrderingCartProductBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind fills it by casting the view it was given to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout addBtn;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final FrameLayout countContainer;

  @NonNull
  public final CustomTextView countLabel;

  /**
   * Guidelines are ConstraintLayout helpers that other views constrain against; they are still
   * looked up like ordinary views, so binding fails if the layout lacks either guideline ID.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final InfoLabelView incompleteWarning;

  @NonNull
  public final CustomRecyclerView productAddonsList;

  @NonNull
  public final CustomTextView productCostLabel;

  @NonNull
  public final CustomTextView productCount;

  @NonNull
  public final CustomTextView productTitle;

  @NonNull
  public final FrameLayout removeBtn;

  @NonNull
  public final CustomTextView removeProductLabel;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final LinearLayout updateCountContainer;

  /**
   * Only bind calls this, and only after every lookup returned a view, so no field is ever null.
   */
  private RowOrderingCartProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addBtn, @NonNull View bottomDivider, @NonNull FrameLayout countContainer,
      @NonNull CustomTextView countLabel, @NonNull Guideline endGuideline,
      @NonNull InfoLabelView incompleteWarning, @NonNull CustomRecyclerView productAddonsList,
      @NonNull CustomTextView productCostLabel, @NonNull CustomTextView productCount,
      @NonNull CustomTextView productTitle, @NonNull FrameLayout removeBtn,
      @NonNull CustomTextView removeProductLabel, @NonNull Guideline startGuideline,
      @NonNull LinearLayout updateCountContainer) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.bottomDivider = bottomDivider;
    this.countContainer = countContainer;
    this.countLabel = countLabel;
    this.endGuideline = endGuideline;
    this.incompleteWarning = incompleteWarning;
    this.productAddonsList = productAddonsList;
    this.productCostLabel = productCostLabel;
    this.productCount = productCount;
    this.productTitle = productTitle;
    this.removeBtn = removeBtn;
    this.removeProductLabel = removeProductLabel;
    this.startGuideline = startGuideline;
    this.updateCountContainer = updateCountContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderingCartProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderingCartProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards lets the inflater build
    // layout params from parent while keeping attachment a separate step; with attachToParent
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.row_ordering_cart_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderingCartProductBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its ID in id before searching, so a failed lookup can
    // break out with id still naming the missing view; if several are missing, the first in this
    // order is the one reported.
    missingId: {
      id = R.id.addBtn;
      // findChildViewById searches the views below rootView rather than rootView itself, and
      // returns null when no match is found.
      FrameLayout addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.countContainer;
      FrameLayout countContainer = ViewBindings.findChildViewById(rootView, id);
      if (countContainer == null) {
        break missingId;
      }

      id = R.id.countLabel;
      CustomTextView countLabel = ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.incompleteWarning;
      InfoLabelView incompleteWarning = ViewBindings.findChildViewById(rootView, id);
      if (incompleteWarning == null) {
        break missingId;
      }

      id = R.id.productAddonsList;
      CustomRecyclerView productAddonsList = ViewBindings.findChildViewById(rootView, id);
      if (productAddonsList == null) {
        break missingId;
      }

      id = R.id.productCostLabel;
      CustomTextView productCostLabel = ViewBindings.findChildViewById(rootView, id);
      if (productCostLabel == null) {
        break missingId;
      }

      id = R.id.productCount;
      CustomTextView productCount = ViewBindings.findChildViewById(rootView, id);
      if (productCount == null) {
        break missingId;
      }

      id = R.id.productTitle;
      CustomTextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.removeBtn;
      FrameLayout removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      id = R.id.removeProductLabel;
      CustomTextView removeProductLabel = ViewBindings.findChildViewById(rootView, id);
      if (removeProductLabel == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.updateCountContainer;
      LinearLayout updateCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (updateCountContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a ConstraintLayout, for
      // example when bind is given the root of a different layout.
      return new RowOrderingCartProductBinding((ConstraintLayout) rootView, addBtn, bottomDivider,
          countContainer, countLabel, endGuideline, incompleteWarning, productAddonsList,
          productCostLabel, productCount, productTitle, removeBtn, removeProductLabel,
          startGuideline, updateCountContainer);
    }
    // Only reached through a break; getResourceName turns the integer ID into its
    // package:type/name form so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
