/*
 * Gives typed access to the four views of a multi-line input field: a counter text, the editable
 * input, a label and a warning label. inflate adds the layout's views directly into the caller's
 * container and binds that container, so getRoot returns the parent passed in. bind checks the ids
 * in the order counter, input, label, warning. It stops at the first absent one, which the error
 * message names.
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

public final class ViewMultiLineInputFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView editTextCounter;

  @NonNull
  public final CustomEditText inputView;

  @NonNull
  public final CustomTextView labelView;

  /**
   * Typed as InfoLabelView, so bind's assignment throws ClassCastException if the view found under
   * this id has another type.
   */
  @NonNull
  public final InfoLabelView warningLabelView;

  private ViewMultiLineInputFieldBinding(@NonNull View rootView,
      @NonNull CustomTextView editTextCounter, @NonNull CustomEditText inputView,
      @NonNull CustomTextView labelView, @NonNull InfoLabelView warningLabelView) {
    this.rootView = rootView;
    this.editTextCounter = editTextCounter;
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
  public static ViewMultiLineInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly because the annotation alone does not stop it, and the
    // inflater needs a container to add the views into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_multi_line_input_field, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMultiLineInputFieldBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // Example: if the input view is absent, the counter lookup has already succeeded and id is
    // left at R.id.inputView. The break skips the constructor, and the exception names that id;
    // labelView and warningLabelView are never looked up.
    missingId: {
      id = R.id.editTextCounter;
      CustomTextView editTextCounter = ViewBindings.findChildViewById(rootView, id);
      if (editTextCounter == null) {
        break missingId;
      }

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

      return new ViewMultiLineInputFieldBinding(rootView, editTextCounter, inputView, labelView,
          warningLabelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
