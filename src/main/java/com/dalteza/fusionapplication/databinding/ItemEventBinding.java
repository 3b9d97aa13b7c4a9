/*
 * Binds an event card layout rooted in a CustomCardView, with CustomTextView fields for cost,
 * description, ordering info and last transaction time, plus an AdjustableImageHeaderView header.
 * bind uses the root as container, then resolves the five children one after another. The first
 * one missing stops the process and is named in a NullPointerException. Once built, the binding
 * does not change: every field is final and non-null, so it can be held and reused without
 * repeating the lookups.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ItemEventBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  /**
   * Same instance as rootView; reading either one gives the root card.
   */
  @NonNull
  public final CustomCardView container;

  @NonNull
  public final CustomTextView costLabel;

  @NonNull
  public final CustomTextView eventDescription;

  @NonNull
  public final CustomTextView eventOrderingInfo;

  /**
   * bind assigns whatever view carries this id to this custom type. A layout that put a different
   * view class under imageHeaderView would therefore fail with ClassCastException rather than
   * yield null.
   */
  @NonNull
  public final AdjustableImageHeaderView imageHeaderView;

  @NonNull
  public final CustomTextView lastTransactionDateTimeTV;

  private ItemEventBinding(@NonNull CustomCardView rootView, @NonNull CustomCardView container,
      @NonNull CustomTextView costLabel, @NonNull CustomTextView eventDescription,
      @NonNull CustomTextView eventOrderingInfo,
      @NonNull AdjustableImageHeaderView imageHeaderView,
      @NonNull CustomTextView lastTransactionDateTimeTV) {
    this.rootView = rootView;
    this.container = container;
    this.costLabel = costLabel;
    this.eventDescription = eventDescription;
    this.eventOrderingInfo = eventOrderingInfo;
    this.imageHeaderView = imageHeaderView;
    this.lastTransactionDateTimeTV = lastTransactionDateTimeTV;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      CustomCardView container = (CustomCardView) rootView;

      // Lookups run in field order: cost, description, ordering info, header, then time. If
      // costLabel and the header are both absent, only costLabel is reported.
      CustomTextView costLabel = ViewBindings.findChildViewById(rootView, R.id.costLabel);
      if (costLabel == null) {
        id = R.id.costLabel;
        break missingId;
      }

      CustomTextView eventDescription = ViewBindings.findChildViewById(rootView,
          R.id.eventDescription);
      if (eventDescription == null) {
        id = R.id.eventDescription;
        break missingId;
      }

      CustomTextView eventOrderingInfo = ViewBindings.findChildViewById(rootView,
          R.id.eventOrderingInfo);
      if (eventOrderingInfo == null) {
        id = R.id.eventOrderingInfo;
        break missingId;
      }

      AdjustableImageHeaderView imageHeaderView = ViewBindings.findChildViewById(rootView,
          R.id.imageHeaderView);
      if (imageHeaderView == null) {
        id = R.id.imageHeaderView;
        break missingId;
      }

      CustomTextView lastTransactionDateTimeTV = ViewBindings.findChildViewById(rootView,
          R.id.lastTransactionDateTimeTV);
      if (lastTransactionDateTimeTV == null) {
        id = R.id.lastTransactionDateTimeTV;
        break missingId;
      }

      // Reached only when all five lookups returned non-null, which is what allows every field to
      // carry @NonNull.
      return new ItemEventBinding((CustomCardView) rootView, container, costLabel, eventDescription,
          eventOrderingInfo, imageHeaderView, lastTransactionDateTimeTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
