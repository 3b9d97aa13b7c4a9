/*
 * Binds a filter-category row, a LinearLayout with a divider view and a category-name label, to
 * typed fields. The inflate overloads create the layout and pass it to bind, which finds both
 * children under the root in order before it calls the private constructor. A missing child leads
 * to an exception that names its id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowFilterCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so whatever view the layout places under category_divider satisfies the
   * lookup.
   */
  @NonNull
  public final View categoryDivider;

  @NonNull
  public final CustomTextView txtCategoryName;

  private RowFilterCategoryBinding(@NonNull LinearLayout rootView, @NonNull View categoryDivider,
      @NonNull CustomTextView txtCategoryName) {
    this.rootView = rootView;
    this.categoryDivider = categoryDivider;
    this.txtCategoryName = txtCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFilterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFilterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if present, only provides layout params; when attachToParent is true it must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.row_filter_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFilterCategoryBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    // The divider is checked first, under the id category_divider rather than its field name. If
    // it is missing, id holds R.id.category_divider and txtCategoryName is never searched for.
    missingId: {
      id = R.id.category_divider;
      View categoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (categoryDivider == null) {
        break missingId;
      }

      id = R.id.txtCategoryName;
      CustomTextView txtCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryName == null) {
        break missingId;
      }

      // Needs a LinearLayout root; any other root type throws ClassCastException on this cast.
      return new RowFilterCategoryBinding((LinearLayout) rootView, categoryDivider,
          txtCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
