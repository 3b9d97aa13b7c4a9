/*
 * Holds typed references to a label text view and a value text view found by id under a root view.
 * inflate adds the layout's views straight into the given parent and then binds that parent, so
 * the parent itself becomes the root. bind can also be called on a view tree that already exists.
 * A missing id stops binding with a NullPointerException that names it.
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

public final class ViewVerticalLabelValueBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView labelView;

  @NonNull
  public final CustomTextView valueView;

  private ViewVerticalLabelValueBinding(@NonNull View rootView, @NonNull CustomTextView labelView,
      @NonNull CustomTextView valueView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This is the parent passed to inflate, or the view passed to bind, not a view created from
    // the layout.
    return rootView;
  }

  @NonNull
  public static ViewVerticalLabelValueBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs despite the non-null annotation, because parent receives the layout and is
    // then searched, so a null parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_vertical_label_value, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVerticalLabelValueBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break out of this block it still names the view
    // that was not found.
    missingId: {
      id = R.id.label_view;
      CustomTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.value_view;
      CustomTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      return new ViewVerticalLabelValueBinding(rootView, labelView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
