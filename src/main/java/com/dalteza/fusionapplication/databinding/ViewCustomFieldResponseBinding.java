/*
 * Binds a custom field response layout with a title text view, a value text view and a
 * LinearLayout value container. There is no detached form: inflate adds the layout's views into a
 * required parent and then binds against that parent, which becomes the root. bind finds the three
 * children by ID and throws a NullPointerException naming the first one missing.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ViewCustomFieldResponseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView labelResponseTitle;

  @NonNull
  public final CustomTextView labelResponseValue;

  @NonNull
  public final LinearLayout valueContainer;

  private ViewCustomFieldResponseBinding(@NonNull View rootView,
      @NonNull CustomTextView labelResponseTitle, @NonNull CustomTextView labelResponseValue,
      @NonNull LinearLayout valueContainer) {
    this.rootView = rootView;
    this.labelResponseTitle = labelResponseTitle;
    this.labelResponseValue = labelResponseValue;
    this.valueContainer = valueContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomFieldResponseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with the message "parent", before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_custom_field_response, parent);
    // The lookups search all of parent's children, not only the ones just inflated; if parent
    // already holds views with these IDs, the first matching child in order is the one bound.
    return bind(parent);
  }

  @NonNull
  public static ViewCustomFieldResponseBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // The three lookups run in the order title, value, container, and the first missing one ends
    // the block; its ID is the one named in the exception.
    missingId: {
      id = R.id.labelResponseTitle;
      CustomTextView labelResponseTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelResponseTitle == null) {
        break missingId;
      }

      id = R.id.labelResponseValue;
      CustomTextView labelResponseValue = ViewBindings.findChildViewById(rootView, id);
      if (labelResponseValue == null) {
        break missingId;
      }

      id = R.id.valueContainer;
      LinearLayout valueContainer = ViewBindings.findChildViewById(rootView, id);
      if (valueContainer == null) {
        break missingId;
      }

      return new ViewCustomFieldResponseBinding(rootView, labelResponseTitle, labelResponseValue,
          valueContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
