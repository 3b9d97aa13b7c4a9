/*
 * Binds the view_checkbox_input_field layout, inflated directly into a required parent, to a
 * CustomTextView label and an InfoLabelView warning label. The parent serves as the root, so
 * getRoot returns it. bind searches the parent's children for both IDs and throws for the first
 * one missing.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;

public final class ViewCheckboxInputFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView labelView;

  @NonNull
  public final InfoLabelView warningLabelView;

  private ViewCheckboxInputFieldBinding(@NonNull View rootView,
      @NonNull CustomTextView labelView, @NonNull InfoLabelView warningLabelView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.warningLabelView = warningLabelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckboxInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent and no attach flag attaches the content to parent, so bind is given
    // parent rather than a separate layout root.
    inflater.inflate(R.layout.view_checkbox_input_field, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCheckboxInputFieldBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // labelView is looked up before warningLabelView, so a layout lacking both reports labelView.
    missingId: {
      id = R.id.labelView;
      CustomTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.warningLabelView;
      InfoLabelView warningLabelView = ViewBindings.findChildViewById(rootView, id);
      if (warningLabelView == null) {
        break missingId;
      }

      // No cast is done on the root, so bind accepts any View that holds both IDs.
      return new ViewCheckboxInputFieldBinding(rootView, labelView, warningLabelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
