/*
 * Binds the dialog_loading_bay_request layout: a LinearLayout root holding nineteen named
 * children. Ten are DetailsItemView rows; the rest are text fields and labels, a close image, a
 * divider, a header container and a request button. inflate builds the view tree, and bind
 * resolves each child by id in turn, stopping at the first absent one and naming it in a
 * NullPointerException. A successful bind fills every final field once, so a holder of the binding
 * can read any child without null checks or further lookups.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.feature.loadingbay.requestdetails.DetailsItemView;

public final class DialogLoadingBayRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView adminField;

  @NonNull
  public final CustomTextView adminLabel;

  @NonNull
  public final DetailsItemView buildingItem;

  @NonNull
  public final DetailsItemView cancellationItem;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final CustomTextView commentsField;

  @NonNull
  public final CustomTextView commentsLabel;

  @NonNull
  public final DetailsItemView companyItem;

  @NonNull
  public final DetailsItemView dateItem;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final DetailsItemView locationItem;

  @NonNull
  public final DetailsItemView referenceItem;

  @NonNull
  public final DetailsItemView registrationItem;

  @NonNull
  public final CustomMaterialButton requestBtn;

  @NonNull
  public final CustomTextView requestStatusLabel;

  @NonNull
  public final DetailsItemView requestedItem;

  @NonNull
  public final DetailsItemView timeItem;

  @NonNull
  public final DetailsItemView vehicleItem;

  /**
   * Twenty positional parameters, ten of them DetailsItemView. The compiler cannot catch two of
   * those swapped, so bind's call and the assignments below must keep the same order.
   */
  private DialogLoadingBayRequestBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView adminField, @NonNull CustomTextView adminLabel,
      @NonNull DetailsItemView buildingItem, @NonNull DetailsItemView cancellationItem,
      @NonNull ImageView closeBtn, @NonNull CustomTextView commentsField,
      @NonNull CustomTextView commentsLabel, @NonNull DetailsItemView companyItem,
      @NonNull DetailsItemView dateItem, @NonNull View divider,
      @NonNull LinearLayout headerContainer, @NonNull DetailsItemView locationItem,
      @NonNull DetailsItemView referenceItem, @NonNull DetailsItemView registrationItem,
      @NonNull CustomMaterialButton requestBtn, @NonNull CustomTextView requestStatusLabel,
      @NonNull DetailsItemView requestedItem, @NonNull DetailsItemView timeItem,
      @NonNull DetailsItemView vehicleItem) {
    this.rootView = rootView;
    this.adminField = adminField;
    this.adminLabel = adminLabel;
    this.buildingItem = buildingItem;
    this.cancellationItem = cancellationItem;
    this.closeBtn = closeBtn;
    this.commentsField = commentsField;
    this.commentsLabel = commentsLabel;
    this.companyItem = companyItem;
    this.dateItem = dateItem;
    this.divider = divider;
    this.headerContainer = headerContainer;
    this.locationItem = locationItem;
    this.referenceItem = referenceItem;
    this.registrationItem = registrationItem;
    this.requestBtn = requestBtn;
    this.requestStatusLabel = requestStatusLabel;
    this.requestedItem = requestedItem;
    this.timeItem = timeItem;
    this.vehicleItem = vehicleItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBayRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater drops the root's layout_ attributes, since there is no
    // container to build layout params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBayRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent; bind needs that root. With attachToParent true, the parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.dialog_loading_bay_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBayRequestBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.adminField;
      // Each lookup assigns the generic result to a typed local. A view of the wrong class under
      // this id throws ClassCastException instead of reaching the break.
      CustomTextView adminField = ViewBindings.findChildViewById(rootView, id);
      if (adminField == null) {
        break missingId;
      }

      id = R.id.adminLabel;
      CustomTextView adminLabel = ViewBindings.findChildViewById(rootView, id);
      if (adminLabel == null) {
        break missingId;
      }

      id = R.id.buildingItem;
      // Each DetailsItemView lookup searches from the root on its own, so where the item sits in
      // the layout does not matter. If an id occurs twice, the first match found is the one bound.
      DetailsItemView buildingItem = ViewBindings.findChildViewById(rootView, id);
      if (buildingItem == null) {
        break missingId;
      }

      id = R.id.cancellationItem;
      DetailsItemView cancellationItem = ViewBindings.findChildViewById(rootView, id);
      if (cancellationItem == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.commentsField;
      CustomTextView commentsField = ViewBindings.findChildViewById(rootView, id);
      if (commentsField == null) {
        break missingId;
      }

      id = R.id.commentsLabel;
      CustomTextView commentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentsLabel == null) {
        break missingId;
      }

      id = R.id.companyItem;
      DetailsItemView companyItem = ViewBindings.findChildViewById(rootView, id);
      if (companyItem == null) {
        break missingId;
      }

      id = R.id.dateItem;
      DetailsItemView dateItem = ViewBindings.findChildViewById(rootView, id);
      if (dateItem == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.locationItem;
      DetailsItemView locationItem = ViewBindings.findChildViewById(rootView, id);
      if (locationItem == null) {
        break missingId;
      }

      id = R.id.referenceItem;
      DetailsItemView referenceItem = ViewBindings.findChildViewById(rootView, id);
      if (referenceItem == null) {
        break missingId;
      }

      id = R.id.registrationItem;
      DetailsItemView registrationItem = ViewBindings.findChildViewById(rootView, id);
      if (registrationItem == null) {
        break missingId;
      }

      id = R.id.requestBtn;
      CustomMaterialButton requestBtn = ViewBindings.findChildViewById(rootView, id);
      if (requestBtn == null) {
        break missingId;
      }

      id = R.id.requestStatusLabel;
      CustomTextView requestStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestStatusLabel == null) {
        break missingId;
      }

      id = R.id.requestedItem;
      DetailsItemView requestedItem = ViewBindings.findChildViewById(rootView, id);
      if (requestedItem == null) {
        break missingId;
      }

      id = R.id.timeItem;
      DetailsItemView timeItem = ViewBindings.findChildViewById(rootView, id);
      if (timeItem == null) {
        break missingId;
      }

      id = R.id.vehicleItem;
      DetailsItemView vehicleItem = ViewBindings.findChildViewById(rootView, id);
      if (vehicleItem == null) {
        break missingId;
      }

      // Reached only when all nineteen locals are non-null; the cast then requires the root to be
      // a LinearLayout.
      return new DialogLoadingBayRequestBinding((LinearLayout) rootView, adminField, adminLabel,
          buildingItem, cancellationItem, closeBtn, commentsField, commentsLabel, companyItem,
          dateItem, divider, headerContainer, locationItem, referenceItem, registrationItem,
          requestBtn, requestStatusLabel, requestedItem, timeItem, vehicleItem);
    }
    // id still holds the value set just before the failed check. With only vehicleItem missing,
    // every earlier lookup succeeds and the message ends in id/vehicleItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
