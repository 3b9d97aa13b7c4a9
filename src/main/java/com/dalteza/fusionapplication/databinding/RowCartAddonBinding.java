/*
 * Holds typed references to the views of the cart add-on row so callers use fields instead of
 * repeated ID lookups. Both inflate overloads build the row layout and hand its root to bind,
 * which looks up seven required children by ID in a fixed order. bind stops at the first child
 * that is absent and throws, naming that view's resource. After construction the object keeps only
 * these final view references, so it has no other state and needs no particular call order.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowCartAddonBinding implements ViewBinding {
    /**
     * Top view of the row, returned by getRoot; bind accepts a root only if it is a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomTextView addonCost;

    @NonNull
    public final CustomTextView addonStatus;

    @NonNull
    public final CustomTextView addonTitle;

    @NonNull
  public final Barrier costBarrier;

    @NonNull
  public final Guideline costGuideline;

    @NonNull
  public final Guideline endGuideline;

    @NonNull
  public final Guideline startGuideline;

    /**
     * Private, so instances come only from bind, which has already confirmed that every child
     * lookup returned a view.
     */
    private RowCartAddonBinding(@NonNull ConstraintLayout rootView, @NonNull CustomTextView addonCost,
             @NonNull CustomTextView addonStatus, @NonNull CustomTextView addonTitle,
           @NonNull Barrier costBarrier, @NonNull Guideline costGuideline,
           @NonNull Guideline endGuideline, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.addonCost = addonCost;
    this.addonStatus = addonStatus;
    this.addonTitle = addonTitle;
    this.costBarrier = costBarrier;
    this.costGuideline = costGuideline;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
  }

    @Override
    @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    /**
     * Passes a null parent, so the inflated root gets no layout parameters from a container and is
     * attached to nothing.
     */
    @NonNull
  public static RowCartAddonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

    @NonNull
  public static RowCartAddonBinding inflate(@NonNull LayoutInflater inflater,
             @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so parent can supply layout parameters for the
    // root while adding it stays a separate step.
    View root = inflater.inflate(R.layout.row_cart_addon, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

    /**
     * Expects the root of this row layout; any other view fails at the first missing ID or at the
     * ConstraintLayout cast.
     */
    @NonNull
  public static RowCartAddonBinding bind(@NonNull View rootView) {
      // Keeps the ID being looked up so a missing view can be reported by name.
      int id;
      missingId: {
      id = R.id.addonCost;
      CustomTextView addonCost = ViewBindings.findChildViewById(rootView, id);
      if (addonCost == null) {
        break missingId;
      }

      id = R.id.addonStatus;
      CustomTextView addonStatus = ViewBindings.findChildViewById(rootView, id);
      if (addonStatus == null) {
        break missingId;
      }

      id = R.id.addonTitle;
      CustomTextView addonTitle = ViewBindings.findChildViewById(rootView, id);
      if (addonTitle == null) {
        break missingId;
      }

      id = R.id.costBarrier;
      Barrier costBarrier = ViewBindings.findChildViewById(rootView, id);
      if (costBarrier == null) {
        break missingId;
      }

      id = R.id.costGuideline;
      Guideline costGuideline = ViewBindings.findChildViewById(rootView, id);
      if (costGuideline == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new RowCartAddonBinding((ConstraintLayout) rootView, addonCost, addonStatus,
          addonTitle, costBarrier, costGuideline, endGuideline, startGuideline);
      }
      // Example: if addonStatus is absent, id still holds R.id.addonStatus, so the message names
      // that entry in package:type/entry form, and the five later views are never checked.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
