/*
 * Binds the bottom_sheet_spaces_filter layout to typed fields: capacity, category, date-time,
 * duration and feature fields, a close button, a footer button, a header text and an info label
 * for selected features. Both inflate forms build the tree and pass the root to bind, which
 * resolves the nine ids in declaration order and stops at the first absent one. The constructor is
 * private, so bind is the only way to get an instance, and each instance holds one fixed, non-null
 * set of views for the root.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.FooterButton;
import com.dalteza.fusionapplication.customview.InfoLabelView;
import com.dalteza.fusionapplication.customview.formfields.DateTimeInputView;
import com.dalteza.fusionapplication.customview.formfields.NumericFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;

public final class BottomSheetSpacesFilterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NumericFormFieldView capacityField;

  @NonNull
  public final SelectionFormFieldView categoriesField;

  /**
   * Typed as a plain ImageView, so only ImageView methods are reachable on it without a cast.
   */
  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final DateTimeInputView dateTimeField;

  @NonNull
  public final SelectionFormFieldView durationField;

  @NonNull
  public final SelectionFormFieldView featuresField;

  @NonNull
  public final FooterButton footerButton;

  @NonNull
  public final CustomTextView headerView;

  @NonNull
  public final InfoLabelView selectedFeaturesInfo;

  private BottomSheetSpacesFilterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NumericFormFieldView capacityField,
      @NonNull SelectionFormFieldView categoriesField, @NonNull ImageView closeBtn,
      @NonNull DateTimeInputView dateTimeField, @NonNull SelectionFormFieldView durationField,
      @NonNull SelectionFormFieldView featuresField, @NonNull FooterButton footerButton,
      @NonNull CustomTextView headerView, @NonNull InfoLabelView selectedFeaturesInfo) {
    this.rootView = rootView;
    this.capacityField = capacityField;
    this.categoriesField = categoriesField;
    this.closeBtn = closeBtn;
    this.dateTimeField = dateTimeField;
    this.durationField = durationField;
    this.featuresField = featuresField;
    this.footerButton = footerButton;
    this.headerView = headerView;
    this.selectedFeaturesInfo = selectedFeaturesInfo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSpacesFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSpacesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not the parent, which bind
    // needs in order to find its children and to cast it.
    View root = inflater.inflate(R.layout.bottom_sheet_spaces_filter, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSpacesFilterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; id holds the one that was last tried.
    int id;
    // Three fields share the SelectionFormFieldView type, so each is told apart only by its id
    // here; swapping those ids in the layout would swap the fields without any error.
    missingId: {
      id = R.id.capacityField;
      NumericFormFieldView capacityField = ViewBindings.findChildViewById(rootView, id);
      if (capacityField == null) {
        break missingId;
      }

      id = R.id.categoriesField;
      SelectionFormFieldView categoriesField = ViewBindings.findChildViewById(rootView, id);
      if (categoriesField == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dateTimeField;
      DateTimeInputView dateTimeField = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeField == null) {
        break missingId;
      }

      id = R.id.durationField;
      SelectionFormFieldView durationField = ViewBindings.findChildViewById(rootView, id);
      if (durationField == null) {
        break missingId;
      }

      id = R.id.featuresField;
      SelectionFormFieldView featuresField = ViewBindings.findChildViewById(rootView, id);
      if (featuresField == null) {
        break missingId;
      }

      id = R.id.footerButton;
      FooterButton footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.headerView;
      CustomTextView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.selectedFeaturesInfo;
      InfoLabelView selectedFeaturesInfo = ViewBindings.findChildViewById(rootView, id);
      if (selectedFeaturesInfo == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root must be a CoordinatorLayout or this
      // cast throws ClassCastException.
      return new BottomSheetSpacesFilterBinding((CoordinatorLayout) rootView, capacityField,
          categoriesField, closeBtn, dateTimeField, durationField, featuresField, footerButton,
          headerView, selectedFeaturesInfo);
    }
    // For example, with every view present except selectedFeaturesInfo, all eight earlier checks
    // pass and the message names selectedFeaturesInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
