/*
 * Binds the cost summary layout: a LinearLayout root containing a status label and six cost lines
 * (delivery, promotion, subtotal, tax, tip and total). Each cost line has an Amount text view, a
 * Group LinearLayout and a Label text view. Callers inflate the layout detached, inflate it into a
 * parent with optional attachment, or bind a view they already have. Every path ends in bind,
 * which looks up all nineteen children in alphabetical ID order and hands them to the private
 * constructor. It stops at the first absent view and throws a NullPointerException naming it.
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

public final class ViewCostSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The cost fields come in triples per line, each with Amount, Group and Label suffixes, and bind
   * fills them in that same suffix order.
   */
  @NonNull
  public final CustomTextView deliveryAmount;

  @NonNull
  public final LinearLayout deliveryGroup;

  @NonNull
  public final CustomTextView deliveryLabel;

  @NonNull
  public final CustomTextView promotionAmount;

  @NonNull
  public final LinearLayout promotionGroup;

  @NonNull
  public final CustomTextView promotionLabel;

  /**
   * The one child that is not part of a cost-line triple; its lookup falls between the promotion
   * and subtotal triples because of the alphabetical order.
   */
  @NonNull
  public final CustomTextView statusLabel;

  @NonNull
  public final CustomTextView subTotalAmount;

  @NonNull
  public final LinearLayout subTotalGroup;

  @NonNull
  public final CustomTextView subTotalLabel;

  @NonNull
  public final CustomTextView taxAmount;

  @NonNull
  public final LinearLayout taxGroup;

  @NonNull
  public final CustomTextView taxLabel;

  @NonNull
  public final CustomTextView tipAmount;

  @NonNull
  public final LinearLayout tipGroup;

  @NonNull
  public final CustomTextView tipLabel;

  @NonNull
  public final CustomTextView totalAmount;

  @NonNull
  public final LinearLayout totalGroup;

  @NonNull
  public final CustomTextView totalLabel;

  /**
   * Takes the views in the same order bind finds them and performs no checks of its own, relying
   * on bind to have rejected any missing view before it is called.
   */
  private ViewCostSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView deliveryAmount, @NonNull LinearLayout deliveryGroup,
      @NonNull CustomTextView deliveryLabel, @NonNull CustomTextView promotionAmount,
      @NonNull LinearLayout promotionGroup, @NonNull CustomTextView promotionLabel,
      @NonNull CustomTextView statusLabel, @NonNull CustomTextView subTotalAmount,
      @NonNull LinearLayout subTotalGroup, @NonNull CustomTextView subTotalLabel,
      @NonNull CustomTextView taxAmount, @NonNull LinearLayout taxGroup,
      @NonNull CustomTextView taxLabel, @NonNull CustomTextView tipAmount,
      @NonNull LinearLayout tipGroup, @NonNull CustomTextView tipLabel,
      @NonNull CustomTextView totalAmount, @NonNull LinearLayout totalGroup,
      @NonNull CustomTextView totalLabel) {
    this.rootView = rootView;
    this.deliveryAmount = deliveryAmount;
    this.deliveryGroup = deliveryGroup;
    this.deliveryLabel = deliveryLabel;
    this.promotionAmount = promotionAmount;
    this.promotionGroup = promotionGroup;
    this.promotionLabel = promotionLabel;
    this.statusLabel = statusLabel;
    this.subTotalAmount = subTotalAmount;
    this.subTotalGroup = subTotalGroup;
    this.subTotalLabel = subTotalLabel;
    this.taxAmount = taxAmount;
    this.taxGroup = taxGroup;
    this.taxLabel = taxLabel;
    this.tipAmount = tipAmount;
    this.tipGroup = tipGroup;
    this.tipLabel = tipLabel;
    this.totalAmount = totalAmount;
    this.totalGroup = totalGroup;
    this.totalLabel = totalLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCostSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root's own layout parameters from the layout
    // file are not applied and the caller must add the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCostSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout parameters for the root and is told not to
    // attach, so it returns the LinearLayout itself; addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_cost_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCostSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Lookups run in the order below and stop at the first miss. Example: if both taxGroup and
    // totalLabel were absent, the block breaks at taxGroup, the message names only taxGroup, and
    // the later IDs are never checked.
    missingId: {
      id = R.id.deliveryAmount;
      CustomTextView deliveryAmount = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAmount == null) {
        break missingId;
      }

      id = R.id.deliveryGroup;
      LinearLayout deliveryGroup = ViewBindings.findChildViewById(rootView, id);
      if (deliveryGroup == null) {
        break missingId;
      }

      id = R.id.deliveryLabel;
      CustomTextView deliveryLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLabel == null) {
        break missingId;
      }

      id = R.id.promotionAmount;
      CustomTextView promotionAmount = ViewBindings.findChildViewById(rootView, id);
      if (promotionAmount == null) {
        break missingId;
      }

      id = R.id.promotionGroup;
      LinearLayout promotionGroup = ViewBindings.findChildViewById(rootView, id);
      if (promotionGroup == null) {
        break missingId;
      }

      id = R.id.promotionLabel;
      CustomTextView promotionLabel = ViewBindings.findChildViewById(rootView, id);
      if (promotionLabel == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      CustomTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.subTotalAmount;
      CustomTextView subTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (subTotalAmount == null) {
        break missingId;
      }

      id = R.id.subTotalGroup;
      LinearLayout subTotalGroup = ViewBindings.findChildViewById(rootView, id);
      if (subTotalGroup == null) {
        break missingId;
      }

      id = R.id.subTotalLabel;
      CustomTextView subTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (subTotalLabel == null) {
        break missingId;
      }

      id = R.id.taxAmount;
      CustomTextView taxAmount = ViewBindings.findChildViewById(rootView, id);
      if (taxAmount == null) {
        break missingId;
      }

      id = R.id.taxGroup;
      LinearLayout taxGroup = ViewBindings.findChildViewById(rootView, id);
      if (taxGroup == null) {
        break missingId;
      }

      id = R.id.taxLabel;
      CustomTextView taxLabel = ViewBindings.findChildViewById(rootView, id);
      if (taxLabel == null) {
        break missingId;
      }

      id = R.id.tipAmount;
      CustomTextView tipAmount = ViewBindings.findChildViewById(rootView, id);
      if (tipAmount == null) {
        break missingId;
      }

      id = R.id.tipGroup;
      LinearLayout tipGroup = ViewBindings.findChildViewById(rootView, id);
      if (tipGroup == null) {
        break missingId;
      }

      id = R.id.tipLabel;
      CustomTextView tipLabel = ViewBindings.findChildViewById(rootView, id);
      if (tipLabel == null) {
        break missingId;
      }

      id = R.id.totalAmount;
      CustomTextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.totalGroup;
      LinearLayout totalGroup = ViewBindings.findChildViewById(rootView, id);
      if (totalGroup == null) {
        break missingId;
      }

      id = R.id.totalLabel;
      CustomTextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The cast then requires the root to be a
      // LinearLayout, and any other root type throws ClassCastException here.
      return new ViewCostSummaryBinding((LinearLayout) rootView, deliveryAmount, deliveryGroup,
          deliveryLabel, promotionAmount, promotionGroup, promotionLabel, statusLabel,
          subTotalAmount, subTotalGroup, subTotalLabel, taxAmount, taxGroup, taxLabel, tipAmount,
          tipGroup, tipLabel, totalAmount, totalGroup, totalLabel);
    }
    // Turns the numeric ID held in id into its full resource name in package:id/entry form, so the
    // exception names the missing view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
