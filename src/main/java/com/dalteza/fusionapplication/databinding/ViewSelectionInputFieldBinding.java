/*
 * Binds a selection-style input field layout that is inflated directly into a caller-supplied
 * parent, so the parent becomes the binding's root. inflate adds the views to the parent and hands
 * it to bind. bind finds the input, label, quantity/price and warning views by id in that order,
 * and fails on the first one that is absent.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceView;

public final class ViewSelectionInputFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomEditText inputView;

  @NonNull
  public final CustomTextView labelView;

  @NonNull
  public final QuantityPriceView quantityView;

  @NonNull
  public final InfoLabelView warningLabelView;

  private ViewSelectionInputFieldBinding(@NonNull View rootView,
      @NonNull CustomEditText inputView, @NonNull CustomTextView labelView,
      @NonNull QuantityPriceView quantityView, @NonNull InfoLabelView warningLabelView) {
    this.rootView = rootView;
    this.inputView = inputView;
    this.labelView = labelView;
    this.quantityView = quantityView;
    this.warningLabelView = warningLabelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectionInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time; this check throws with the argument
    // name before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored because the views now live under parent and are searched there.
    inflater.inflate(R.layout.view_selection_input_field, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSelectionInputFieldBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block holds all four lookups; any null breaks out with id still set to the id
    // that failed.
    missingId: {
      id = R.id.inputView;
      CustomEditText inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.labelView;
      CustomTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.quantityView;
      QuantityPriceView quantityView = ViewBindings.findChildViewById(rootView, id);
      if (quantityView == null) {
        break missingId;
      }

      id = R.id.warningLabelView;
      InfoLabelView warningLabelView = ViewBindings.findChildViewById(rootView, id);
      if (warningLabelView == null) {
        break missingId;
      }

      return new ViewSelectionInputFieldBinding(rootView, inputView, labelView, quantityView,
          warningLabelView);
    }
    // If only warningLabelView were absent, the first three lookups pass and the message names the
    // warningLabelView id resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
