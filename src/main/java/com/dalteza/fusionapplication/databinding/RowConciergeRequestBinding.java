/*
 * Wraps one inflated concierge-request row, a card with an image header, three text labels and two
 * buttons, and exposes those children as typed fields. Both inflate overloads end in bind, which
 * finds every child by id under the root and only then calls the private constructor, so an
 * instance never exists with a child absent. getRoot returns the card itself, ready to place in a
 * list or container.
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
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowConciergeRequestBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final AdjustableImageHeaderView imageHeaderView;

  @NonNull
  public final CustomTextView requestDateLabel;

  @NonNull
  public final CustomTextView requestIdLabel;

  @NonNull
  public final CustomTextView requestStatusLabel;

  @NonNull
  public final CustomMaterialButton viewDetailsBtn;

  @NonNull
  public final CustomMaterialButton viewQrBtn;

  /**
   * Reached only from bind after all six lookups have succeeded, so every field holds a found view
   * and none is null.
   */
  private RowConciergeRequestBinding(@NonNull CustomCardView rootView,
      @NonNull AdjustableImageHeaderView imageHeaderView,
      @NonNull CustomTextView requestDateLabel, @NonNull CustomTextView requestIdLabel,
      @NonNull CustomTextView requestStatusLabel, @NonNull CustomMaterialButton viewDetailsBtn,
      @NonNull CustomMaterialButton viewQrBtn) {
    this.rootView = rootView;
    this.imageHeaderView = imageHeaderView;
    this.requestDateLabel = requestDateLabel;
    this.requestIdLabel = requestIdLabel;
    this.requestStatusLabel = requestStatusLabel;
    this.viewDetailsBtn = viewDetailsBtn;
    this.viewQrBtn = viewQrBtn;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowConciergeRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the row's own
    // layout width and height attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowConciergeRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params are built for the row, while false stops the
    // inflater from attaching it; attaching happens just below. When attachToParent is true the
    // parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.row_concierge_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowConciergeRequestBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    // Lookups run in field order and stop at the first miss: if requestStatusLabel is absent, id
    // holds R.id.requestStatusLabel at the break, the message names that view, and the two buttons
    // are never searched for.
    missingId: {
      id = R.id.imageHeaderView;
      AdjustableImageHeaderView imageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderView == null) {
        break missingId;
      }

      id = R.id.requestDateLabel;
      CustomTextView requestDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestDateLabel == null) {
        break missingId;
      }

      id = R.id.requestIdLabel;
      CustomTextView requestIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestIdLabel == null) {
        break missingId;
      }

      id = R.id.requestStatusLabel;
      CustomTextView requestStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestStatusLabel == null) {
        break missingId;
      }

      id = R.id.viewDetailsBtn;
      CustomMaterialButton viewDetailsBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsBtn == null) {
        break missingId;
      }

      id = R.id.viewQrBtn;
      CustomMaterialButton viewQrBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewQrBtn == null) {
        break missingId;
      }

      // The layout's root must be a CustomCardView, or this cast throws ClassCastException.
      return new RowConciergeRequestBinding((CustomCardView) rootView, imageHeaderView,
          requestDateLabel, requestIdLabel, requestStatusLabel, viewDetailsBtn, viewQrBtn);
    }
    // The numeric id becomes its resource name, so the message shows the id as written in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
