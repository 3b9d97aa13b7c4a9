/*
 * Binds the eleven views inside the row_ordering_delivery_options layout under a ConstraintLayout
 * root. It covers a location set and a time set, each made of a label, a value text, an arrow
 * image and a Group, plus a LinearLayout container and two guidelines. Both inflate overloads end
 * in bind, which finds each view by ID and fails with a NullPointerException naming the first one
 * absent.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowOrderingDeliveryOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout customFieldsContainer;

  @NonNull
  public final ImageView deliveryLocationArrow;

  /**
   * A ConstraintLayout Group applies its own visibility to the views it references in the layout,
   * so changing this one shows or hides that whole set together.
   */
  @NonNull
  public final Group deliveryLocationGroup;

  @NonNull
  public final CustomTextView deliveryLocationLabel;

  @NonNull
  public final CustomTextView deliveryLocationView;

  @NonNull
  public final ImageView deliveryTimeArrow;

  @NonNull
  public final Group deliveryTimeGroup;

  @NonNull
  public final CustomTextView deliveryTimeLabel;

  @NonNull
  public final CustomTextView deliveryTimeView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  /**
   * bind passes its lookups in this exact order, and many arguments share a type, so swapping two
   * of them would still compile but bind the wrong views.
   */
  private RowOrderingDeliveryOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout customFieldsContainer, @NonNull ImageView deliveryLocationArrow,
      @NonNull Group deliveryLocationGroup, @NonNull CustomTextView deliveryLocationLabel,
      @NonNull CustomTextView deliveryLocationView, @NonNull ImageView deliveryTimeArrow,
      @NonNull Group deliveryTimeGroup, @NonNull CustomTextView deliveryTimeLabel,
      @NonNull CustomTextView deliveryTimeView, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.customFieldsContainer = customFieldsContainer;
    this.deliveryLocationArrow = deliveryLocationArrow;
    this.deliveryLocationGroup = deliveryLocationGroup;
    this.deliveryLocationLabel = deliveryLocationLabel;
    this.deliveryLocationView = deliveryLocationView;
    this.deliveryTimeArrow = deliveryTimeArrow;
    this.deliveryTimeGroup = deliveryTimeGroup;
    this.deliveryTimeLabel = deliveryTimeLabel;
    this.deliveryTimeView = deliveryTimeView;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderingDeliveryOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; with false, parent is used only for layout
   * params.
   */
  @NonNull
  public static RowOrderingDeliveryOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attachment happens separately below so the returned
    // root is always the layout's own root view.
    View root = inflater.inflate(R.layout.row_ordering_delivery_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderingDeliveryOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before looking it up, so breaking out of this block leaves id
    // pointing at the view that could not be found.
    missingId: {
      id = R.id.customFieldsContainer;
      LinearLayout customFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsContainer == null) {
        break missingId;
      }

      id = R.id.deliveryLocationArrow;
      ImageView deliveryLocationArrow = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLocationArrow == null) {
        break missingId;
      }

      id = R.id.deliveryLocationGroup;
      // Groups are found by ID like ordinary views, so a layout that drops either group fails
      // binding even though groups draw nothing.
      Group deliveryLocationGroup = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLocationGroup == null) {
        break missingId;
      }

      id = R.id.deliveryLocationLabel;
      CustomTextView deliveryLocationLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLocationLabel == null) {
        break missingId;
      }

      id = R.id.deliveryLocationView;
      CustomTextView deliveryLocationView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLocationView == null) {
        break missingId;
      }

      id = R.id.deliveryTimeArrow;
      ImageView deliveryTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeArrow == null) {
        break missingId;
      }

      id = R.id.deliveryTimeGroup;
      Group deliveryTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeGroup == null) {
        break missingId;
      }

      id = R.id.deliveryTimeLabel;
      CustomTextView deliveryTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeLabel == null) {
        break missingId;
      }

      id = R.id.deliveryTimeView;
      CustomTextView deliveryTimeView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeView == null) {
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

      // Throws ClassCastException if the bound view is not a ConstraintLayout.
      return new RowOrderingDeliveryOptionsBinding((ConstraintLayout) rootView,
          customFieldsContainer, deliveryLocationArrow, deliveryLocationGroup,
          deliveryLocationLabel, deliveryLocationView, deliveryTimeArrow, deliveryTimeGroup,
          deliveryTimeLabel, deliveryTimeView, endGuideline, startGuideline);
    }
    // getResourceName gives the full resource name for the ID, making the exception say which view
    // the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
