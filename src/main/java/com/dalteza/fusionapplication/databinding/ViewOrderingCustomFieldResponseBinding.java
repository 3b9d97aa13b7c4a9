/*
 * Gives typed access to a label and its response text for one ordering custom field, both looked
 * up inside a caller-supplied container. inflate adds the layout's views into that container and
 * binds the container itself. bind throws, naming the id, when either view is missing.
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

public final class ViewOrderingCustomFieldResponseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView customFieldLabel;

  /**
   * Looked up second, so it is named in the error only when customFieldLabel was found.
   */
  @NonNull
  public final CustomTextView customFieldResponse;

  private ViewOrderingCustomFieldResponseBinding(@NonNull View rootView,
      @NonNull CustomTextView customFieldLabel, @NonNull CustomTextView customFieldResponse) {
    this.rootView = rootView;
    this.customFieldLabel = customFieldLabel;
    this.customFieldResponse = customFieldResponse;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderingCustomFieldResponseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent because a root is given. The call's return value is
    // ignored, since bind searches parent.
    inflater.inflate(R.layout.view_ordering_custom_field_response, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewOrderingCustomFieldResponseBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and landing on
    // the shared error path below. A full pass returns from inside the block and never reaches the
    // throw.
    missingId: {
      id = R.id.customFieldLabel;
      CustomTextView customFieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (customFieldLabel == null) {
        break missingId;
      }

      id = R.id.customFieldResponse;
      CustomTextView customFieldResponse = ViewBindings.findChildViewById(rootView, id);
      if (customFieldResponse == null) {
        break missingId;
      }

      return new ViewOrderingCustomFieldResponseBinding(rootView, customFieldLabel,
          customFieldResponse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
