/*
 * Binds row_loading_bay_request, a CustomCardView root holding ten required children: two
 * CustomMaterialButtons, two HeaderWithIconView rows, two CustomTextView labels, a divider View,
 * two Guidelines and an AdjustableImageHeaderView. Both inflate overloads create the view and pass
 * it to bind. bind searches for the children in a fixed order from cancelRequestBtn to
 * viewDetailsBtn and constructs the binding only when every one is found. Otherwise it throws,
 * naming the first missing id. After binding, callers reach each view through the public final
 * fields, and getRoot returns the card.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;

public final class RowLoadingBayRequestBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomMaterialButton cancelRequestBtn;

  @NonNull
  public final HeaderWithIconView cancellationRow;

  /**
   * divider is typed as plain View, so a view of any class carrying that id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AdjustableImageHeaderView imageHeaderView;

  @NonNull
  public final HeaderWithIconView requestDateRow;

  @NonNull
  public final CustomTextView requestIdLabel;

  @NonNull
  public final CustomTextView requestStatusLabel;

  @NonNull
  public final CustomMaterialButton viewDetailsBtn;

  private RowLoadingBayRequestBinding(@NonNull CustomCardView rootView,
      @NonNull CustomMaterialButton cancelRequestBtn, @NonNull HeaderWithIconView cancellationRow,
      @NonNull View divider, @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull AdjustableImageHeaderView imageHeaderView,
      @NonNull HeaderWithIconView requestDateRow, @NonNull CustomTextView requestIdLabel,
      @NonNull CustomTextView requestStatusLabel,
      @NonNull CustomMaterialButton viewDetailsBtn) {
    this.rootView = rootView;
    this.cancelRequestBtn = cancelRequestBtn;
    this.cancellationRow = cancellationRow;
    this.divider = divider;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageHeaderView = imageHeaderView;
    this.requestDateRow = requestDateRow;
    this.requestIdLabel = requestIdLabel;
    this.requestStatusLabel = requestStatusLabel;
    this.viewDetailsBtn = viewDetailsBtn;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLoadingBayRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLoadingBayRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent contributes only layout params. When attachToParent is true,
    // parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.row_loading_bay_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLoadingBayRequestBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it at the failed view. For example,
    // if the first eight children exist but requestStatusLabel does not, id is
    // R.id.requestStatusLabel and viewDetailsBtn is never searched.
    missingId: {
      id = R.id.cancelRequestBtn;
      // findChildViewById's generic result is cast to the variable's type at this assignment. A
      // view with the right id but the wrong class throws ClassCastException here rather than
      // returning null.
      CustomMaterialButton cancelRequestBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelRequestBtn == null) {
        break missingId;
      }

      id = R.id.cancellationRow;
      HeaderWithIconView cancellationRow = ViewBindings.findChildViewById(rootView, id);
      if (cancellationRow == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.imageHeaderView;
      AdjustableImageHeaderView imageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderView == null) {
        break missingId;
      }

      id = R.id.requestDateRow;
      HeaderWithIconView requestDateRow = ViewBindings.findChildViewById(rootView, id);
      if (requestDateRow == null) {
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

      // The root is cast only after all ten children are found. A root that is not a
      // CustomCardView throws ClassCastException at this point.
      return new RowLoadingBayRequestBinding((CustomCardView) rootView, cancelRequestBtn,
          cancellationRow, divider, guidelineEnd, guidelineStart, imageHeaderView, requestDateRow,
          requestIdLabel, requestStatusLabel, viewDetailsBtn);
    }
    // For the requestStatusLabel example, the message becomes "Missing required view with ID:
    // <package>:id/requestStatusLabel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
