/*
 * Binds a list-style custom field response layout whose views go straight into a caller-supplied
 * parent, so the binding's root is that parent. It exposes three text views for content, cost and
 * quantity. bind finds them by id and throws a NullPointerException naming the first one that is
 * absent.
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

public final class ViewEventListCustomFieldResponseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView contentField;

  @NonNull
  public final CustomTextView costField;

  @NonNull
  public final CustomTextView quantityField;

  private ViewEventListCustomFieldResponseBinding(@NonNull View rootView,
      @NonNull CustomTextView contentField, @NonNull CustomTextView costField,
      @NonNull CustomTextView quantityField) {
    this.rootView = rootView;
    this.contentField = contentField;
    this.costField = costField;
    this.quantityField = quantityField;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached variant. The views always join parent, which becomes getRoot().
   */
  @NonNull
  public static ViewEventListCustomFieldResponseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit despite the annotation, so a null parent fails with the message "parent" before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root makes this two-argument inflate attach the inflated views to parent.
    inflater.inflate(R.layout.view_event_list_custom_field_response, parent);
    // Binding to parent means the lookups search all of parent's children, not just those added by
    // this call.
    return bind(parent);
  }

  @NonNull
  public static ViewEventListCustomFieldResponseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Checks contentField, then costField, then quantityField. A break skips the rest.
    missingId: {
      id = R.id.contentField;
      CustomTextView contentField = ViewBindings.findChildViewById(rootView, id);
      if (contentField == null) {
        break missingId;
      }

      id = R.id.costField;
      CustomTextView costField = ViewBindings.findChildViewById(rootView, id);
      if (costField == null) {
        break missingId;
      }

      id = R.id.quantityField;
      CustomTextView quantityField = ViewBindings.findChildViewById(rootView, id);
      if (quantityField == null) {
        break missingId;
      }

      // rootView is kept uncast, so any View type is accepted as root.
      return new ViewEventListCustomFieldResponseBinding(rootView, contentField, costField,
          quantityField);
    }
    // For example, a missing quantityField leaves id at R.id.quantityField, which getResourceName
    // expands for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
