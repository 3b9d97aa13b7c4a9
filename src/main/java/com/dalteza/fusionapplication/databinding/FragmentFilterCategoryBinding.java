/*
 * Binds the filter category layout, a NestedScrollView root holding a cancel button and a category
 * list. inflate reads the layout, and bind checks that both children exist, returning a binding or
 * throwing with the name of the missing one.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;

public final class FragmentFilterCategoryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CustomMaterialButton btnCancel;

  @NonNull
  public final CustomRecyclerView rvCategories;

  /**
   * Reached only from bind, once both children are non-null.
   */
  private FragmentFilterCategoryBinding(@NonNull NestedScrollView rootView,
      @NonNull CustomMaterialButton btnCancel, @NonNull CustomRecyclerView rvCategories) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.rvCategories = rvCategories;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching, if requested, happens in the next
    // step and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_filter_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterCategoryBinding bind(@NonNull View rootView) {
    int id;
    // btn_cancel is checked before rv_categories, so if both are absent the error names
    // btn_cancel.
    missingId: {
      id = R.id.btn_cancel;
      CustomMaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.rv_categories;
      CustomRecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      // The root must be a NestedScrollView or this cast throws ClassCastException.
      return new FragmentFilterCategoryBinding((NestedScrollView) rootView, btnCancel,
          rvCategories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
