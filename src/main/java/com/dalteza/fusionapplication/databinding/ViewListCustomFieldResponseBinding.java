/*
 * Binds three text labels, labelCost, labelName and labelQuantity, that the layout adds straight
 * into a caller-supplied parent. inflate adds the labels to the parent and binds against it, so
 * the binding's root is that parent. bind needs all three labels; otherwise it throws, naming the
 * first one it could not find.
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

/**
 * A generated class implementing {@link androidx.viewbinding.ViewBinding} for view {@code R.layout.view_list_custom_field_response}
 * <p>The layout is inflated into the given parent, so the views are bound from the parent.</p>
 */
@SuppressWarnings("all")
public final class ViewListCustomFieldResponseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView labelCost;

  @NonNull
  public final CustomTextView labelName;

  @NonNull
  public final CustomTextView labelQuantity;

  private ViewListCustomFieldResponseBinding(@NonNull View rootView,
      @NonNull CustomTextView labelCost, @NonNull CustomTextView labelName,
      @NonNull CustomTextView labelQuantity) {
    this.rootView = rootView;
    this.labelCost = labelCost;
    this.labelName = labelName;
    this.labelQuantity = labelQuantity;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The explicit null check gives a clear message before inflation. Without a parent, the labels
   * would have nowhere to be attached.
   */
  @NonNull
  public static ViewListCustomFieldResponseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This call attaches to parent, so repeated calls on one parent add another set of views with
    // the same IDs.
    inflater.inflate(R.layout.view_list_custom_field_response, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewListCustomFieldResponseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cost, name, quantity. A break carries the failing ID out of the block to the
    // exception below.
    missingId: {
      id = R.id.labelCost;
      CustomTextView labelCost = ViewBindings.findChildViewById(rootView, id);
      if (labelCost == null) {
        break missingId;
      }

      id = R.id.labelName;
      CustomTextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = R.id.labelQuantity;
      CustomTextView labelQuantity = ViewBindings.findChildViewById(rootView, id);
      if (labelQuantity == null) {
        break missingId;
      }

      // rootView is kept as given, so the binding works with any parent type.
      return new ViewListCustomFieldResponseBinding(rootView, labelCost, labelName, labelQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
