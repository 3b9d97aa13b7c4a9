/*
 * Binds a single-line input field layout inflated into a caller's parent, which serves as the
 * root. inflate attaches the views and calls bind on the parent. bind needs an input, a label and
 * a warning view, and throws if any is absent.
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

public final class ViewSingleLineInputFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomEditText inputView;

  @NonNull
  public final CustomTextView labelView;

  @NonNull
  public final InfoLabelView warningLabelView;

  private ViewSingleLineInputFieldBinding(@NonNull View rootView,
      @NonNull CustomEditText inputView, @NonNull CustomTextView labelView,
      @NonNull InfoLabelView warningLabelView) {
    this.rootView = rootView;
    this.inputView = inputView;
    this.labelView = labelView;
    this.warningLabelView = warningLabelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSingleLineInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws a named exception early, since @NonNull is only a hint.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent because a non-null root is passed without an attach
    // flag.
    inflater.inflate(R.layout.view_single_line_input_field, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSingleLineInputFieldBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run input, label, then warning; the first one missing stops the search and leaves
    // its id in id.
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

      id = R.id.warningLabelView;
      InfoLabelView warningLabelView = ViewBindings.findChildViewById(rootView, id);
      if (warningLabelView == null) {
        break missingId;
      }

      return new ViewSingleLineInputFieldBinding(rootView, inputView, labelView, warningLabelView);
    }
    // Resolving the id to a resource name makes the message readable; for example, a missing label
    // view names the labelView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
