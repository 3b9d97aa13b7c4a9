/*
 * Gives typed access to a field view and a label view that the loading bay request details layout
 * adds into an existing container. inflate inflates the layout straight into parent and then binds
 * parent itself, so the binding's root is the caller's container rather than a new view. bind can
 * also wrap a container that already holds these views, and throws naming the first id not found.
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

public final class ViewLoadingBayRequestDetailsBinding implements ViewBinding {
  /**
   * This is the view passed to bind; after inflate it is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView fieldView;

  @NonNull
  public final CustomTextView labelView;

  private ViewLoadingBayRequestDetailsBinding(@NonNull View rootView,
      @NonNull CustomTextView fieldView, @NonNull CustomTextView labelView) {
    this.rootView = rootView;
    this.fieldView = fieldView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingBayRequestDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here, before the inflater
    // runs, with a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because a root is given, the inflater adds the layout's views to parent. Its return value is
    // not needed, since parent is what bind searches.
    inflater.inflate(R.layout.view_loading_bay_request_details, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewLoadingBayRequestDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.fieldView;
      CustomTextView fieldView = ViewBindings.findChildViewById(rootView, id);
      if (fieldView == null) {
        break missingId;
      }

      id = R.id.labelView;
      CustomTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      return new ViewLoadingBayRequestDetailsBinding(rootView, fieldView, labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
